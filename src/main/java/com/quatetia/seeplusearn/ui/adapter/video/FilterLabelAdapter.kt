/*
 * Shows a single-select row of filter labels, where type 0 through 5 picks PageLabelData,
 * ClassLabelData, TypeLabelData, AddLabelData, YearLabelData or LanguageLabelData items. The
 * caller fills dataBean through setList and sets type and mOnItemClickListener, then must trigger
 * a refresh itself, since setList does not notify. Each bind draws the item's text and then styles
 * it as selected or unselected by comparing its position with pos. A click stores the new pos,
 * rebinds every row so the highlight moves, and passes the label text to the listener.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.data.model.remote.video.AddLabelData
import com.quatetia.seeplusearn.data.model.remote.video.ClassLabelData
import com.quatetia.seeplusearn.data.model.remote.video.LanguageLabelData
import com.quatetia.seeplusearn.data.model.remote.video.PageLabelData
import com.quatetia.seeplusearn.data.model.remote.video.TypeLabelData
import com.quatetia.seeplusearn.data.model.remote.video.YearLabelData

class FilterLabelAdapter(private val context: Context) :
    RecyclerView.Adapter<FilterLabelAdapter.MyHolder>() {
    /**
     * Holds the labels untyped, so every element must be the class that matches the current type,
     * or the cast in onBindViewHolder throws ClassCastException.
     */
    var dataBean: MutableList<Any> = mutableListOf()
    /**
     * Index of the highlighted label; starting at 0 means the first label shows as selected before
     * any click, and setList does not reset it when the data changes.
     */
    var pos = 0
    var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Chooses which label class and field onBindViewHolder reads; a value outside 0 to 5 sets no
     * text and no click handler but still applies the selected or unselected style.
     */
    var type = 0
    /**
     * Replaces the contents in place; a null argument just empties the list.
     */
    fun setList(data: List<Any>?) {
        dataBean.clear()
        data?.let { dataBean.addAll(it) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ranking_label, viewGroup, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        if (type == 0) {
            val bean = dataBean[position] as PageLabelData
            holder.txt?.text = bean.title
            // Page labels use 15dp text, while every other kind uses 14dp.
            holder.txt?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15.0f)
            // The click handler is attached only if a listener is present when the row is bound,
            // so a listener assigned later takes effect only after rows are rebound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener {
                    pos = position
                    // Rebinding all rows is what moves the highlight: with pos at 0, clicking
                    // position 2 sets pos to 2, so row 0 redraws as unselected and row 2 as
                    // selected.
                    notifyDataSetChanged()
                    mOnItemClickListener?.onItemClick(it, position, bean.title)

                }
            }
        } else if (type == 1) {
            val bean = dataBean[position] as ClassLabelData
            holder.txt?.text = bean.classTitle
            holder.txt?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f)
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener {
                    pos = position
                    notifyDataSetChanged()
                    mOnItemClickListener?.onItemClick(it, position, bean.classTitle)
                }
            }
        } else if (type == 2) {
            val bean = dataBean[position] as TypeLabelData
            holder.txt?.text = bean.types
            holder.txt?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f)
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener {
                    pos = position
                    notifyDataSetChanged()
                    mOnItemClickListener?.onItemClick(it, position, bean.types)
                }
            }
        } else if (type == 3) {
            val bean = dataBean[position] as AddLabelData
            holder.txt?.text = bean.address
            holder.txt?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f)
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener {
                    pos = position
                    notifyDataSetChanged()
                    mOnItemClickListener?.onItemClick(it, position, bean.address)
                }
            }
        } else if (type == 4) {
            val bean = dataBean[position] as YearLabelData
            holder.txt?.text = bean.year
            holder.txt?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f)
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener {
                    pos = position
                    notifyDataSetChanged()
                    mOnItemClickListener?.onItemClick(it, position, bean.year)
                }
            }
        } else if (type == 5) {
            val bean = dataBean[position] as LanguageLabelData
            holder.txt?.text = bean.language
            holder.txt?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f)
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener {
                    pos = position
                    notifyDataSetChanged()
                    mOnItemClickListener!!.onItemClick(it, position, bean.language)
                }
            }
        }
        // Both branches set the background and the color, so a recycled view never keeps the style
        // of the row it showed before.
        if (position == pos) {
            holder.txt?.setBackgroundResource(R.drawable.filter_label_selected)
            holder.txt?.setTextColor(Color.parseColor("#FF5A17"))
        } else {
            holder.txt?.setBackgroundResource(R.drawable.filter_label_unselected)
            holder.txt?.setTextColor(Color.parseColor("#848484"))
        }
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView? = null

        init {
            txt = itemView.findViewById(R.id.txt)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, txt: String?)
    }
}
