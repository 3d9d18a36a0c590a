/*
 * Binds WangZhuanRedPackage entries to RecyclerView rows, inflating one item layout per row. The
 * adapter mutates the very list passed to its constructor, so updateItems clears and refills it
 * and then redraws every row. Taps pass the bound entry to the optional onItemClick callback.
 */
package com.quatetia.seeplusearn.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.data.model.remote.wangzhuan.ContinuousRedPacketDayVO
import com.quatetia.seeplusearn.databinding.ItemWangzhuanRedPackageBinding

class WangZhuanRedPackageAdapter(
    private val items: MutableList<WangZhuanRedPackage>,
    private val onItemClick: ((WangZhuanRedPackage) -> Unit)? = null
) : RecyclerView.Adapter<WangZhuanRedPackageAdapter.VH>() {

    inner class VH(val binding: ItemWangzhuanRedPackageBinding)
        : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemWangzhuanRedPackageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val wzrp = items[position]

        holder.binding.tvRpTop.visibility = if (wzrp.showTopText) View.VISIBLE else View.GONE
        holder.binding.tvRpTop.text = wzrp.topText
        holder.binding.ivRpCover.setImageResource(wzrp.coverRes)

        // Converts dp to pixels and truncates. For example, 8 dp at density 2.75 gives 22 px, and
        // the default 0 gives no padding.
        val padPx = (wzrp.coverPaddingDp * holder.itemView.context.resources.displayMetrics.density).toInt()
        holder.binding.ivRpCover.setPadding(padPx, padPx, padPx, padPx)

        holder.binding.tvRpBottom.text = wzrp.bottomText
        holder.binding.tvRpBottom.setTextColor(
            ContextCompat.getColor(holder.itemView.context, wzrp.bottomColorRes)
        )

        // Alpha is set in both branches so that a recycled row dimmed for a completed or broken
        // day does not stay dimmed when it shows another entry.
        when (wzrp.status) {
            ContinuousRedPacketDayVO.STATUS_COMPLETED, ContinuousRedPacketDayVO.STATUS_BROKEN -> holder.itemView.alpha = 0.4f
            else -> holder.itemView.alpha = 1.0f
        }

        // The listener captures this bind's entry, and a null callback makes taps do nothing.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(wzrp)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * newItems must not be the list the adapter already holds, because that list is cleared before
     * copying.
     */
    fun updateItems(newItems: List<WangZhuanRedPackage>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
