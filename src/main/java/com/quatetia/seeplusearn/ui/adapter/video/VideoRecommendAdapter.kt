/*
 * Lists recommended videos, one item_video_recommend row per RecommentListData entry, showing its
 * image, title and a shortened description. onBindViewHolder hands both image URLs and the row's
 * ImageView to GlideUtil.loadImageFallback, writes the title, and strips the first two characters
 * of the description through removeSpaceCharacters before placing it in the score view. Taps pass
 * the whole data object back through the listener, which has to be set before binding for rows to
 * respond.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.data.model.remote.video.RecommentListData
import com.jingzhixing.fj.common.utils.GlideUtil

class VideoRecommendAdapter(private val context: Context) :
    RecyclerView.Adapter<VideoRecommendAdapter.MyHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder; setList replaces its contents in place without
     * notifying RecyclerView, so the caller must refresh.
     */
    val list: MutableList<RecommentListData> = arrayListOf()
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setList(data: List<RecommentListData>?) {
        list.clear()
        if (data != null) {
            list.addAll(data)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_video_recommend, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = list[position]
        // Receives both URLs of the item together with the row's ImageView, which is null if the
        // layout lacks that id.
        GlideUtil.loadImageFallback(context, data.imageUrl, data.imageUrlW, holder.img)
        holder.name?.text = data.title
        // The description, not a separate score value, fills the score view: "  7.5" with two
        // leading spaces shows as "7.5", and a description of two characters or fewer is shown
        // unchanged.
        holder.score?.text = removeSpaceCharacters(data.description)
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                // The data object captured at bind time is what the callback receives, even if the
                // list is replaced later without a rebind.
                mOnItemClickListener?.onItemClick(it, position, data)
            }
        }
    }


    /**
     * Views stay nullable because findViewById returns null for any id the inflated layout does
     * not contain.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView? = null
        var name: TextView? = null
        var score: TextView? = null

        init {
            img = itemView.findViewById(R.id.img)
            name = itemView.findViewById(R.id.name)
            score = itemView.findViewById(R.id.score)
        }
    }

    // Drops the first two characters of the text.
    fun removeSpaceCharacters(str: String?): String? {
        var str = str
        // Null and strings of length two or less pass through unchanged; "abc" becomes "c".
        if (str != null && str.length > 2) {
            str = str.substring(2, str.length)
        }
        return str
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }


    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, bean: RecommentListData)

    }
}
