/*
 * Keeps an ordered list of strings as the rows of a RecyclerView, one item_item_pinlun row per
 * entry, with MyHolder looking up its image and text views once when the row is created. setList
 * swaps the contents in place without notifying RecyclerView, so a caller has to request a refresh
 * afterwards for the new row count to show. A listener passed to setOnItemClickListener is held in
 * a private field, and its interface declares four row callbacks.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R

class PinglunItemAdapter(private val context: Context) :
    RecyclerView.Adapter<PinglunItemAdapter.MyHolder>() {
    /**
     * Public and mutable, so outside code can edit it directly; getItemCount reads its size on
     * every layout pass.
     */
    val dataBean = mutableListOf<String>()
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Clears before adding, so passing an empty list leaves the adapter with zero rows rather than
     * keeping the old ones.
     */
    fun setList(data: List<String>) {
        dataBean.clear()
        dataBean.addAll(data)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder =
        MyHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_item_pinlun, viewGroup, false)
        )


    override fun getItemCount(): Int {
        return dataBean.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
    }


    /**
     * Each lookup yields null if the inflated layout lacks that id, which is why every view
     * reference here is nullable.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView? = null
        var name: TextView? = null
        var content: TextView? = null
        var like: ImageView? = null
        var talk: ImageView? = null
        init {
            img = itemView.findViewById(R.id.img)
            name = itemView.findViewById(R.id.name)
            content = itemView.findViewById(R.id.content)
            like = itemView.findViewById(R.id.like)
            talk = itemView.findViewById(R.id.talk)
        }

    }

    // Drops the first two characters of the text.
    fun removeSpaceCharacters(str: String?): String? {
        var str = str
        // Null and strings of two characters or fewer come back unchanged; "ab" stays "ab" while
        // "abc" becomes "c".
        if (str != null && str.length > 2) {
            str = str.substring(2, str.length)
        }
        return str
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position1: Int, position: Int, name: String?)

        fun onMoreClick(view: View?, position: Int)

        fun addAdsView(adsView: RelativeLayout?, position: Int)

        fun onTitleClick(view: View?, position: Int)


    }
}
