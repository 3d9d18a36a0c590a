/*
 * Single-select adapter for a row of category names. The selected item is drawn dark and bold with
 * an indicator bar, and the others grey and plain. selectedPos is the only selection state;
 * submitList resets it to the first item, and a click moves it through setSelected before calling
 * the optional callback.
 */
package com.quatetia.seeplusearn.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.common.extensions.setOnSafeClickListener
import com.quatetia.seeplusearn.databinding.ItemTaohaopianCategoryBinding

/**
 * TaoHaoPian 菜单栏适配器
 * 支持选中状态（颜色/字重/底部指示条变化）
 */
class TaoHaoPianCategoryAdapter(
    private val onCategoryClick: ((String, Int) -> Unit)? = null
) : RecyclerView.Adapter<TaoHaoPianCategoryAdapter.VH>() {

    private val items = mutableListOf<String>()
    /**
     * Index of the highlighted item, set to 0 after each new list, even an empty one.
     */
    private var selectedPos = 0

    fun submitList(list: List<String>) {
        items.clear()
        items.addAll(list)
        selectedPos = 0
        notifyDataSetChanged()
    }

    /**
     * Redraws only the old and new rows instead of the whole list; pos is expected to be a valid
     * index.
     */
    fun setSelected(pos: Int) {
        val oldPos = selectedPos
        selectedPos = pos
        notifyItemChanged(oldPos)
        notifyItemChanged(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemTaohaopianCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val isSelected = position == selectedPos

        holder.binding.tvCategory.text = item

        // 选中/未选中：颜色区分
        holder.binding.tvCategory.setTextColor(
            Color.parseColor(if (isSelected) "#262626" else "#9F9F9F")
        )

        // 选中/未选中：字重区分
        holder.binding.tvCategory.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)

        // 底部指示条：选中时显示
        holder.binding.viewIndicator.visibility =
            if (isSelected) android.view.View.VISIBLE else android.view.View.GONE

        holder.binding.root.setOnSafeClickListener {
            // Reads the holder's position at click time instead of the bound position, because
            // rows can move after binding. Clicks on the selected row or on a detached row do
            // nothing, so the callback fires only on a real change.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION && pos != selectedPos) {
                setSelected(pos)
                // The callback receives the name and its index, so tapping the third item passes
                // (items[2], 2).
                onCategoryClick?.invoke(items[pos], pos)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class VH(val binding: ItemTaohaopianCategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
