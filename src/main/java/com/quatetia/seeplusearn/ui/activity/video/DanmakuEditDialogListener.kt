/*
 * Handles the buttons of the danmaku input dialog. In fullscreen, both close and confirm resume a
 * paused player and its danmaku. Confirm then adds the trimmed text locally as a danmaku stamped
 * with the current wall-clock time. It also sends the text, with the video name and the playback
 * position in whole seconds, through the activity's view model.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.widget.EditText
import com.quatetia.seeplusearn.ui.dialog.EditViewDialog
import com.google.android.exoplayer2.util.Log

class DanmakuEditDialogListener(private val activity: VideoPlayDetailsActivity) :
    EditViewDialog.TipListener {

    override fun close() {
        if (activity.isFullscreen) { //横屏才执行
            // The comparison with != true also counts a missing playManage as not playing. play()
            // is then skipped by the safe call, but danMuOnResume still runs.
            if (activity.playManage?.isPlaying != true) {
                activity.playManage?.play()
                activity.danMuOnResume()
            }
        }
    }

    override fun sure(editText: EditText?, color: String) {

        Log.e("增加一条弹幕", editText?.text.toString().trim { it <= ' ' })
        if (activity.isFullscreen) {
            if (activity.playManage?.isPlaying != true) {
                activity.playManage?.play()
                activity.danMuOnResume()
            }
        }
        activity.addDanmaku(
            System.currentTimeMillis(),
            editText?.text.toString().trim { it <= ' ' },
            color,
            true,
            1001
        )
        // contentPosition is in milliseconds and integer division truncates, so 65400 ms is sent
        // as "65".
        activity.viewModel.sendBulletComments(
            activity.videoDetailsData?.name ?: "",
            (activity.playManage?.player?.contentPosition!!.toInt() / 1000).toString(),
            editText?.text.toString().trim { it <= ' ' },
            color ?: "#ffffff"
        )

    }
}
