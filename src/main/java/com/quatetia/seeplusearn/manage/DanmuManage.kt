/*
 * Runs a one-second tick on the main thread that hands the stored list and flag to a listener.
 * Nothing runs until DanmuManage() is called, which creates the handler and runnable and posts the
 * first tick. Each tick then reposts itself. stopPeriodicTask pauses the loop, startPeriodicTask
 * resumes it, and destroy drops the handler.
 */
package com.quatetia.seeplusearn.manage

import android.os.Handler
import android.os.Looper
import com.quatetia.seeplusearn.data.model.remote.video.DanMuListData

class DanmuManage {
    private var mHandler: Handler? = null
    private var mPeriodicRunnable: Runnable? = null
    private var danmuListBean: List<DanMuListData>? = null
    private var isDanmu = false
    private var danmuListener: DanmuListener? = null

    // A plain method, not a constructor: the periodic task starts only when this is called
    fun DanmuManage() {
        initDanmu()
    }

    fun getBean(): List<DanMuListData>? {
        return danmuListBean
    }

    fun setBean(bean: List<DanMuListData>) {
        danmuListBean = bean
    }

    private fun initDanmu() {
        mHandler = Handler(Looper.getMainLooper())
        mPeriodicRunnable = object : Runnable {
            override fun run() {
                // A missing listener or list skips only the callback; the next tick is still
                // scheduled.
                if (null != danmuListener && null != danmuListBean) danmuListener!!.danmuRun(
                    danmuListBean!!,
                    isDanmu
                )
                mHandler!!.postDelayed(this, INTERVAL_MS)
            }
        }
        startPeriodicTask()
    }

    fun startPeriodicTask() {
        if (mHandler != null) {
            // Removing first stops a repeated start from running two loops of the same runnable.
            mHandler!!.removeCallbacks(mPeriodicRunnable!!)
            mHandler!!.post(mPeriodicRunnable!!)
        }
    }

    fun stopPeriodicTask() {
        if (mHandler != null && mPeriodicRunnable != null) {
            mHandler!!.removeCallbacks(mPeriodicRunnable!!)
        }
    }

    fun destroy() {
        stopPeriodicTask()
        // With the handler null, startPeriodicTask does nothing until DanmuManage() is called
        // again.
        mHandler = null
        mPeriodicRunnable = null
    }

    fun setDanmuListener(danmuListener: DanmuListener?) {
        this.danmuListener = danmuListener
    }

    interface DanmuListener {
        fun danmuRun(bean: List<DanMuListData>, isDanmu: Boolean)
    }

    companion object {
        const val INTERVAL_MS: Long = 1000
    }
}
