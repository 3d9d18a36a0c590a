/*
 * Adapter for a banner list: each item loads its image URL with Glide and sends clicks to the
 * caller's callback. setData replaces the whole list and redraws every item.
 */
package com.quatetia.seeplusearn.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quatetia.seeplusearn.data.model.remote.drama.TaoHaoPianBanner
import com.quatetia.seeplusearn.databinding.ItemTaohaopianBannerBinding

class TaoHaoPianBannerAdapter(
    private val onBannerClick: (TaoHaoPianBanner) -> Unit
) : RecyclerView.Adapter<TaoHaoPianBannerAdapter.BannerViewHolder>() {

    private val items = mutableListOf<TaoHaoPianBanner>()

    fun setData(list: List<TaoHaoPianBanner>) {
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemTaohaopianBannerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = items[position]
        // Glide is tied to the ImageView, so the request follows that view's lifecycle; loading
        // again on every bind replaces an image left from a recycled row.
        Glide.with(holder.binding.ivBanner).load(banner.imageUrl).into(holder.binding.ivBanner)
        // The listener captures the banner read for this position, so it is set again on every
        // bind.
        holder.binding.root.setOnClickListener { onBannerClick(banner) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Exposes its binding so onBindViewHolder can reach the views directly.
     */
    class BannerViewHolder(val binding: ItemTaohaopianBannerBinding) : RecyclerView.ViewHolder(binding.root)
}
