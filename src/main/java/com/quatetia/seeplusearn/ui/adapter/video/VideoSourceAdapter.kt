/*
 * Shows a list of video sources as a row of selectable items in a RecyclerView and highlights the
 * item whose index equals page. Callers fill it with setList, pick the first highlight with
 * setPage, and then refresh the adapter themselves. A tap on an item moves page to that item and
 * rebinds every row, so only that item stays highlighted. Only after that is the registered
 * OnItemClickListener told which position was tapped.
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
import com.quatetia.seeplusearn.data.model.remote.video.DataSourcesListData

class VideoSourceAdapter(private val context: Context) :
    RecyclerView.Adapter<VideoSourceAdapter.MyHolder>(){

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until setPage
     * or a tap changes it; a value outside 0 to size-1 highlights no row.
     */
    private var page=0
    private val list= mutableListOf<DataSourcesListData>()

    fun getList(): MutableList<DataSourcesListData> {
        return list
    }

    // 设置数据源
    fun setList(data : MutableList<DataSourcesListData>?) {
        // Replaces the contents in place without notifying the adapter, and a null argument just
        // empties the list.
        list.clear()
        data?.let {
            list.addAll(it)
        }
    }

    fun setPage(data: Int) {
        this.page = data
    }

    // 在onCreateViewHolder()方法里将布局文件载入进来
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_video_source, viewGroup, false)
        return MyHolder(view)
    }

    // 记录Item子项的总个数
    override fun getItemCount(): Int {
        return list.size
    }

    // 对RecyclerView子项数据进行赋值，会在每个子项被滚动到屏幕内的时候执行
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = list[position]
        holder.name?.text = data.source.toString()

        if (position==page){
            holder.itemView.setBackgroundResource(R.drawable.radius_5_pink2_bg)
            holder.name?.setTextColor(context.getColor(R.color.main))
            holder.img?.visibility=View.VISIBLE
        }else{
            holder.itemView.setBackgroundResource(R.drawable.radius_5_white_apha0a_bg)
            holder.name?.setTextColor(context.getColor(R.color.white_aphabf))
            holder.img?.visibility=View.GONE
        }

        // 响应点击页卡的动作
        if (mOnItemClickListener != null) {
            // The handler is attached only if a listener was registered before this row was bound;
            // a row bound earlier gets no handler until it is bound again. The position is the one
            // at bind time, so tapping the third row sets page to 2.
            holder.itemView.setOnClickListener {
                page=position
                // Rebinding every row clears the old highlight and paints the new one before the
                // callback runs.
                notifyDataSetChanged()
                mOnItemClickListener?.onItemClick(holder.itemView, position)
            }
        }
    }

    /**
     * Drops the first two characters only when the string is longer than two, so "abcd" gives
     * "cd". Null and strings of up to two characters come back unchanged.
     */
    fun removeSpaceCharacters(str: String?): String? {
        var str = str
        // 检查字符串长度是否大于2，以避免字符串过短
        if (str != null && str.length > 2) {
            // 移除最前面的两个字符
            str = str.substring(2, str.length)
        }
        return str
    }

    class MyHolder // 通过findViewById()方法获取布局文件中的控件，
        (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView? = itemView.findViewById(R.id.name)
        var img: ImageView? = itemView.findViewById(R.id.img)
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }
}
