package com.quatetia.seeplusearn.ui.activity.video

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.PixelUtils
import com.quatetia.seeplusearn.common.utils.TimeUtils
import com.quatetia.seeplusearn.data.model.remote.video.DanMuData
import com.quatetia.seeplusearn.data.model.remote.video.DanMuListData
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.DanmuManage
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel
import com.google.android.exoplayer2.util.Log
import java.util.Random
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

class VideoPlayDetailsActivity : BaseActivity<ActivityVideoPlayDetailsBinding,
        VideoPlayDetailsViewModel>()  {

    //播放管理类
    var playManage : PlayManage? = null

    var videoDetailsData: VideoDetailsData? = null

    private var controllerTop : LinearLayout? = null
    private var danmu_edit : TextView? = null
    private var fullScreen : ImageView? = null
    private var fullScreen2 : ImageView? = null
    private var lock : ImageView? = null
    private var mainPlay : ImageView? = null
    private var controllerBottom : LinearLayout? = null
    private var svDanmuView : DanmakuView? = null


    var danmakuContext: DanmakuContext? = null
    //弹幕解析器
    private var mParser: BaseDanmakuParser? = null

    //弹幕
    private var danmuManage:DanmuManage? = null

    var danmuMode : Boolean = false

    /**
     * 1001 marks a comment that is always shown. Any other value lets filters hide it.
     */
    private var danmuType: Int = 1000

    private var id : String? = ""
    private var detail_link : String? = ""
    var sourceNum : Int = 0
    /**
     * This is an index into the episodes of sources[sourceNum], kept within 0..size−1 by playLast
     * and playNext.
     */
    private var page : Int = 0
    var htmlType : Int = 0

    fun ClickCollect() {
        // Removal is keyed by the details' detail_link. Adding uses this activity's id and
        // detail_link, and sends the page as a string.
        if (videoDetailsData?.collect == true) {
            viewModel.deleteFavorites(videoDetailsData?.detail_link?:"")
        } else{
            viewModel.addCollect(
                id?:"",
                detail_link?:"",
                videoDetailsData?.name?:"",
                videoDetailsData?.img_url ?: "",
                "$page",
                videoDetailsData?.info?.update_status ?: "", )
        }
    }

    private fun danmuTimer(dataList: MutableList<DanMuListData>) {
        val playTime = playManage?.player?.currentPosition ?: 0
        Log.e("playTime","playTime:$playTime")
        val time = TimeUtils.getStringTime(playTime)
        for(i in 0 until dataList.size) {
            // Matching uses the formatted position string, so each tick only shows entries whose
            // time equals the current formatted time.
            if(time == dataList[i].time) {
                // A matching entry must have a non-null list, or this throws.
                for(j in 0 until dataList[i].list?.size!!) {
                    if(danmuMode) {
                        // In danmuMode, at most the first three comments of a matching entry are
                        // shown.
                        if(j == 3) {
                            break
                        }
                    }

                    val danmu: DanMuData = dataList[i].list?.get(j)!!
                    val times = dataList[i].time
                    if (times != null && times != "") {
                        addDanmaku(times.toLong(), danmu.content, danmu.color, danmu.my, danmuType)
                    }
                }
            }
        }
    }

    fun addDanmaku(time: Long?, text: String?, textColor: String?, my: Boolean, type: Int) {
        Log.e("svDanmuView","state isPaused :" +  svDanmuView?.isPaused + "-----state isShown:" +
                svDanmuView?.isShown +
                "----state isPrepared:" + svDanmuView?.isPrepared
        )
        val danmu = danmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        // Nothing is added until both the danmaku context and the view exist.
        if (danmu == null || svDanmuView == null) {
            return
        }
        danmu.text = text
        danmu.padding = 5
        danmu.isLive = false
        // Text size is (density − 0.6) × 25, so a density of 2.0 gives 35 and 3.0 gives 60. This
        // throws if the parser or its displayer is not yet set.
        danmu.textSize = mParser?.displayer?.density?.minus(0.6f)?.times(25f)!!
        // parseColor throws IllegalArgumentException for a null or unrecognised colour string.
        danmu.textColor = Color.parseColor(textColor)
        danmu.textShadowColor = Color.BLACK
        // This branch only decides the green border. The type check below always overwrites the
        // priority.
        if (my) {
            danmu.priority = 0 // 可能会被各种过滤器过滤并隐藏显示
            danmu.borderColor = Color.GREEN
        }
        // Only type 1001 gets priority 1. The default danmuType of 1000 gives 0.
        if (type == 1001) {
            danmu.priority = 1 // 一定会显示, 一般用于本机发送的弹幕
        } else {
            danmu.priority = 0 // 可能会被各种过滤器过滤并隐藏显示
        }
        // The offset is 1000–4999 ms after the view's current time, so comments from the same
        // second are spread out instead of stacking. The time argument is not used for placement.
        val i = Random().nextInt(4000) + 1000
        danmu.setTime(svDanmuView?.currentTime?.plus(i) ?: 0)
        Log.e("svDanmuView",danmu.text.toString())
        svDanmuView?.addDanmaku(danmu)
    }


    /**
     * Forces portrait and the system UI. portrait2 only resizes the player to 240dp and toggles
     * fullScreen rather than fullScreen2.
     */
    private fun portrait() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //强制为竖屏
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        var linearParams = LinearLayout.LayoutParams(binding.playR.layoutParams)
        linearParams.height = PixelUtils.dip2px(this, 240f)
        binding.playR.layoutParams = linearParams
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen2?.visibility = View.VISIBLE
        danmu_edit?.visibility = View.GONE
    }

    private fun portrait2() {
        var linearParams = LinearLayout.LayoutParams(binding.playR.layoutParams)
        linearParams.height = PixelUtils.dip2px(this, 240f)
        binding.playR.layoutParams = linearParams
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen?.visibility = View.VISIBLE
        danmu_edit?.visibility = View.GONE
    }

    /**
     * Forces landscape with immersive sticky bars. landscape2 only resizes the player and keeps
     * danmu_edit hidden.
     */
    private fun landscape() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        //隐藏状态栏
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        var linearParams = LinearLayout.LayoutParams(binding.playR.layoutParams)
        linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.playR.layoutParams = linearParams
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen2?.visibility = View.GONE
        danmu_edit?.visibility = View.VISIBLE
    }

    private fun landscape2() {
        var linearParams = LinearLayout.LayoutParams(binding.playR.layoutParams)
        linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.playR.layoutParams = linearParams
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen?.visibility = View.GONE
        danmu_edit?.visibility = View.GONE
    }

    private fun controllerLock() {
        // A null controllerTop counts as hidden, so the controls are shown.
        if (controllerTop != null && controllerTop!!.visibility == View.VISIBLE) {
            controllerTop?.visibility = View.INVISIBLE
            controllerBottom?.visibility = View.INVISIBLE
            mainPlay?.visibility = View.INVISIBLE
            lock?.setImageResource(R.drawable.lock_true)
        } else {
            controllerTop?.visibility = View.VISIBLE
            controllerBottom?.visibility = View.VISIBLE
            mainPlay?.visibility = View.VISIBLE
            lock?.setImageResource(R.drawable.lock_false)
        }
    }


    private fun playLast() {
        // Stops at the first episode. An out-of-range source or episode gives an empty url.
        if (page <= 0) return
        page--
        htmlType = 2
        viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url?:"")
    }

    private fun playNext() {
        Log.e("playNext","1111111111111111")
        // Stops at the last episode. This throws if sources or episodes are missing.
        if (page >= videoDetailsData?.sources?.get(sourceNum)?.episodes?.size?.minus(1)!!) return
            page++
        htmlType = 2
        viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url?:"")
    }



    private fun danMuOnPause() {
        // The periodic task stops first so no comments are queued while paused. The view is only
        // paused once it is prepared.
        danmuManage?.stopPeriodicTask()
        if (svDanmuView?.isPrepared == true) {
            svDanmuView?.pause()
        }
    }

    fun danMuOnResume() {
        danmuManage?.startPeriodicTask()
        // The view is resumed only if it is prepared and actually paused.
        if (svDanmuView?.isPrepared == true && svDanmuView?.isPaused == true) {
            svDanmuView?.resume()
        }
    }


    private fun getDefaultDanmakuParser(): BaseDanmakuParser {
        return object : BaseDanmakuParser() {

            public override fun parse(): IDanmakus? {
                // The view starts empty. Every comment comes from addDanmaku.
                return Danmakus()
            }
        }
    }


    fun setWindow2() {
        val mWindow = this.window
        val decorView: View = mWindow.decorView
        val option: Int =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        // Lets the layout draw under a transparent status bar.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        mWindow.statusBarColor = Color.TRANSPARENT
    }

    fun showPlayReward(result: String){
        val dialog = TipDialog(this, "提示", "观看一条广告即可播放视频")
        dialog.setTipListener(object : TipDialog.TipListener {
            // Declining the ad closes the player.
            override fun close() {
                finish()
            }

            override fun sure() {
                AdShowManager.showRewardAd(
                    this@VideoPlayDetailsActivity,
                    ShowPlayRewardSureAdDelegate(
                        this@VideoPlayDetailsActivity,
                        result,
                        adsViewModel,
                        AdTrigger.CUIGENG.value,
                        loadingDialog
                    ),
                    App.isVip()
                )
            }
        })
        dialog.show()
    }

}
