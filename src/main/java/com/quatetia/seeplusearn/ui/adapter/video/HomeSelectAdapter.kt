/*
 * Shows video entries as rows with a poster, name, detail link text, actors, type and update
 * status, all read from HtmlListData and its nested info. setList replaces the shared list that
 * onBindViewHolder indexes into, without notifying the adapter. Clicking a row hands the whole
 * record to the optional listener.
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
import com.quatetia.seeplusearn.data.model.remote.video.HtmlListData
import com.jingzhixing.fj.common.utils.GlideUtil

class HomeSelectAdapter(private val context: Context) : RecyclerView.Adapter<HomeSelectAdapter.MyHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    val list = mutableListOf<HtmlListData>()

    fun setList(list: List<HtmlListData>?) {
        this.list.clear()
        if (list != null) this.list.addAll(list)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_select, viewGroup, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        val bean = list[position]

        // Holder fields are nullable, so a view absent from the layout is skipped by the safe
        // calls instead of failing.
        holder.name?.text = bean.name
        holder.url?.text = bean.detail_link
        // The label is always set; if info or actors is null, only the prefix is shown.
        holder.performer?.text = "主演：" + (bean.info?.actors ?: "")
        // A null type or status sets null text, which TextView shows as empty.
        holder.type?.text = bean.info?.type
        holder.level?.text = bean.info?.update_status

        GlideUtil.loadImage(context, bean.img_url, holder.img)

        // Set only when a listener exists at bind time; it passes the record bound here rather
        // than looking it up again on click.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mOnItemClickListener?.onItemClick(v, position, bean)
                }
            })
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, bean: HtmlListData)

        fun onGoUrl(bean: HtmlListData)
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView? = itemView.findViewById(R.id.img)
        var name: TextView? = itemView.findViewById(R.id.name)
        var url: TextView? = itemView.findViewById(R.id.url)
        var button: TextView? = itemView.findViewById(R.id.button)
        var performer: TextView? = itemView.findViewById(R.id.performer)
        var type: TextView? = itemView.findViewById(R.id.type)
        var level: TextView? = itemView.findViewById(R.id.level)
        var gourl: LinearLayout? = itemView.findViewById(R.id.gourl)
    }
}
