/*
 * Wraps one ExoPlayer to play a single URL, loading it either progressively or as HLS, and passes
 * its state changes to a PlayListener and to a progress bar, tip text and play button handed in
 * through the setters. initPlay must run first. It starts an 8-second watchdog that reports
 * playError unless the player reaches READY first, then prepares the source and attaches the
 * listener. A separate loop on the main looper, started and stopped by the caller, reports the
 * position and duration in whole seconds while playing. pauseOnLeave and resumeOnReturn share one
 * flag, and destroy cancels both timers and releases the player.
 */
package com.quatetia.seeplusearn.manage

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util

@SuppressLint("StaticFieldLeak")
class PlayManage {
    var mainUrl: String? = null
    /**
     * True from initPlay until the player reaches STATE_READY, and the watchdog reports failure
     * only while it is still true.
     */
    private var playError: Boolean = false
    var playListener: PlayListener? = null
    private var progressBar: ProgressBar? = null
    private var tipTxt: TextView? = null
    private var mainPlay: ImageView? = null
    var page: Int = 0
        private set

    /** 每多少毫秒回调一次播放进度 */
    private val PROGRESS_INTERVAL = 1000L
    
    /** 进度回调: (currentSeconds, totalSeconds) */
    var onProgressListener: ((Int, Int) -> Unit)? = null
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable reschedules itself on every run, even when nothing is playing, so the loop
     * survives pauses and ends only through stopProgressLoop or destroy. For example, a position
     * of 65,400 ms and a duration of 180,000 ms are reported as (65, 180), because integer
     * division truncates.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            player?.let { exoPlayer ->
                if (exoPlayer.isPlaying) {
                    val current = exoPlayer.currentPosition
                    val duration = exoPlayer.duration
                    val currentSec = (current / 1000).toInt()
                    val totalSec = (duration / 1000).toInt()
                    // 调用上面的进度回调
                    onProgressListener?.invoke(currentSec, totalSec)
                }
            }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    /** 外部调用此方法开始播放进度循环回调 */
    fun startProgressLoop() {
        // Removing the pending run first keeps a second call from running two loops at once and
        // doubling the callback rate.
        progressHandler.removeCallbacks(progressRunnable)
        progressHandler.postDelayed(progressRunnable, PROGRESS_INTERVAL)
    }

    /** 外部调用此方法停止进度循环回调 */
    fun stopProgressLoop() {
        progressHandler.removeCallbacks(progressRunnable)
    }

    private var sourceNum = 0

