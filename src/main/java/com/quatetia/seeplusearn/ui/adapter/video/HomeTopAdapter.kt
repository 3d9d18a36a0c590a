/*
 * Shows a list of content blocks, each with a heading, a horizontal tab strip of category
 * subtitles and a three-column grid of the selected category's records. Each holder builds its own
 * HomeTitleAdapter and HomeRecommendAdapter once, and binding refills them for the block at that
 * row. Binding resets the strip to tab 0 and fills the grid from the first category. Tapping a tab
 * swaps the grid to that category's records. Tab taps, grid taps, the more button and the native
 * ad container are all handed to one outer listener, which must be registered before rows bind.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.data.model.remote.video.KingkongBlocksData

class HomeTopAdapter(private val context: Context) : RecyclerView.Adapter<HomeTopAdapter.MyHolder>() {
    val dataBean: MutableList<KingkongBlocksData> = mutableListOf()
    fun setList(data: List<KingkongBlocksData>?) {
        dataBean.clear()
        if (data != null) {
            dataBean.addAll(data)
        }

    }

    /**
     * The nested layout managers and adapters are created once per holder and reused across every
     * block bound into it.
     */
    class MyHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {
        var homeHotTitleAdapter: HomeTitleAdapter? = null
        var homeRecommendAdapter: HomeRecommendAdapter? = null
        var hotTitleLabel: RecyclerView? = null
        var hotRecyclerView: RecyclerView? = null
        var title1: TextView? = null
        var more: LinearLayout? = null
        var native_ad_view: FrameLayout? = null

        init {
            hotRecyclerView = itemView.findViewById<RecyclerView>(R.id.hotRecyclerView)
            hotTitleLabel = itemView.findViewById<RecyclerView>(R.id.hotTitleLabel)
            title1 = itemView.findViewById<TextView>(R.id.title1)
            more = itemView.findViewById(R.id.more)
            native_ad_view = itemView.findViewById<FrameLayout>(R.id.native_ad_view)
            val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            homeHotTitleAdapter = HomeTitleAdapter(
                context
            )
            hotTitleLabel?.layoutManager = manager
            hotTitleLabel?.adapter = homeHotTitleAdapter

            val gridLayoutManager: GridLayoutManager =
                GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            homeRecommendAdapter = HomeRecommendAdapter(context)
            hotRecyclerView?.layoutManager = gridLayoutManager
            hotRecyclerView?.adapter = homeRecommendAdapter
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {

        return MyHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_home_top, viewGroup, false
            ), context
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = dataBean[position]
        Log.d("HomeTopAdapter", item.blockTitle ?: "")
        holder.title1?.setText(item.blockTitle)
        // A null subtitle becomes an empty string, so the tab count always equals the category
        // count and tab index i matches category index i.
        val list: MutableList<String> = mutableListOf()
        for (i in item.categories.indices) {
            list.add(item.categories.get(i).subtitle ?: "")
        }
        //标题
        holder.homeHotTitleAdapter?.setList(list)
        // Forced back to 0 because a recycled holder may still have a different tab selected from
        // the block it showed before.
        holder.homeHotTitleAdapter?.setPage(0)
        holder.homeHotTitleAdapter?.notifyDataSetChanged()
        //标题下内容
        Log.d("HomeTopAdapter", "onBindViewHolder: " + item.categories.getOrNull(0)?.movies?.records)
        // getOrNull keeps a block with no categories from throwing; in that case null is passed to
        // the grid adapter.
        holder.homeRecommendAdapter?.setList(item.categories.getOrNull(0)?.movies?.records)
        holder.homeRecommendAdapter?.notifyDataSetChanged()
        if (mOnItemClickListener != null) {
            holder.homeHotTitleAdapter?.setOnItemClickListener(object :
                HomeTitleAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    mOnItemClickListener?.onTitleClick(view, position)
                    // The tab position indexes categories directly, because the tab list was built
                    // from them in the same order.
                    holder.homeRecommendAdapter?.setList(item.categories.get(position).movies?.records)
                    holder.homeRecommendAdapter?.notifyDataSetChanged()
                }
            })
            holder.homeRecommendAdapter?.setOnItemClickListener(object :
                HomeRecommendAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, title: String?) {
                    // The outer row position is read when the click happens rather than captured
                    // at bind time, so it reflects where the row is now.
                    val layoutPosition = holder.layoutPosition
                    // The listener receives the block row as position1 and the grid cell index as
                    // position.
                    mOnItemClickListener?.onItemClick(view, layoutPosition, position, title)
                }
            })
            holder.more?.setOnClickListener(View.OnClickListener {
                mOnItemClickListener?.onMoreClick()
            })
            // The item_home_top layout must contain native_ad_view, otherwise the non-null
            // assertion throws here.
            mOnItemClickListener?.addAdsView(holder.native_ad_view!!, position);
        }

    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    override fun onViewRecycled(holder: MyHolder) {
        super.onViewRecycled(holder)
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    //加载Item点击回调接口
    interface OnItemClickListener {
        /**
         * position1 is the outer block row, position is the index within that block's grid and
         * name is the title passed up from the grid adapter.
         */
        fun onItemClick(view: View?, position1: Int, position: Int, name: String?)
        fun onMoreClick()
        fun onTitleClick(view: View?, position: Int)
        fun addAdsView(adsView: FrameLayout, position: Int)
    }

    //加载Item点击回调
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }
}
