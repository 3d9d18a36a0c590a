/*
 * Adapter for a list of drama rows, each showing a title, an optional heat count, up to two tags
 * from a comma-separated string, a free or paid label, and a cover image. setData replaces the
 * whole list and redraws it. Each bind sets every view on both branches, so recycled rows never
 * keep values from the previous drama. A row click passes its drama to the caller.
 */
package com.quatetia.seeplusearn.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quatetia.seeplusearn.data.model.remote.drama.DramaWithEpisodeVO
import com.quatetia.seeplusearn.databinding.ItemTaohaopianDramaBinding

class PrivateDramaListAdapter(
    private val onItemClick: (DramaWithEpisodeVO) -> Unit
) : RecyclerView.Adapter<PrivateDramaListAdapter.VH>() {

    private val items = mutableListOf<DramaWithEpisodeVO>()

    fun setData(list: List<DramaWithEpisodeVO>) {
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemTaohaopianDramaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class VH(private val binding: ItemTaohaopianDramaBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(drama: DramaWithEpisodeVO) {
            binding.tvTitle.text = drama.dramaTitle

            // 热度：heatValue 不大于 0 时隐藏整组
            if (drama.heatValue > 0) {
                binding.layoutHeat.visibility = android.view.View.VISIBLE
                binding.tvHeat.text = formatHeat(drama.heatValue)
            } else {
                // Hidden with GONE, so the heat group takes no space when there is no heat.
                binding.layoutHeat.visibility = android.view.View.GONE
            }

            // 标签：前两个非空标签填充，第三个显示免费/付费，空标签占位不显示
            val tags = drama.tags.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            // Tags are split on commas, trimmed, and blanks are dropped, so "a, ,b" gives [a, b];
            // if the first or second tag is missing, its view is blanked.
            bindTag(binding.tvTag1, tags.getOrNull(0))
            bindTag(binding.tvTag2, tags.getOrNull(1))
            // The third slot always shows, with its text chosen by episodeIsFree rather than by
            // the tag string.
            bindTag(binding.tvTag3, if (drama.episodeIsFree) "免费" else "付费")

            Glide.with(binding.ivCover.context)
                .load(drama.coverImage)
                .centerCrop()
                .into(binding.ivCover)
            binding.root.setOnClickListener { onItemClick(drama) }
        }

        /**
         * Uses INVISIBLE rather than GONE so empty tag slots keep their space; clearing the text
         * stops a recycled view from showing an old tag.
         */
        private fun bindTag(tv: TextView, text: String?) {
            if (!text.isNullOrBlank()) {
                tv.text = text
                tv.visibility = android.view.View.VISIBLE
            } else {
                tv.text = ""
                tv.visibility = android.view.View.INVISIBLE
            }
        }

        /**
         * At 10000 or more, the count is divided by 10000 and shown with one decimal and 万, so
         * 12345 becomes "1.2万"; below that, the raw number is shown, so 9999 stays "9999".
         */
        private fun formatHeat(count: Long): String = when {
            count >= 10000 -> "%.1f万".format(count / 10000f)
            else -> count.toString()
        }
    }
}
