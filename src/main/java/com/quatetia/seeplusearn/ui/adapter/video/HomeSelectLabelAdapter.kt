/*
 * Draws a row of source labels and keeps one of them highlighted by index. page holds the selected
 * position; a click stores it, rebinds every row so the old and new selections swap styles, and
 * then tells the listener which position was chosen.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.data.model.remote.video.SourceListData

class HomeSelectLabelAdapter(private val context: Context) : RecyclerView.Adapter<HomeSelectLabelAdapter.MyHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Starts at 0, so the first label is highlighted before any click; setList does not reset it,
     * so a shorter new list can leave no row highlighted.
     */
    private var page = 0

    val list = mutableListOf<SourceListData>()

    fun setList(list: List<SourceListData>?) {
        this.list.clear()
        if (list != null) this.list.addAll(list)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_home_select_label, viewGroup, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        val data = list[position]

        holder.txt?.text = data.title + "影视"

        // The selected label gets the orange background and white text, and all others get the
        // dark background and dimmer text.
        if (position == page) {
            holder.txt?.setBackgroundResource(R.drawable.radius_100_orange2)
            holder.txt?.setTextColor(context.getColor(R.color.white))
        } else {
            holder.txt?.setBackgroundResource(R.drawable.radius_100_black28)
            holder.txt?.setTextColor(context.getColor(R.color.white_aphabf))
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // page must change before notifyDataSetChanged so the rebind sees the new
                    // selection; a full refresh is used because the previously highlighted row
                    // also needs restyling.
                    page = position
                    notifyDataSetChanged()
                    mOnItemClickListener?.onItemClick(v, position)
                }
            })
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView? = itemView.findViewById(R.id.txt)
    }

}
