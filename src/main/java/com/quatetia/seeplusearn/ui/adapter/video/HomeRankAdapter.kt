/*
 * Renders a ranked list of video records in a RecyclerView, each row with a cover image, title,
 * optional view count and episode count, and a badge chosen from the row's position. setList fills
 * the shared list that getItemCount and onBindViewHolder read, and the caller must refresh the
 * adapter afterwards because setList sends no change notification. Row clicks go to an optional
 * OnItemClickListener.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.data.model.remote.video.RecordsData
import com.jingzhixing.fj.common.utils.GlideUtil

class HomeRankAdapter(private val context: Context) :
    RecyclerView.Adapter<HomeRankAdapter.MyHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Row order is rank order: the item at index 0 gets the first medal, so callers must pass
     * records already sorted.
     */
    val list = mutableListOf<RecordsData>()

    /**
     * Clears and refills the same list object, so the public list reference stays valid; a null
     * argument leaves the adapter empty.
     */
    fun setList(list: List<RecordsData>?) {
        this.list.clear()
        if (list != null) this.list.addAll(list)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_rank, viewGroup, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = list[position]

        GlideUtil.loadImageFallback(context, bean.imageUrl, bean.imageUrlW, holder.img)

        holder.name.text = bean.title

        // 热度：有则显示，没有则隐藏整个 hotGroup
        val totalViews = bean.totalViews
        // isNullOrEmpty hides the group for both null and an empty string, while a string of only
        // spaces still shows it.
        if (!totalViews.isNullOrEmpty()) {
            holder.hotGroup.visibility = View.VISIBLE
            holder.hot.text = totalViews
        } else {
            holder.hotGroup.visibility = View.GONE
        }

        // 集数：有则显示，没有则隐藏
        val episodeTotal = bean.episodeTotal
        if (!episodeTotal.isNullOrEmpty()) {
            holder.episode.visibility = View.VISIBLE
            holder.episode.text = episodeTotal
        } else {
            holder.episode.visibility = View.GONE
        }

        // 前三名使用奖牌图（rank1/rank2/rank3），隐藏数字
        // 第4名及以后使用 rank4 作为数字背景，显示名次文字
        val rankRes = when (position) {
            0 -> R.drawable.rank1
            1 -> R.drawable.rank2
            2 -> R.drawable.rank3
            else -> R.drawable.rank4
        }
        holder.rankBadgeImg.setImageResource(rankRes)

        // Positions are zero-based, so index 3 shows the text 4 over the rank4 background and
        // index 9 shows 10.
        if (position < 3) {
            holder.rankBadgeText.visibility = View.GONE
        } else {
            holder.rankBadgeText.visibility = View.VISIBLE
            holder.rankBadgeText.text = (position + 1).toString()
        }

        // The listener is checked at bind time, so one registered after rows are bound reaches
        // those rows only when they bind again; the lambda keeps this bind's position and title.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(
                    it, position, bean.title
                )
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, title: String?)
    }

    /**
     * Each lookup runs once per holder; the !! makes holder creation throw if the layout lacks any
     * of these ids.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.img)!!
        var name: TextView = itemView.findViewById(R.id.name)!!
        var hot: TextView = itemView.findViewById(R.id.hot)!!
        var hotGroup: LinearLayout = itemView.findViewById(R.id.hotGroup)!!
        var episode: TextView = itemView.findViewById(R.id.episode)!!

        var rankBadgeImg: ImageView = itemView.findViewById(R.id.rankBadgeImg)!!
        var rankBadgeText: TextView = itemView.findViewById(R.id.rankBadgeText)!!
    }
}
