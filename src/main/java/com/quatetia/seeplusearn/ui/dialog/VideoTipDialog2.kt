/*
 * Full-screen video prompt with a close icon, a button and an ad container. Its TipListener both
 * fills the container and is told when the button is pressed. The listener must be set before the
 * dialog is created, because init asks it for the banner only once, during onCreate.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import com.quatetia.seeplusearn.R

/**
 * 视频提示弹窗2
 */
class VideoTipDialog2(
        context: Context
) : Dialog(context, R.style.FullScreenDialog) {
    var tipListener: TipListener? = null

    private var close: ImageView? = null
    private var button: Button? = null
    private var adsView: FrameLayout? = null

    /**
     * 是否需要弹出提示
     */
    private var isTip: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video_tip2)
        close = findViewById(R.id.close)
        button = findViewById(R.id.button)
        adsView = findViewById(R.id.adsView)
        init()
    }

    private fun init() {
        close?.setOnClickListener {
            dismiss()
        }
        // The button empties the ad container before reporting close, and only when a listener is
        // set. The close icon dismisses without notifying anyone.
        button?.setOnClickListener {
            dismiss()
            if (tipListener != null) {
                adsView?.removeAllViews()
                tipListener?.close()
            }
        }
        tipListener?.run {
            showBanner(adsView);
        }
    }

    interface TipListener {

        fun showBanner(adsView: FrameLayout?)
        fun close()
    }

}
