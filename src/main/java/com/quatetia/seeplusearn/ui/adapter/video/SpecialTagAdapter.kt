/*
 * Renders a set of text tags whose look depends on two public flags. While isUnlocked is false
 * every tag shows the unselected chip background and grey text; once it is true the background is
 * removed and only the tag at selectedPos gets darker text. Each tap reports the position and tag
 * text to mOnItemClickListener, and the adapter never changes selectedPos or isUnlocked itself, so
 * the caller sets them and notifies.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R

class SpecialTagAdapter(private val context: Context) :
    RecyclerView.Adapter<SpecialTagAdapter.MyHolder>() {
    var dataBean: List<String> = ArrayList()
    var mOnItemClickListener: OnItemClickListener? = null
    var isUnlocked = false

    /**
     * -1 matches no position, so no tag is highlighted until a caller sets an index.
     */
    var selectedPos = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_special_tag, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val txt = dataBean[position]
        holder.txt.setText(txt)
        if (!isUnlocked) {
            holder.chip.setBackgroundResource(R.drawable.filter_label_unselected)
            holder.txt.setTextColor(Color.parseColor("#848484"))
        } else {
            // Resource 0 clears the background instead of setting another drawable.
            holder.chip.setBackgroundResource(0)
            if (position == selectedPos) {
                holder.txt.setTextColor(Color.parseColor("#474747"))
            } else {
                holder.txt.setTextColor(Color.parseColor("#848484"))
            }
        }
        // Attached on every bind; the safe call means a tap with no listener set does nothing.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(position, txt)
        }
    }


    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation throw if the layout lacks either id.
         */
        var chip: FrameLayout = itemView.findViewById(R.id.chip)!!
        var txt: TextView = itemView.findViewById(R.id.txt)!!

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, tag: String)
    }
}
