/*
 * Shows a long list of level labels in fixed pages of 30: setList cuts the input into 30-item
 * slices, page picks which slice RecyclerView displays, and position holds the selected item as an
 * index into the whole list. onBindViewHolder converts between the two, highlighting the row whose
 * page and offset match position while setSelect allows it. Taps report absolute indexes, with the
 * last row of each page going to more instead of onItemClick.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R

class VideoLevelAdapter(private val context: Context) :
    RecyclerView.Adapter<VideoLevelAdapter.MyHolder>() {
    /**
     * Each entry is one page of at most 30 items; only the final page may be shorter.
     */
    var dataBean: MutableList<List<*>> = ArrayList()
    /**
     * Absolute index of the selected item across all pages, not a row index within the current
     * page.
     */
    var position = 0
    var page = 0
    /**
     * When false, no row gets the highlighted style regardless of position.
     */
    private var isShow = true
    var mOnItemClickListener: OnItemClickListener? = null

    // Splits the items into pages of 30 and puts them in dataBean in place of the old pages.
    fun setList(items: List<*>?) {
        var items = items
        dataBean.clear()

        // A null input is treated as empty, leaving dataBean with no pages.
        if (items == null) {
            items = ArrayList<Any?>()
        }

        val totalSize = items!!.size
        // For 65 items this gives 2 full pages covering indexes 0-29 and 30-59.
        val numberOfSmallLists = totalSize / 30

        for (i in 0 until numberOfSmallLists) {
            dataBean.add(items.subList(i * 30, (i + 1) * 30))
        }

        // The remainder slice starts at dataBean.size * 30, so for 65 items it is subList(60, 65)
        // with 5 items; an exact multiple of 30 adds nothing here.
        if (totalSize % 30 != 0) {
            dataBean.add(items.subList(dataBean.size * 30, totalSize))
        }

    }


    fun setSelect(isShow: Boolean) {
        this.isShow = isShow
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_video_level, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        // A page index beyond the sliced pages shows an empty list instead of throwing.
        return if (page < dataBean.size) dataBean[page].size else 0
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = dataBean
        // The parameter position is the row within the current page, while this.position is the
        // absolute selection; a selection of 45 highlights row 15 only when page is 1.
        if (position == this.position % 30 && this.position / 30 == page && isShow) {
            holder.level?.setBackgroundResource(R.drawable.radius_5_pink2_bg)
            holder.level?.setTextColor(context.getColor(R.color.main))
        } else {
            holder.level?.setBackgroundResource(R.drawable.radius_5_white_apha0a_bg)
            holder.level?.setTextColor(context.getColor(R.color.white_aphabf))
        }

        if (page * 30 + position > 5) {
            holder.lock?.visibility = View.GONE
        } else {
            holder.lock?.visibility = View.GONE
        }
        if (holder.level != null) {
            // Items are cast to String?, so a non-string element throws ClassCastException during
            // bind.
            holder.level?.text = data[page][position] as String?
        }
        // No handler is attached when the listener is unset at bind time, so set it before rows
        // are bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                // On a full page rows 0-28 call onItemClick and row 29 calls more; on a one-item
                // page that single row calls more. Both receive page * 30 + position, so row 4 of
                // page 2 reports 64.
                if (position < dataBean[page].size - 1) {
                    mOnItemClickListener?.onItemClick(
                        it,
                        page * 30 + position
                    )
                } else {
                    mOnItemClickListener?.more(it, page * 30 + position)
                }
            }
        }
    }

    // Drops the first two characters of the text.
    fun removeSpaceCharacters(str: String?): String? {
        var str = str
        // Null and strings of two characters or fewer are returned as given; "ab" stays "ab",
        // "abcd" becomes "cd".
        if (str != null && str.length > 2) {
            str = str.substring(2, str.length)
        }
        return str
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var level: TextView? = null
        var lock: ImageView? = null

        init {
            level = itemView.findViewById(R.id.level)
            lock = itemView.findViewById(R.id.lock)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)

        fun more(view: View?, position: Int)

    }
}
