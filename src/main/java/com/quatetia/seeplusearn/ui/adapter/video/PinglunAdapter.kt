/*
 * Shows a vertical list of comment rows, each containing its own nested vertical reply list backed
 * by PinglunItemAdapter. The number of rows follows the size of list, but binding does not read
 * the list's values. Instead, every row's reply list is filled with exactly two empty entries.
 * Each holder creates its nested layout manager and adapter once, and binding only refills that
 * adapter.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.R

class PinglunAdapter(private val context: Context) : RecyclerView.Adapter<PinglunAdapter.MyHolder>() {
    val list: MutableList<String> = mutableListOf()
    /**
     * Copies the given strings without refreshing the view, so callers must notify afterwards;
     * only the resulting size affects what is shown.
     */
    fun setList(data: List<String>) {
        list.clear()
        list.addAll(data)
    }

    /**
     * The context is not kept on the holder; it is used only in init to build the nested layout
     * manager and adapter.
     */
    class MyHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {
        var img: ImageView? = itemView.findViewById(R.id.img)
        var name: TextView? = itemView.findViewById(R.id.name)
        var content: TextView? = itemView.findViewById(R.id.content)
        var time: TextView? = itemView.findViewById(R.id.time)
        var like: ImageView? = itemView.findViewById(R.id.like)
        var talk: ImageView? = itemView.findViewById(R.id.talk)
        var recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)
        var open: TextView? = itemView.findViewById(R.id.open)
        var colse: TextView? = itemView.findViewById(R.id.colse)
        var linearLayoutManager: LinearLayoutManager? = null
        var pinglunItemAdapter: PinglunItemAdapter? = null

        init {
            linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            pinglunItemAdapter = PinglunItemAdapter(
                context
            )
            recyclerView?.layoutManager = linearLayoutManager
            recyclerView?.adapter = pinglunItemAdapter
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_pinlun, viewGroup, false
            ),
            context
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // A fresh list of two empty strings is built for each bind, so every row shows two reply
        // rows whatever its position or the contents of list.
        val placeholderReplies: MutableList<String> = mutableListOf()
        placeholderReplies.add("")
        placeholderReplies.add("")
        holder.pinglunItemAdapter?.setList(placeholderReplies)
        // Needed so the nested list redraws for this row, since the holder may previously have
        // shown another row.
        holder.pinglunItemAdapter?.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    //加载Item点击回调接口
    interface OnItemClickListener {
        fun onItemClick(view: View?, position1: Int, position: Int, name: String?)
        fun onMoreClick(view: View?, position: Int)
        fun onTitleClick(view: View?, position: Int)
        fun addAdsView(adsView: RelativeLayout?, position: Int)
    }

    //加载Item点击回调
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }
}
