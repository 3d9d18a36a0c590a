/*
 * Binds SelectData entries into home-style item rows and turns entries with a missing or empty
 * title into ad slots. An ad slot hides the content layout and hands its container to the
 * listener's addAdsView; a normal entry shows an image, the title and the types string reformatted
 * by formatTypes. The listener is set through setOnItemClickListener and must be in place before
 * rows bind, because both the ad callback and the click handler are wired only when it is
 * non-null.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.data.model.remote.video.SelectData
import com.jingzhixing.fj.common.utils.GlideUtil

class FilterAdapter(private val context: Context) :
    RecyclerView.Adapter<FilterAdapter.MyHolder>() {

    /**
     * Entries are nullable; a null entry has a null title and is therefore shown as an ad slot.
     */
    val dataBean: MutableList<SelectData?> = mutableListOf()


    /**
     * Replaces the entries without notifying RecyclerView, so a refresh has to be requested
     * separately.
     */
    fun setList(data: List<SelectData>?) {
        dataBean.clear()
        if (data != null) {
            dataBean.addAll(data)
        }
    }

    fun addList(data: List<SelectData>?) {
        if (data != null) {
            dataBean.addAll(data)
        }
    }

    /**
     * Null by default; in that state rows get no click handler and this adapter adds nothing to ad
     * containers.
     */
    private var mOnItemClickListener: OnItemClickListener? = null



    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_home, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = dataBean[position]
        if (TextUtils.isEmpty(bean?.title)) {
            //广告ItemView
            holder.adsView?.visibility = View.VISIBLE
            holder.main_ll?.visibility = View.GONE
            if (mOnItemClickListener != null){
                mOnItemClickListener?.addAdsView(holder.adsView ,position)
            }
            return
        }
        holder.adsView?.visibility =  View.GONE
        holder.main_ll?.visibility =  View.VISIBLE

        GlideUtil.loadImage(context, bean?.imageUrl, holder.img)
        holder.name?.text = bean?.title
        // For example, types "Action, Comedy" is shown as "Action·Comedy".
        holder.category?.text = formatTypes(bean?.types)

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(it, position, bean)
            }
        }

    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, bean: SelectData?)
        fun addAdsView(adsView: FrameLayout?, position: Int)
    }


    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView? = itemView.findViewById(R.id.img)
        var name: TextView? = itemView.findViewById(R.id.name)
        var level: TextView? = itemView.findViewById(R.id.level)
        var category: TextView? = itemView.findViewById(R.id.category)
        var main_ll: LinearLayout? = itemView.findViewById(R.id.main_ll)
        var adsView:  FrameLayout? = itemView.findViewById(R.id.adsView)

    }
}
