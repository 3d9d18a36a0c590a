/*
 * Handles the danmaku input dialog without touching playback, and closing it does nothing.
 * Confirming adds the trimmed text as a local danmaku stamped with the current time. It then sends
 * the text, with the video name and the position in seconds, through the activity's view model.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.widget.EditText
import com.quatetia.seeplusearn.ui.dialog.EditViewDialog
import com.google.android.exoplayer2.util.Log

class EditDanmakuListener(private val activity: VideoPlayDetailsActivity) :
    EditViewDialog.TipListener {

    override fun close() {
    }

    override fun sure(editText: EditText?, color: String) {
        Log.e("增加一条弹幕", editText?.text.toString().trim { it <= ' ' })
        activity.addDanmaku(
            System.currentTimeMillis(),
            editText?.text.toString().trim { it <= ' ' },
            color,
            true,
            1001
        )
        // The position is truncated to whole seconds, so 9999 ms is sent as "9".
        activity.viewModel.sendBulletComments(
            activity.videoDetailsData?.name ?: "",
            (activity.playManage?.player?.contentPosition!!.toInt() / 1000).toString(),
            editText?.text.toString().trim { it <= ' ' },
            color ?: "#ffffff"
        )

    }
}
