package com.quatetia.seeplusearn.ui.activity.video

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.StringUtils
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.data.model.remote.video.VideoUnlockResultVO
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.adapter.video.VideoLevelAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoRecommendAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoSourceAdapter
import com.quatetia.seeplusearn.ui.dialog.CoinDoubleDialog
import com.quatetia.seeplusearn.ui.dialog.IntroductionDialog
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel
import com.google.android.exoplayer2.util.Log
import com.jingzhixing.fj.common.utils.GlideUtil

/**
 * Video play details screen. The observers set up in [initObserver] drive episode
 * loading, playback, recommendations, favourites, unlocking and ending-reward doubling.
 */
class VideoPlayDetailsActivity : BaseActivity<ActivityVideoPlayDetailsBinding, VideoPlayDetailsViewModel>() {

    var videoDetailsData: VideoDetailsData? = null
    var videoLevelAdapter: VideoLevelAdapter? = null
    private var coinDoubleDialog: CoinDoubleDialog? = null

    private var videoSourceAdapter: VideoSourceAdapter? = null
    private var videoRecommendAdapter: VideoRecommendAdapter? = null
    private var dialog: IntroductionDialog? = null

    //html 请求类型：1 解析剧集，2 解析播放地址
    var htmlType = 0

    //当前集数
    private var page = 0

    //是否正在切换视频源
    private var changeSource = false

    //当前播放源
    var sourceNum = 0

    //播放管理
    var playManage: PlayManage? = null

    private var mTitle: TextView? = null

    private var collect_img: ImageView? = null

    private var detail_link: String? = null

    private var id: String? = null

    private var sourceTitle: String? = null

    private var videoSource: String? = null

    private var recordsId: String? = null

    private var pendingUnlockType: String? = null

    private var unlockDialogShowing = false

    private var startCheckSent = false

    private var endingCheckSent = false

    private var endingDoubling = false

    private var endingUnlockResultVO: VideoUnlockResultVO? = null

