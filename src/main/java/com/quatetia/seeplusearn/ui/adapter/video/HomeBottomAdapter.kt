/*
 * Lists home page blocks, each shown as a title above a three-column grid of movie records run by
 * a nested HomeRecommendAdapter that every holder creates for itself. For each block,
 * onBindViewHolder gathers the records of all its categories into one list, hands it to the nested
 * adapter and switches between the grid with its more link and an empty message. Clicks on grid
 * items, more clicks and ad placement are all forwarded to the one OnItemClickListener, and that
 * wiring happens only when a listener is set.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.data.model.remote.video.KingkongBlocksData
import com.quatetia.seeplusearn.data.model.remote.video.RecordsData

class HomeBottomAdapter(private val context: Context) :
    RecyclerView.Adapter<HomeBottomAdapter.MyHolder>() {
    val dataBean: MutableList<KingkongBlocksData> = mutableListOf()
    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Swaps the blocks in place without notifying, so the caller must refresh the view afterwards.
     */
    fun setList(data: List<KingkongBlocksData>?) {
        dataBean.clear()
        data?.let { dataBean.addAll(it) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_home_top, viewGroup, false)
        return MyHolder(view, context)
    }

    override fun getItemCount(): Int = dataBean.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = dataBean[position]
        holder.title1?.text = data.blockTitle ?: ""
        // Concatenates records across categories in their order, treating a null movies or records
        // as empty; for example, categories with 3 and 0 records give a list of 3.
        val list: List<RecordsData> = data.categories
            .flatMap { it.movies?.records ?: listOf() }
        holder.homeRecommendAdapter?.setList(list)
        holder.homeRecommendAdapter?.notifyDataSetChanged()

        // An empty list hides both the grid and the more link and shows tvEmpty in their place.
        val empty = list.isEmpty()
        holder.emptyView?.visibility = if (empty) android.view.View.VISIBLE else android.view.View.GONE
        holder.hotRecyclerView?.visibility = if (empty) android.view.View.GONE else android.view.View.VISIBLE
        holder.more?.visibility = if (empty) android.view.View.GONE else android.view.View.VISIBLE

        if (mOnItemClickListener != null) {
            holder.homeRecommendAdapter?.setOnItemClickListener(object : HomeRecommendAdapter.OnItemClickListener {
                override fun onItemClick(view: View, subPos: Int, name: String?) {
                    // layoutPosition is read at click time, so the outer index follows the row's
                    // current place, while subPos indexes the flattened record list.
                    mOnItemClickListener?.onItemClick(view, holder.layoutPosition, subPos, name)
                }
            })
            holder.more?.setOnClickListener {
                LogUtil.d("HomeBottomAdapter", "onMoreClick")
                mOnItemClickListener?.onMoreClick()
            }
            // The listener places an ad into this row on every bind; the layout must contain
            // native_ad_view, because the !! throws otherwise.
            mOnItemClickListener?.addAdsView(holder.adsView!!, position)
        }
    }

    class MyHolder(itemView: android.view.View, private val context: Context) :
        RecyclerView.ViewHolder(itemView) {
        var title1: TextView? = itemView.findViewById(R.id.title1)
        var hotRecyclerView: RecyclerView? = itemView.findViewById(R.id.hotRecyclerView)
        var more: LinearLayout? = itemView.findViewById(R.id.more)
        var adsView: FrameLayout? = itemView.findViewById(R.id.native_ad_view)
        var emptyView: TextView? = itemView.findViewById(R.id.tvEmpty)
        var homeRecommendAdapter: HomeRecommendAdapter? = HomeRecommendAdapter(context)

        init {
            // The layout manager and adapter are set once per holder, so each bind only replaces
            // the nested list.
            val mgr = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            hotRecyclerView?.layoutManager = mgr
            hotRecyclerView?.adapter = homeRecommendAdapter
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: android.view.View?, position1: Int, position: Int, name: String?)
        fun onMoreClick()
        fun addAdsView(adsView: android.widget.FrameLayout, position: Int)
    }
}
