/*
 * Handles an episode pick by highlighting that item in the episode adapter and recording it as the
 * current page. It then requests the page HTML for that episode's URL under the current source.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.view.View
import com.quatetia.seeplusearn.ui.dialog.SelectEpisodeDialog2

class EpisodeSelectListener(private val activity: VideoPlayDetailsActivity) : SelectEpisodeDialog2.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        activity.videoLevelAdapter?.let {
            adapter->
            adapter.position = position
            adapter.notifyDataSetChanged()
        }
        activity.page = position
        activity.htmlType = 2
        //选择新的视频播放的时候修改源码类型
        var urlPath:String = activity.videoDetailsData?.sources?.get(activity.sourceNum)?.episodes?.get(activity.page)?.url?:""
        activity.viewModel.getHtml(urlPath)

    }
}
