/*
 * Shows one text row per episode entry and highlights the row whose index equals page in the main
 * color, greying the rest. Tapping a row moves page to that index, rebinds every row so the
 * highlight follows, and only then calls the listener. Because bind attaches the click handler
 * only when a listener is already set, setOnItemClickListener must be called before rows are bound
 * for taps to work.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsListData

class SelectEpisodeAdapter2(private val context: Context) :
    RecyclerView.Adapter<SelectEpisodeAdapter2.MyHolder>() {
    val list: MutableList<VideoDetailsListData> = arrayListOf()
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Index of the highlighted row rather than a page of results; the default 0 highlights the
     * first row.
     */
    private var page: Int = 0


    /**
     * A null argument just empties the list; no notify call is made, so the caller has to refresh
     * the view.
     */
    fun setList(data: List<VideoDetailsListData>?) {
        list.clear()
        if (data != null) {
            list.addAll(data)
        }
    }

    fun setPage(page: Int) {
        this.page = page
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_home_reaommend, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = list[position]
        holder.txt?.text = data.number
        // With page = 3 only the fourth row takes R.color.main; an index past the end highlights
        // nothing.
        if (position == page) {
            holder.txt?.setTextColor(context.getColor(R.color.main))
        } else {
            holder.txt?.setTextColor(context.getColor(R.color.black9))
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                // The handler captured the bind-time position, so page is updated first and
                // notifyDataSetChanged redraws the colors before the callback runs.
                page = position
                notifyDataSetChanged()
                mOnItemClickListener?.onItemClick(it, position)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView? = null

        init {
            txt = itemView.findViewById(R.id.txt)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

    }
}
