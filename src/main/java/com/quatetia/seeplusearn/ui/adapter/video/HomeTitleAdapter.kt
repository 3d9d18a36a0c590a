/*
 * Shows a horizontal row of title tabs, one of which is drawn as selected at the index held in
 * page. Selection changes either through setPage or through a tap, which moves the selection,
 * rebinds every row and then passes the tapped position to the registered listener. Neither
 * setList nor setPage refreshes the view, so callers must call notifyDataSetChanged afterwards, as
 * HomeTopAdapter does.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.R

class HomeTitleAdapter(private val context: Context) : RecyclerView.Adapter<HomeTitleAdapter.MyHolder>() {
    /**
     * Replaced wholesale by setList; a null argument leaves it empty.
     */
    val list: MutableList<String> = mutableListOf()
    /**
     * Index of the selected tab; a value outside 0 until list.size selects no tab.
     */
    private var page = 0
    fun setList(data: List<String>?) {
        list.clear()
        if (data != null) {
            list.addAll(data)
        }
    }

    fun setPage(p: Int) {
        page = p
    }
    
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView? = itemView.findViewById(R.id.txt)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_home_hot_title, viewGroup, false
            )
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val title = list[position]
        holder.txt?.setText(title)
        // Each branch sets background, colour and typeface because a recycled holder keeps the
        // last styling; with page 0, row 0 is bold on the pink background and every other row is
        // normal.
        if (position == page) {
            holder.txt?.setBackgroundResource(R.drawable.radius_100_pink2_bg2)
            holder.txt?.setTextColor(context.getColor(R.color.main))
            holder.txt?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            holder.txt?.setBackgroundResource(R.drawable.radius_100_white_apha0a_bg)
            holder.txt?.setTextColor(context.getColor(R.color.black9))
            holder.txt?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        // The click handler is attached only if a listener is already registered at bind time, so
        // the listener must be set before rows are bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                page = position
                notifyDataSetChanged()
                mOnItemClickListener?.onItemClick(it, position)
            }
        }
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    //加载Item点击回调接口
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    //加载Item点击回调
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }
}
