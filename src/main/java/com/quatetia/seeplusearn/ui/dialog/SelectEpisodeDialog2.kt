/*
 * Lists the episodes of one source of a video vertically in a dialog that also holds a native ad
 * slot. Constructor values are kept until onCreate, which runs init before initData. initData
 * needs the adapter that init creates. Tapping an episode forwards the view and position to the
 * listener set through setOnItemClickListener, then closes the dialog.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.ui.adapter.video.SelectEpisodeAdapter2

class SelectEpisodeDialog2(
    context: Context,
    videoDetailsData: VideoDetailsData?,
    sourceNum: Int,
    page: Int
) : Dialog(context, R.style.FullScreenDialog) {

    private var close: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var selectEpisodeAdapter2: SelectEpisodeAdapter2? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var videoDetailsBean: VideoDetailsData? = null
    private var sourceNum: Int = 0
    private var page: Int = 0

    init {
        this.videoDetailsBean = videoDetailsData
        this.sourceNum = sourceNum
        this.page = page
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_episode2)
        close = findViewById(R.id.close)
        recyclerView = findViewById(R.id.recyclerView)
        init()
        initData()

    }

    private fun init() {
        selectEpisodeAdapter2 = SelectEpisodeAdapter2(context)
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = selectEpisodeAdapter2
    }

    private fun initData() {
        close?.setOnClickListener {
            dismiss()
        }
        // sourceNum is used as the index into sources. A null detail object or null sources hands
        // null to setList.
        selectEpisodeAdapter2?.setList(
            videoDetailsBean?.sources?.get(sourceNum)?.episodes
        )
        selectEpisodeAdapter2?.setPage(page)
        // Called explicitly after setList and setPage so the list redraws with both the episodes
        // and the page.
        selectEpisodeAdapter2?.notifyDataSetChanged()
        selectEpisodeAdapter2?.setOnItemClickListener(object :
            SelectEpisodeAdapter2.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (listener != null) {
                    listener?.onItemClick(view, position)
                }
                // Dismisses after the forwarded click, whether or not a listener was set.
                dismiss()
            }

        })

        initDialogAd()
    }

    private fun initDialogAd() {
        // Stops without showing an ad if the layout has no ad container or the context does not
        // resolve to an activity.
        val container = findViewById<FrameLayout>(R.id.dialog_ad_container) ?: return
        val activity = App.getActivityFromContext(context) ?: return
        // The container starts hidden. The ad request is posted to the container's queue so it
        // runs once the view is attached, and showing the container is left to AdShowManager and
        // the delegate.
        container.visibility = View.GONE
        container.post {
            AdShowManager.showNativeAd(
                activity,
                container,
                object : NativeAdStateDelegate(
                    App.adsViewModel, AdTrigger.DIALOG_NATIVE.value
                ) {},
                App.isVip
            )
        }
    }

    interface OnItemClickListener {
        /**
         * 对话框的点击事件
         * @param view
         * @param position
         */
        fun onItemClick(view: View, position: Int)
    }

    // 建立一个监听器实例
    private var listener: OnItemClickListener? = null
    /**
     * The listener is read only when an item is clicked, so it can be set before or after the
     * dialog is shown.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }


}