    // 延时检查：到时仍未进入就绪状态则回调播放失败
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 is the only one handled. initPlay posts it with an 8000 ms delay, and
            // initPlay and destroy remove it.
            if (msg.what == 1) {
                if (playError && playListener != null) {
                    playListener!!.playError()
                }
            }
        }
    }

    /**
     * Built as soon as the object is constructed, using the application context. The private
     * setter leaves destroy as the only place that clears it.
     */
    var player: SimpleExoPlayer? = SimpleExoPlayer.Builder(App.instance).build()
        private set

    companion object {
        @Volatile
        var current: PlayManage? = null
    }

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                }

                Player.STATE_BUFFERING -> {

                }

                // Clearing playError here turns the pending watchdog message into a no-op. The
                // progress bar and tip text are dereferenced with !!, so setProgressBar and
                // setTipTxt must be called before playback becomes ready.
                Player.STATE_READY -> run {
                    playError = false
                    playListener?.stateReady(mainUrl)
                    progressBar!!.visibility = View.GONE
                    tipTxt!!.visibility = View.GONE
                    Log.e("progress1", "播放进度:" + player!!.currentPosition + "/" + player!!.duration)
                }

                // The looping source wraps the video with a count of 1, so this state arrives
                // after a single pass. mainPlay must have been set to a non-null view through
                // setMainPlay.
                Player.STATE_ENDED -> {
                    playListener?.stateEnd()
                    mainPlay!!.setImageResource(R.drawable.ic_player_pause)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            playListener?.onIsPlayingChanged(isPlaying)
            Log.e("progress2", "播放进度:" + player!!.currentPosition + "/" + player!!.duration)
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            playListener?.onIsLoadingChanged(isLoading)
            Log.e("progress3", "播放进度:" + player!!.currentPosition + "/" + player!!.duration)
        }

        override fun onSeekProcessed() {
            super.onSeekProcessed()
            // Each completed seek fires the danmu callback.
            playListener?.danmu()
            Log.e("progress4", "播放进度:" + player!!.currentPosition + "/" + player!!.duration)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            Log.e("progress5", "播放进度:" + player!!.currentPosition + "/" + player!!.duration)
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            Log.e("progress6", "播放进度:" + player!!.currentPosition + "/" + player!!.duration)
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            super.onTracksChanged(trackGroups, trackSelections)
            Log.e("progress7", "播放进度:" + player!!.currentPosition + "/" + player!!.duration)
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            Log.e("onEvents", "onEvents:" + events[0])
            if (events.contains(Player.EVENT_PLAYBACK_PARAMETERS_CHANGED) || events.contains(Player.EVENT_TIMELINE_CHANGED)) {
                val currentPosition = player.currentPosition
                val duration = player.duration

                // Converts the position to a percentage. For example, 30,000 ms of 120,000 ms
                // gives 25.0, and a duration that is unknown or zero gives 0.
                val progress = if (duration > 0) (currentPosition * 100f / duration) else 0f
                Log.e("onEvents", "播放进度:$progress")
            }
        }
    }

    fun initPlay(url: String) {
        mainUrl = url
        playError = true
        handler.removeMessages(1)
        // Restarting the watchdog for each new URL keeps a message posted for an earlier URL from
        // firing early.
        handler.sendEmptyMessageDelayed(1, 8000)
        val defaultDataSourceFactory =
            DefaultDataSourceFactory(App.instance, Util.getUserAgent(App.instance, "Application"))
        // Only URLs whose text or path ends in "mp4" are played progressively, so a query or
        // fragment after the extension doesn't matter; every other URL is treated as an HLS stream.
        val videoSource: MediaSource = if (url.endsWith("mp4") || Uri.parse(url).path?.endsWith("mp4") == true) {
            ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(Uri.parse(url))
        } else {
            HlsMediaSource.Factory(defaultDataSourceFactory).createMediaSource(Uri.parse(url))
        }
        val loopingSource = LoopingMediaSource(videoSource, 1)
        player!!.prepare(loopingSource)
        player!!.playWhenReady = true
        // Removing the listener before adding it keeps repeated initPlay calls from registering it
        // twice and delivering every callback twice.
        player!!.removeListener(listener)
        player!!.addListener(listener)
    }

    fun speedPlay(playbackSpeed: Float, speed_ll: LinearLayout?, videoView: PlayerView) {
        val playbackParameters = PlaybackParameters(playbackSpeed)
        // For example, 1.5f plays at one and a half times normal speed. The call also resumes
        // playback, hides the speed panel when one is given and turns the player controls back on.
        player!!.playbackParameters = playbackParameters
        player!!.play()
        speed_ll?.visibility = View.GONE
        videoView.useController = true
    }

    fun setProgressBar(progressBar: ProgressBar) {
        this.progressBar = progressBar
    }

    fun setTipTxt(tipTxt: TextView) {
        this.tipTxt = tipTxt
    }

    fun setMainPlay(mainPlay: ImageView?) {
        this.mainPlay = mainPlay
    }

    val isPlaying: Boolean
        get() = if (player != null) {
            player!!.isPlaying
        } else false
    val isLoading: Boolean
        get() = if (player != null) {
            player!!.isLoading
        } else false

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    // Set when pauseOnLeave stopped a video that was still loading, so that resumeOnReturn lets
    // it start.
    private var playWhenReadyOnReturn = false

    /**
     * Clears playWhenReady as well as pausing, so the player does not start by itself once it
     * becomes ready while the screen is away.
     */
    fun pauseOnLeave() {
        // The flag is true only when the player wanted to play but was not yet playing, such as
        // while buffering. A video that was playing gets false, and so does one that was already
        // paused, because its playWhenReady is false.
        playWhenReadyOnReturn = !isPlaying && player?.playWhenReady == true
        player?.playWhenReady = false
        pause()
    }

    /** A playing video stays paused on return; one that was still loading starts again. */
    fun resumeOnReturn() {
        if (playWhenReadyOnReturn) player?.playWhenReady = true
        // Resetting the flag means a second return does not restart playback.
        playWhenReadyOnReturn = false
    }

    fun destroy() {
        // Cancels both timers before releasing the player, so no pending message or progress run
        // fires after release. After this, play, pause and the two state getters do nothing
        // because player is null.
        handler.removeMessages(1)
        progressHandler.removeCallbacks(progressRunnable)
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    val url: String
        get() = if (!TextUtils.isEmpty(mainUrl)) {
            mainUrl.toString()
        } else {
            ""
        }

    /**
     * In the shown code, playError comes only from the 8-second watchdog, and danmu only from a
     * completed seek.
     */
    interface PlayListener {
        fun stateReady(url: String?)
        fun stateEnd()
        fun playError()
        fun onIsPlayingChanged(isPlaying: Boolean)
        fun onIsLoadingChanged(isLoading: Boolean)
        fun danmu()
    }
}
