/*
 * Plays one drama video in a page whose playback is gated behind a rewarded ad. initData reads the
 * title, cover and stats from the intent, builds the description text, creates a PlayManage,
 * publishes it as PlayManage.current and wires its listener to the play icon and loading spinner.
 * It then asks the user to watch an ad, and only a valid reward followed by the ad closing starts
 * playback. A touch listener on the video view splits the screen into brightness, volume and seek
 * zones. A GestureDetector turns a double tap into play or pause. Two independent fullscreen modes
 * and the lifecycle hooks drive the same PlayManage instance.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.PixelUtils
import com.quatetia.seeplusearn.common.utils.StatusBarUtil
import com.quatetia.seeplusearn.common.utils.TimeUtils
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.databinding.ActivityDramaPlayBinding
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.viewmodel.DramaViewModel
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.jingzhixing.fj.common.utils.GlideUtil

class DramaPlayActivity : BaseActivity<ActivityDramaPlayBinding, DramaViewModel>() {
    /**
     * Runs on the main looper, so binding can be touched here; a message with what == 1 turns the
     * player view's built-in controller back on, and any other code is ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                binding.videoView.setUseController(true)
            }
        }
    }
    /**
     * Time of the last ACTION_DOWN on the video view; ACTION_UP compares against it to tell a
     * quick tap from a deliberate seek drag.
     */
    private var startClickTime: Long = 0
    /**
     * Target position in milliseconds for a horizontal seek drag: taken from the player on
     * ACTION_DOWN, moved in 2000 ms steps while dragging, and applied with seekTo on ACTION_UP.
     */
    var startPlay: Long = 0
    /**
     * Gesture zone chosen on ACTION_DOWN: 1 brightness, 2 volume, 3 seek, and 0 once the finger is
     * lifted.
     */
    private var status = 0
    /**
     * The two flags track separate fullscreen modes; the back button and onBackPressed leave
     * isFullscreen first and only then isFullscreen2.
     */
    var isFullscreen = false
    var isFullscreen2 = false
    private var gestureDetector: GestureDetector? = null
    /**
     * Reference point of the drag; each applied brightness, volume or seek step moves it to the
     * current event, so the next step is measured from there.
     */
    private var startDropX = 0f
    var startDropY = 0f
    private var videoUrl: String? = null
    /**
     * Created in initData and cleared from PlayManage.current in onDestroy; every touch and click
     * handler null-checks it at event time.
     */
    var playManage: PlayManage? = null

    private var mainPlay: ImageView? = null
    private var fullScreen: ImageView? = null
    private var fullScreen2: ImageView? = null
    private var playBt: RelativeLayout? = null
    private var lock: ImageView? = null
    private var back: ImageView? = null
    private var last: ImageView? = null
    private var next: ImageView? = null
    private var speed: TextView? = null
    private var mTitle: TextView? = null
    private var controllerBottom: LinearLayout? = null
    private var controllerTop: LinearLayout? = null
    private var dramaTitle = ""

    private val adsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(): ActivityDramaPlayBinding {
        return ActivityDramaPlayBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<DramaViewModel> {
        return DramaViewModel::class.java
    }

    /**
     * Reads all page data from the intent; missing string extras become null and missing numbers
     * 0, and those values simply drop out of the text built below.
     */
    override fun initData() {
        super.initData()
        videoUrl = intent.getStringExtra("videoUrl")
        dramaTitle = intent.getStringExtra("title") ?: ""
        val coverImage = intent.getStringExtra("coverImage")
        val description = intent.getStringExtra("description")
        val tags = intent.getStringExtra("tags")
        val totalEpisodes = intent.getIntExtra("totalEpisodes", 0)
        val heatValue = intent.getLongExtra("heatValue", 0)
        val score = intent.getDoubleExtra("score", 0.0)
        StatusBarUtil.setImmersiveStatusBar(this, false)
        setWindow2()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.main2)
        // The !! throws if the inflated layout has no exo_progress view.
        val exoProgress: DefaultTimeBar = findViewById(R.id.exo_progress)!!
        exoProgress.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {

            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {

            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {

            }
        })
        mainPlay = findViewById(R.id.mainPlay)
        fullScreen = findViewById(R.id.fullScreen)
        fullScreen2 = findViewById(R.id.fullScreen2)
        playBt = findViewById(R.id.playBt)
        lock = findViewById(R.id.lock)
        back = findViewById(R.id.back)
        last = findViewById(R.id.last)
        next = findViewById(R.id.next)
        speed = findViewById(R.id.speed)
        controllerBottom = findViewById(R.id.controllerBottom)
        controllerTop = findViewById(R.id.controllerTop)
        mTitle = findViewById(R.id.mTitle)
        // The same title fills the page heading, the controller's top bar and the detail name.
        binding.titleTv.setText(dramaTitle)
        mTitle?.setText(dramaTitle)
        binding.nameTv.setText(dramaTitle)
        
        // 组装简介：简介 + 集数 + 热度 + 评分 + 标签
        val sb = StringBuilder()
        // Each part is added only when present, e.g. description "A", 12 episodes, heat 0, score
        // 8.5, tags "x" gives "A\n共 12 集 · 评分 8.5\n标签：x"; with no episodes, the heat and score
        // parts follow the description on the same line.
        if (!description.isNullOrEmpty()) {
            sb.append(description)
        }
        if (totalEpisodes > 0) {
            sb.append("\n共 $totalEpisodes 集")
        }
        if (heatValue > 0) {
            sb.append(" · 热度 $heatValue")
        }
        if (score > 0) {
            sb.append(" · 评分 $score")
        }
        if (!tags.isNullOrEmpty()) {
            sb.append("\n标签：$tags")
        }
        binding.typeTv.setText(sb.toString())
        
        if (!coverImage.isNullOrEmpty()) {
            GlideUtil.loadImage(this, coverImage, binding.iconImg)
        }
        // Set up before playManage exists; this is fine because the gesture callbacks only read
        // playManage when a touch arrives.
        initGesture()
        playManage = PlayManage()
        // Publishes this instance globally; onDestroy clears it only while it still points here,
        // so a newer page's instance is not wiped.
        PlayManage.current = playManage
        playManage!!.setProgressBar(binding.progressBar)
        playManage!!.setMainPlay(mainPlay)
        playManage!!.setTipTxt(binding.tipTxt)
        // The spinner is shown only while the player is loading and not playing; a ready state or
        // the start of playback always hides it.
        playManage!!.playListener = object : PlayManage.PlayListener {
            override fun stateReady(url: String?) {
                binding.progressBar.visibility = View.GONE
            }

            override fun stateEnd() {}

            override fun danmu() {}

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    mainPlay?.setImageResource(R.drawable.ic_player_play)
                    binding.progressBar.visibility = View.GONE
                } else {
                    mainPlay?.setImageResource(R.drawable.ic_player_pause)
                    // Paused because of buffering keeps the spinner; paused by the user hides it.
                    if (playManage != null && playManage!!.isLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {
                if (isLoading) {
                    // A background load during active playback does not bring the spinner back.
                    if (playManage != null && playManage!!.isPlaying) {
                        binding.progressBar.visibility = View.GONE
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                } else {
                    binding.progressBar.visibility = View.GONE
                }
            }

            override fun playError() {
                ToastUtil.showMessage("视频加载较慢，请稍后重试")
            }
        }
        // An empty or null URL shows a toast and never opens the ad dialog, so the page stays
        // without playback.
        if (!TextUtils.isEmpty(videoUrl)) {
            showPlayReward(videoUrl!!)
        } else {
            ToastUtil.showMessage("播放地址为空")
        }
        //加载详情页原生广告
        AdShowManager.showNativeAd(
            this,
            binding.adsView2,
            object : NativeAdStateDelegate(adsViewModel, AdTrigger.PLAY_DETAILS_NATIVE.value) {
            },
            App.isVip
        )
    }

    /**
     * Binds the controller views found in initData; they are nullable, so a layout without one of
     * them just leaves that action unbound.
     */
    override fun initClick() {
        super.initClick()
        //进出全屏
        fullScreen?.setOnClickListener(View.OnClickListener { toggleFullscreen() })
        fullScreen2?.setOnClickListener(View.OnClickListener { toggleFullscreen2() })
        // Toggles by the player's live state rather than the icon, so a stale icon cannot invert
        // the action.
        mainPlay?.setOnClickListener(View.OnClickListener {
            if (playManage != null && playManage!!.isPlaying) {
                playManage?.pause()
                binding.progressBar.visibility = View.GONE
            } else {
                playManage?.play()
            }
        })
        // Tapping the play area only hides a leftover spinner while the video is playing; it never
        // starts or stops playback.
        playBt?.setOnClickListener(View.OnClickListener {
            if (playManage != null && playManage!!.isPlaying) {
                binding.progressBar.visibility = View.GONE
            }
        })
        lock?.setOnClickListener(View.OnClickListener { controllerLock() })
        // Same order as onBackPressed: leave landscape fullscreen, then the stretched mode, and
        // only otherwise close the page.
        back?.setOnClickListener(View.OnClickListener {
            if (isFullscreen) {
                portrait()
                isFullscreen = !isFullscreen
            } else if (isFullscreen2) {
                portrait2()
                isFullscreen2 = !isFullscreen2
            } else {
                finish()
            }
        })
        last?.setOnClickListener(View.OnClickListener { ToastUtil.showMessage("已是第一集") })
        next?.setOnClickListener(View.OnClickListener { ToastUtil.showMessage("已是最后一集") })
        // The built-in controller is switched off while the speed panel is open, and speedClose
        // switches it back on.
        speed?.setOnClickListener(View.OnClickListener {
            binding.speedLl.visibility = View.VISIBLE
            binding.videoView.setUseController(false)
        })

        // Index and rate pair up as 0→3.0x, 1→2.0x, 2→1.5x, 3→1.25x, 4→1.0x, 5→0.5x; setSpeed only
        // recolours the labels and speedPlay changes the rate.
        binding.speed1.setOnClickListener {
            setSpeed(0)
            playManage?.speedPlay(3.0f, binding.speedLl, binding.videoView)
        }
        binding.speed2.setOnClickListener {
            setSpeed(1)
            playManage?.speedPlay(2.0f, binding.speedLl, binding.videoView)
        }
        binding.speed3.setOnClickListener {
            setSpeed(2)
            playManage?.speedPlay(1.5f, binding.speedLl, binding.videoView)
        }
        binding.speed4.setOnClickListener {
            setSpeed(3)
            playManage?.speedPlay(1.25f, binding.speedLl, binding.videoView)
        }
        binding.speed5.setOnClickListener {
            setSpeed(4)
            playManage?.speedPlay(1.0f, binding.speedLl, binding.videoView)
        }
        binding.speed6.setOnClickListener {
            setSpeed(5)
            playManage?.speedPlay(0.5f, binding.speedLl, binding.videoView)
        }
        binding.speedClose.setOnClickListener {
            binding.speedLl.visibility = View.GONE
            binding.videoView.setUseController(true)
        }
    }

    /**
     * The touch listener handles brightness, volume and seek drags itself, then passes every event
     * to the detector; the detector's return value decides whether the view consumes the touch.
     */
    private fun initGesture() {
        gestureDetector = GestureDetector(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                // A double tap toggles play and pause the same way the centre play button does.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    if (playManage != null && playManage!!.isPlaying) {
                        playManage?.pause()
                        binding.progressBar.visibility = View.GONE
                    } else {
                        playManage?.play()
                    }
                    return true
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    return true
                }
            })

        binding.videoView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Zones are taken from the display width. On a 1080 px screen the quarter is 270,
                // so x < 270 adjusts brightness, x > 810 adjusts volume and anything between
                // seeks.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    startDropX = event.x
                    startDropY = event.y
                    startClickTime = System.currentTimeMillis()
                    // With no player yet, before the reward is earned, seeking starts from 0.
                    startPlay = if (playManage?.player != null) {
                        playManage!!.player!!.currentPosition
                    } else {
                        0
                    }
                    val screenWidth = resources.displayMetrics.widthPixels
                    val quarterWidth = screenWidth / 4f
                    if (startDropX < quarterWidth) {//亮度
                        status = 1
                    } else if (startDropX > quarterWidth * 3) {//音量
                        status = 2
                    } else {
                        status = 3
                    }
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    val x = event.x - startDropX
                    val y = event.y - startDropY
                    when (status) {
                        1 -> {//亮度
                            // Acts only when the move is more vertical than horizontal. Each
                            // qualifying move event changes brightness by 0.01, so the change
                            // counts events, not distance.
                            if (Math.abs(y) > Math.abs(x)) {
                                val window = window
                                val layoutParams: WindowManager.LayoutParams =
                                    window.attributes
                                // A negative screenBrightness means the window follows the system
                                // setting; it is treated as 0.5 so the first step has a base to
                                // move from.
                                if (layoutParams.screenBrightness < 0) {
                                    layoutParams.screenBrightness = 0.5f
                                }
                                // Dragging down lowers the value and dragging up raises it,
                                // clamped to 0..1.
                                layoutParams.screenBrightness = if (startDropY < event.y) {
                                    (layoutParams.screenBrightness - 0.01f).coerceAtLeast(0f)
                                } else {
                                    (layoutParams.screenBrightness + 0.01f).coerceAtMost(1f)
                                }
                                window.attributes = layoutParams
                                // The value is truncated to a whole percent for the overlay.
                                binding.brightnessTv.setText((layoutParams.screenBrightness * 100).toInt().toString() + "%")
                                binding.brightness.visibility = View.VISIBLE
                                startDropY = event.y
                            }
                        }

                        2 -> {//音量
                            // Needs the vertical movement to beat the horizontal one by at least 3
                            // px, a stricter test than for brightness. The player's volume is
                            // stepped by 0.01 and clamped to 0..1.
                            if (Math.abs(y) - Math.abs(x) >= 3 && playManage?.player != null) {
                                var volume =
                                    if (startDropY < event.y) playManage?.player?.volume!! - 0.01f else playManage?.player?.volume!! + 0.01f
                                volume = volume.coerceIn(0f, 1f)
                                playManage?.player?.volume = volume
                                binding.volumeTv.setText(((volume * 100).toInt()).toString() + "%")
                                binding.volume.visibility = View.VISIBLE
                                startDropY = event.y
                            }
                        }

                        // Each horizontal-dominant move event shifts the target by 2000 ms, e.g.
                        // from 10000 three rightward events give 16000. The target is clamped to
                        // the duration, and a negative (unknown) duration is coerced to 0, which
                        // pins the target at 0.
                        3 -> {//进度
                            // 检查水平滑动是否明显
                            if (Math.abs(x) > Math.abs(y)) {
                                // 调整进度条，设定为 2000ms
                                startPlay = if (startDropX < event.x) {
                                    startPlay + 2000
                                } else {
                                    startPlay - 2000
                                }

                                // 确保进度在合法范围内
                                // 使用范围检查来限制 startPlay 值
                                startPlay = startPlay.coerceIn(
                                    0,
                                    if (playManage?.player != null) playManage!!.player!!.getDuration().coerceAtLeast(0) else 0
                                )

                                // 更新 UI
                                binding.slidingTime.setText(TimeUtils.checkTime((startPlay)))
                                // This visibility doubles as the flag that at least one seek step
                                // happened; ACTION_UP checks it before seeking.
                                binding.slidingTime.visibility = View.VISIBLE

                                // 更新 startDropX
                                startDropX = event.x
                            }
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // Seeks only if the press lasted more than 250 ms, the drag started in the
                    // seek zone and a seek step was shown, so a plain tap or a double tap never
                    // jumps position.
                    if (startClickTime + 250 < System.currentTimeMillis() && status == 3 && binding.slidingTime.visibility == View.VISIBLE) {
                        if (playManage?.player != null) {
                            playManage!!.player!!.seekTo(startPlay)
                        }
                    }
                    // Every overlay is hidden and the zone reset on lift, whichever gesture was
                    // active.
                    binding.slidingTime.visibility = View.GONE
                    binding.brightness.visibility = View.GONE
                    binding.volume.visibility = View.GONE
                    status = 0
                }
                // The !! relies on initGesture having assigned the detector before the listener
                // was attached, which this method does.
                return gestureDetector!!.onTouchEvent(event)
            }
        })
    }

    /**
     * Resets all six labels to white, then highlights the chosen one; an index outside 0..5 leaves
     * them all white.
     */
    private fun setSpeed(pos: Int) {
        binding.speed1.setTextColor(resources.getColor(R.color.white))
        binding.speed2.setTextColor(resources.getColor(R.color.white))
        binding.speed3.setTextColor(resources.getColor(R.color.white))
        binding.speed4.setTextColor(resources.getColor(R.color.white))
        binding.speed5.setTextColor(resources.getColor(R.color.white))
        binding.speed6.setTextColor(resources.getColor(R.color.white))
        val color = resources.getColor(R.color.yellow2)
        when (pos) {
            0 -> {
                binding.speed1.setTextColor(color)
            }

            1 -> {
                binding.speed2.setTextColor(color)
            }

            2 -> {
                binding.speed3.setTextColor(color)
            }

            3 -> {
                binding.speed4.setTextColor(color)
            }

            4 -> {
                binding.speed5.setTextColor(color)
            }

            5 -> {
                binding.speed6.setTextColor(color)
            }
        }
    }

    /**
     * Uses the top bar's visibility as the lock state. Locking makes the bars and play button
     * INVISIBLE, so they keep their layout space; the lock icon itself stays visible so the user
     * can unlock.
     */
    private fun controllerLock() {
        if (controllerTop?.visibility == View.VISIBLE) {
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

    /**
     * The flag is flipped after the layout change, so it always records the mode just entered.
     */
    private fun toggleFullscreen() {
        if (isFullscreen) {
            portrait()
        } else {
            landscape()
        }
        isFullscreen = !isFullscreen
    }

    private fun toggleFullscreen2() {
        if (isFullscreen2) {
            portrait2()
        } else {
            landscape2()
        }
        isFullscreen2 = !isFullscreen2
    }

    /**
     * Forces portrait, restores the visible system bars and sets the player container back to 240
     * dp. It shows fullScreen2 again, which landscape hid.
     */
    private fun portrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        var rlParams =
            LinearLayout.LayoutParams(binding.playR.layoutParams)
        rlParams.height = PixelUtils.dip2px(this, 240f)
        binding.playR.setLayoutParams(rlParams)
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen2?.visibility = View.VISIBLE
    }

    /**
     * Undoes landscape2 only: height back to 240 dp and the fullScreen button shown again, with no
     * orientation or system UI change.
     */
    private fun portrait2() {
        var rlParams =
            LinearLayout.LayoutParams(binding.playR.layoutParams)
        rlParams.height = PixelUtils.dip2px(this, 240f)
        binding.playR.setLayoutParams(rlParams)
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen?.visibility = View.VISIBLE
    }

    /**
     * Forces landscape, hides the status and navigation bars with sticky immersive mode and
     * stretches the player container to fill its parent. Hiding fullScreen2 keeps the second mode
     * from being entered on top of this one.
     */
    private fun landscape() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        var rlParams =
            LinearLayout.LayoutParams(binding.playR.layoutParams)
        rlParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.playR.setLayoutParams(rlParams)
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen2?.visibility = View.GONE
    }

    /**
     * Stretches the container without rotating or hiding the system bars, and hides fullScreen so
     * the landscape mode cannot be stacked on it.
     */
    private fun landscape2() {
        var rlParams =
            LinearLayout.LayoutParams(binding.playR.layoutParams)
        rlParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.playR.setLayoutParams(rlParams)
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen?.visibility = View.GONE
    }

    /**
     * Leaves whichever fullscreen mode is active before letting the activity close.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            portrait()
            isFullscreen = !isFullscreen
        } else if (isFullscreen2) {
            portrait2()
            isFullscreen2 = !isFullscreen2
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Pairs with pauseOnLeave in onPause; what is resumed depends on the state PlayManage recorded
     * when the page was left.
     */
    override fun onResume() {
        super.onResume()
        playManage?.resumeOnReturn()
    }

    /**
     * pauseOnLeave clears playWhenReady as well as pausing, so a playing video does not resume on
     * its own when the page returns; one that was still loading starts again in onResume.
     */
    override fun onPause() {
        super.onPause()
        playManage?.pauseOnLeave()
    }

    /**
     * A second guard that pauses playback if it is still running after onPause.
     */
    override fun onStop() {
        super.onStop()
        if (playManage != null && playManage!!.isPlaying) {
            playManage?.pause()
        }
    }

    /**
     * The current-instance check runs before destroy so only this page's player is unregistered
     * and released.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (PlayManage.current === playManage) PlayManage.current = null
        playManage?.destroy()
    }

    /**
     * Lets content draw under a transparent status bar while keeping a stable layout; initData
     * calls this right after the immersive status bar setup.
     */
    private fun setWindow2() {
        val window = window
        val decorView = window.decorView
        val option =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)//全屏

        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Gates playback behind a rewarded ad: cancelling the dialog closes the page, and accepting
     * shows the ad. The URL is kept in the closure until the ad ends.
     */
    fun showPlayReward(result: String) {
        val tipDialog = TipDialog(this, "提示", "观看一条广告即可播放视频")
        tipDialog.tipListener = object : TipDialog.TipListener {
            override fun close() {
                this@DramaPlayActivity.finish()
            }

            override fun sure() {
                AdShowManager.showRewardAd(
                    this@DramaPlayActivity,
                    object : RewardAdStateDelegate(
                        adsViewModel,
                        AdTrigger.CUIGENG.value,
                        loadingDialog = loadingDialog
                    ) {
                        // 仅在获得有效奖励后才开始播放
                        var isComplete = false
                        // Playback starts only after the ad is closed and a valid reward arrived,
                        // so closing early leaves the page without video. initPlay must create the
                        // player before it is attached to the view.
                        override fun onAdClose(ecpmInfo: AdEcpmInfo?, transId: String?) {
                            super.onAdClose(ecpmInfo, transId)
                            if (isComplete) {
                                playManage!!.initPlay(result)
                                binding.videoView.setPlayer(playManage!!.player)
                            }
                        }

                        override fun onReward(
                            ecpmInfo: AdEcpmInfo?,
                            transId: String?,
                            isRewardValid: Boolean,
                            rewardType: Int,
                            extraInfo: Bundle?
                        ) {
                            super.onReward(
                                ecpmInfo,
                                transId,
                                isRewardValid,
                                rewardType,
                                extraInfo
                            )
                            // An invalid reward leaves the flag false, and onAdClose then skips
                            // playback.
                            if (isRewardValid) {
                                isComplete = true
                            }
                        }
                    }, App.isVip
                )

            }
        }
        tipDialog.show()
    }

}
