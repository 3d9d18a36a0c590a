/*
 * Binds recommended video records to rows showing a cover, title, and optional view and episode
 * counts. setList swaps the contents of dataBean, which getItemCount and onBindViewHolder both
 * read, and leaves refreshing to the caller. Clicks are forwarded to an optional
 * OnItemClickListener with the row view, position and title.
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

class HomeRecommendAdapter(private val context: Context) :
    RecyclerView.Adapter<HomeRecommendAdapter.MyHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Backing rows, replaced in place by setList, so outside references to dataBean see the new
     * contents.
     */
    val dataBean = mutableListOf<RecordsData>()

    fun setList(result: List<RecordsData>?) {
        dataBean.clear()
        if (result != null) dataBean.addAll(result)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is still passed so the item layout's layout params apply.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_reaommend, viewGroup, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        val bean = dataBean[position]

        GlideUtil.loadImageFallback(context, bean.imageUrl, bean.imageUrlW, holder.img)

        holder.name.text = bean.title

        // 热度：有则显示，没有则隐藏整个 hotGroup（包括 icon 和文字）
        val totalViews = bean.totalViews
        // Null and empty both hide the icon and text together, so rows without a view count keep
        // no empty slot.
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

        // Only rows bound after a listener is set get a click handler, and the captured position
        // is the one from this bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener { mOnItemClickListener?.onItemClick(it, position, bean.title) }
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, title: String?)
    }

    /**
     * Fields are filled once in init; a missing id in item_home_reaommend makes the !! throw when
     * the holder is built.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView
        var name: TextView
        var hot: TextView
        var hotGroup: LinearLayout
        var episode: TextView

        init {
            img = itemView.findViewById(R.id.img)!!
            name = itemView.findViewById(R.id.name)!!
            hot = itemView.findViewById(R.id.hot)!!
            hotGroup = itemView.findViewById(R.id.hotGroup)!!
            episode = itemView.findViewById(R.id.episode)!!
        }
    }

}
