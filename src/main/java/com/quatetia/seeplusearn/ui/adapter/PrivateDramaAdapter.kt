/*
 * A RecyclerView adapter that shows private drama categories as cards, each with a cover image, a
 * name, a rotating background drawable and a lock badge. setData replaces the whole list and
 * redraws it. notifyUnlockState redraws without changing the data, so each bound row rereads its
 * unlock state from PrivateDramaUnlockManager. Clicks pass the bound category to the caller's
 * callback.
 */
package com.quatetia.seeplusearn.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.data.model.remote.drama.PrivatePosterCategory
import com.quatetia.seeplusearn.databinding.ActivityDramaPrivateItemBinding
import com.quatetia.seeplusearn.manager.PrivateDramaUnlockManager

class PrivateDramaAdapter(
    private val onItemClick: (PrivatePosterCategory) -> Unit
) :
    RecyclerView.Adapter<PrivateDramaAdapter.ViewHolder>() {

    /**
     * The adapter's own copy of the categories, replaced as a whole by setData.
     */
    private val categories = mutableListOf<PrivatePosterCategory>()
    /**
     * Four backgrounds that rows cycle through by position.
     */
    private val bgDrawables = intArrayOf(
        R.drawable.private_drama_category1,
        R.drawable.private_drama_category2,
        R.drawable.private_drama_category3,
        R.drawable.private_drama_category4
    )

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter; an
     * empty list empties the view.
     */
    fun setData(newCategories: List<PrivatePosterCategory>) {
        categories.clear()
        categories.addAll(newCategories)
        notifyDataSetChanged()
    }

    /**
     * 解锁状态改变时刷新整列表（锁角标显隐）
     */
    fun notifyUnlockState() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ActivityDramaPrivateItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categories[position], position)
    }

    override fun getItemCount(): Int = categories.size

    inner class ViewHolder(
        private val binding: ActivityDramaPrivateItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: PrivatePosterCategory, position: Int) {
            Glide.with(binding.root.context)
                .load(category.imageUrl)
                .into(binding.iv)
            binding.tv.text = category.name

            // Position 5 gives 5 % 4 = 1, so it uses the second drawable and the pattern repeats
            // every four rows.
            val bgIndex = position % bgDrawables.size
            binding.tvBg.setImageResource(bgDrawables[bgIndex])

            // 锁角标：未解锁显示，解锁后隐藏
            val unlocked = PrivateDramaUnlockManager.isCategoryUnlocked(category.id)
            binding.lockBadge.visibility = if (unlocked) View.GONE else View.VISIBLE

            // The listener is set again on every bind, so a recycled view reports the category now
            // bound to it.
            binding.root.setOnClickListener { onItemClick(category) }
        }
    }
}