    override fun initObserver() {
        super.initObserver()
        viewModel.searchEpisodesResult.observe(this, { videos ->
            if (isFinishing && isDestroyed) {
                // This returns only when the activity is both finishing and destroyed.
                return@observe
            }
            // The detail link is copied onto the result before it is stored, because later screens
            // read it from videoDetailsData.
            videos.detail_link = detail_link
            videoDetailsData = videos
            // Only the first source's episode list decides whether anything is shown; a null or
            // empty list leaves the screen unchanged.
            val episodes = videos?.sources
                ?.firstOrNull()
                ?.episodes
            episodes?.let { videoEpisodes ->
                if (videoEpisodes.isNotEmpty()) {
                    binding.apply {
                        titleTv.text = videos?.name
                        val videoInfoData = videos?.info
                        GlideUtil.loadImage(
                            this@VideoPlayDetailsActivity,
                            videos?.img_url,
                            iconImg
                        )
                        nameTv.text = videos?.name
                        if (TextUtils.isEmpty(videoSource)) {
                            source.text = detail_link
                        } else {
                            source.text = "片源：$videoSource($detail_link)"
                        }
                        mTitle?.text = videos?.name
                        typeTv.text = videoInfoData?.update_status
                        if (videos.collect == true) {
                            collect_img?.setImageResource(R.drawable.ic_collect_true)

                        } else {
                            collect_img?.setImageResource(R.drawable.ic_collect)

                        }

                        videoSourceAdapter?.setList(videos.sources)
                        videoSourceAdapter?.notifyDataSetChanged()
                    }
                    // More than 10 episodes shows 10 buttons and resets sourceNum to 0. For
                    // example, 25 episodes gives "1" to "10", while 4 episodes gives "1" to "4".
                    var size = 0
                    if (videoEpisodes.size > 10) {
                        size = 10
                        sourceNum = 0
                    } else if (videos.sources!!.size > 0) {
                        size = videoEpisodes.size
                    }
                    val list = arrayListOf<String>()
                    for (index in 0 until size) {
                        list.add("${index + 1}")
                    }
                    // The "···" entry is always appended, whatever the episode count.
                    list.add("···")
                    videoLevelAdapter?.setList(list)
                    videoLevelAdapter?.notifyDataSetChanged()
                    Log.e("请求", "$page")
                    // A page past the end falls back to the first episode. For example, page 12
                    // with 8 episodes becomes page 0.
                    if (videoEpisodes.size <= page) {
                        if (videoEpisodes.size > 0) {
                            page = 0
                        } else {
                            return@observe
                        }
                    }
                    // htmlType must be set before getHtml so that htmlResult sends the page to
                    // searchPlay rather than searchEpisodes.
                    htmlType = 2
                    viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: "")

                }
            }
        })
        viewModel.searchPlayResult.observe(this, {
           // The switch flag is cleared on the first play result, so the toast appears only once
           // per source change.
           if (changeSource){
               changeSource = false
               ToastUtil.showMessage("视频源切换成功")
           }
            // The episode highlight follows page, even when the result cannot be played.
            videoLevelAdapter?.setPosition(page)
            videoLevelAdapter!!.notifyDataSetChanged()

            if (it == null) {
                ToastUtil.showMessage("资源无法播放，请更换播放源。")
            } else {
                // Only URLs starting with "http" reach playback; this prefix also matches "https".
                if (!it.startsWith("http")) {
                    ToastUtil.showMessage("资源无法播放，请更换播放源。")
                } else {
                    //播放
                    showPlayReward(it)
                }
            }
        })
        viewModel.randomRecommendationResult.observe(this, {
            videoRecommendAdapter!!.setList(it)
            videoRecommendAdapter!!.notifyDataSetChanged()
        })
        viewModel.determineWhetherTheVideoCanBePlayedResult.observe(this, {
            // If playback is allowed, the current episode page is requested again; otherwise an ad
            // is requested.
            if (it.bool == true) {
                val url = videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: ""
                Log.e("请求", url)
                htmlType = 2
                viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: "")
            } else {
                viewModel.oneAd()
            }
        })
        viewModel.addCollectResult.observe(this, {
            collect_img?.setImageResource(R.drawable.ic_collect_true)
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.changeCollect(true)
            }
            videoDetailsData?.collect = true
            ToastUtil.showMessage("已收藏至收藏栏")
        })
        viewModel.deleteFavoritesResult.observe(this, {
            collect_img?.setImageResource(R.drawable.ic_collect)
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.changeCollect(false)
            }
            videoDetailsData?.collect = false
            ToastUtil.showMessage("已取消收藏")
        })
        viewModel.openPlayResult.observe(this, {
            recordsId = it
        })
        viewModel.htmlResult.observe(this, {
            // htmlType 1 parses the episode list and 2 parses the play address; any other value
            // ignores the page.
            if (htmlType == 1) {
                loadingDialog.dismiss()
                viewModel.searchEpisodes(StringUtils.compressHtml(it ?: "")!!, id ?: "", detail_link ?: "", sourceTitle ?: "")
            } else if (htmlType == 2) {
                viewModel.searchPlay(StringUtils.compressHtml(it ?: "")!!, id ?: "", videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: "")
            }

        })
        // Only error code 510, meaning no playback permission, starts the playability check.
        viewModel.apiException.observe(this, { it ->
            if (it != null && it.code == 510) {
                android.util.Log.e("请求数据2：", "暂无播放权限")
                //暂无权限
                viewModel.determineWhetherTheVideoCanBePlayed()
            }
        })
        // A result that arrives with no pending unlock type is ignored.
        viewModel.unlockNeedAdResult.observe(this, { vo ->
            val pendingType = pendingUnlockType ?: return@observe
            if (vo.needAd) {
                // 仍需看广告，展示解锁弹窗
                showVideoUnlockDialog(pendingType)
            } else if (vo.success) {
                // 无需广告，自动解锁——写一条自动解锁行为
                val (trigger, elementId) = if (pendingType == "ENDING") {
                    BehaviorTrigger.END_UNLOCK_AUTO.value to BehaviorTrigger.END_UNLOCK_AUTO.desc
                } else {
                    BehaviorTrigger.PRE_PLAY_UNLOCK_AUTO.value to BehaviorTrigger.PRE_PLAY_UNLOCK_AUTO.desc
                }
                App.getAdsViewModel().behaviorAdd(
                    trigger, "other", "success", elementId, "dialog", elementId,
                    "自动解锁", binding.nameTv.text?.toString() ?: "",
                    "消耗金币数:${vo.costCoin ?: 0}"
                )
                handleUnlockSuccess(vo)
            } else {
                // 解锁失败，提示并重置状态后重新展示解锁弹窗
                ToastUtil.showMessage(vo.paidBy ?: "解锁失败，请重试")
                // These flags are reset so that the dialog can show again and the start or ending
                // check can be sent again.
                unlockDialogShowing = false
                pendingUnlockType = null
                if (pendingType == "START") startCheckSent = false
                else if (pendingType == "ENDING") endingCheckSent = false
                showVideoUnlockDialog(pendingType)
            }
        })
        viewModel.unlockResult.observe(this, { vo ->
            if (vo.success) {
                // 解锁成功
                handleUnlockSuccess(vo)
            } else if (vo.needAd) {
                // 需看广告后再解锁：播放激励视频
                playVideoUnlockRewardAd()
            } else {
                // 其它错误，提示并重新展示解锁弹窗
                ToastUtil.showMessage(vo.paidBy ?: "解锁失败，请重试")
                unlockDialogShowing = false
                // The type is captured before it is cleared, because it is still needed to reopen
                // the dialog.
                val pendingType = pendingUnlockType
                pendingUnlockType = null
                if (pendingType == "START") startCheckSent = false
                else if (pendingType == "ENDING") endingCheckSent = false
                pendingType?.let { showVideoUnlockDialog(it) }
            }
        })
        // While the ad plays in the needAd branch, endingDoubling stays true; both final branches
        // reset it and resume playback and danmaku.
        viewModel.endingRewardDoubleResult.observe(this, { vo ->
            if (vo.success) {
                App.getAdsViewModel().behaviorAdd(
                    BehaviorTrigger.END_UNLOCK_DOUBLE_SUCCESS.value,
                    "other", "success", "结尾解锁翻倍弹窗", "dialog", "结尾解锁翻倍弹窗",
                    "翻倍成功", "", ""
                )
                endingDoubling = false
                coinDoubleDialog?.dismiss()
                coinDoubleDialog = null
                // The coin toast appears only for a positive amount; a missing amount counts as 0.
                val coins = vo.coins ?: 0
                if (coins > 0) ToastUtil.showMessage("获得 $coins 金币")
                // The stored ending unlock result is dropped only after a successful double.
                endingUnlockResultVO = null
                playManage?.play()
                danMuOnResume()
            } else if (vo.needAd) {
                playEndingDoubleRewardAd()
            } else {
                endingDoubling = false
                ToastUtil.showMessage(vo.paidBy ?: "翻倍失败，请重试")
                // 翻倍失败时继续播放
                playManage?.play()
                danMuOnResume()

            }
        })
    }

}
