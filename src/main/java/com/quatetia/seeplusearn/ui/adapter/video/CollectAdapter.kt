/*
 * Shows a list of CollectData rows, some of which are ad slots, and tracks per-item selection for
 * an edit mode. Entries with an empty id become ad containers that are passed to the listener
 * through addAdsView, and the type string chooses the trigger; other entries show an image, a
 * title and an episode line. Callers fill dataBean with setList or addList, then set type and the
 * listener, then switch edit mode. toggleSelection and setAllSelected change the select flags on
 * the items, keep allSelected in step and report each change through isAllSelect.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.data.model.remote.video.CollectData
import com.jingzhixing.fj.common.utils.GlideUtil

class CollectAdapter(private val context: Context) :
    RecyclerView.Adapter<CollectAdapter.MyHolder>() {

    /**
     * Backing list for the rows. setList and addList change it without notifying RecyclerView, so
     * a refresh has to be requested after them.
     */
    val dataBean: MutableList<CollectData> = mutableListOf()

    var mOnItemClickListener: OnItemClickListener? = null
    private var isEdit = false
    /**
     * Compared against "0": that value picks the collect-list ad trigger and a bare episode line,
     * while any other value or null picks the history-list trigger and a prefixed line.
     */
    private var type: String? = null

    fun getAllSelected(): Boolean {
        return allSelected
    }

    /**
     * True only when every entry in dataBean is selected, ad entries included; updateAllSelected
     * recomputes it after each toggle.
     */
    private var allSelected = false

    fun setList(data: List<CollectData>?) {
        dataBean.clear()
        if (data != null) {
            dataBean.addAll(data)
        }
    }

    fun addList(data: List<CollectData>?) {
        if (data != null) {
            dataBean.addAll(data)
        }
    }

    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    fun setType(type: String) {
        this.type = type
    }

    override fun onCreateViewHolder( viewGroup: ViewGroup,i: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_collect, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    override fun onBindViewHolder(holder: MyHolder,  position: Int) {
        val bean = dataBean[position]
        // An empty or null id marks an ad slot: the content layout is hidden, the ad container is
        // handed on, and binding stops here.
        if (TextUtils.isEmpty(bean.id)) {
            holder.adsView?.visibility = View.VISIBLE
            holder.main_ll?.visibility = View.GONE
            if (mOnItemClickListener != null) {
                if (type == "0") {
                    mOnItemClickListener?.addAdsView(holder.adsView ,position, AdTrigger.COLLECT_LIST.value)
                } else {
                    mOnItemClickListener?.addAdsView(holder.adsView ,position, AdTrigger.HISTORY_LIST.value)
                }
            }
            return
        }
        holder.adsView?.visibility = View.GONE
        holder.main_ll?.visibility = View.VISIBLE
        // In edit mode the select icon reflects the item's current flag; outside edit mode the
        // icon is hidden.
        if (isEdit) {
            holder.select?.visibility = View.VISIBLE
            if (bean.select) {
                holder.select?.setImageResource(R.drawable.ic_tip_select)
            } else {
                holder.select?.setImageResource(R.drawable.ic_tip_select_false)
            }
        } else {
            holder.select?.visibility = View.GONE
        }

        GlideUtil.loadImage(context, bean.sourceImg, holder.img!!)
        holder.name?.text = bean.sourceTitle
        if (type == "0") {
            holder.content?.text = bean.sourceEisodese
        } else {
            holder.content?.text = "上次看到${bean.sourceEisodese}"
        }

        // Click handlers are attached only if a listener is already set when the row binds.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(it, position, bean)
            }
            holder.select?.setOnClickListener {
                Log.e("CollectAdapter", "1111111111")
                mOnItemClickListener?.onItemClickSelect(it, position)

            }
        }

    }


    /**
     * Flips one item's flag, redraws only that row, then recomputes allSelected; toggling the last
     * unselected item of three, for example, makes it true.
     */
    fun toggleSelection(position: Int) {
        val item = dataBean[position]
        item.select = !item.select
        notifyItemChanged(position)
        updateAllSelected()
    }

    fun setAllSelected(selected: Boolean) {
        allSelected = selected
        for (item in dataBean) {
            item.select = selected
        }
        notifyDataSetChanged()
        mOnItemClickListener?.isAllSelect(selected)

    }

    private fun updateAllSelected() {
        // all returns true on an empty list, so an empty adapter reports everything selected.
        allSelected = dataBean.all { it.select }
        mOnItemClickListener?.isAllSelect(allSelected)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, bean: CollectData)
        fun onItemClickSelect(view: View, position: Int)

        fun isAllSelect(allSelect: Boolean)

        fun addAdsView(adsView: FrameLayout?, position: Int, trigger: String)
    }


    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var select: ImageView? = itemView.findViewById(R.id.select)
        var img: ImageView? = itemView.findViewById(R.id.img)
        var name: TextView? = itemView.findViewById(R.id.name)
        var content: TextView? = itemView.findViewById(R.id.content)
        var main_ll: LinearLayout? = itemView.findViewById(R.id.main_ll)
        var adsView: FrameLayout? = itemView.findViewById(R.id.adsView)

    }
}
