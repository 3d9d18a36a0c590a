/*
 * Centered unlock prompt that displays the lockSet count with a close icon and an unlock button.
 * The scene lazily picks one of two layouts. onCreate inflates that layout, fixes the count and
 * wires the buttons to the listeners given through setListener. show then widens the window.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.quatetia.seeplusearn.R

/**
 * 解锁弹窗
 *
 * [scene] 决定布局（分集 vs 大结局）
 */
class UnlockDialog(
    context: Context,
    private var lockSet: Int,
    private val scene: DramaUnlockScene = DramaUnlockScene.EPISODE,
) : Dialog(context, R.style.media_BottomDialog) {

    /**
     * EPISODE maps to unlock_dialog and FINALE to unlock_dialog_end; the when covers both scenes.
     */
    private val layoutRes: Int by lazy {
        when (scene) {
            DramaUnlockScene.EPISODE -> R.layout.unlock_dialog
            DramaUnlockScene.FINALE -> R.layout.unlock_dialog_end
        }
    }

    private var closeListener: View.OnClickListener? = null
    private var adListener: View.OnClickListener? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutRes)
        setCanceledOnTouchOutside(false)
        // Counts below 1 are shown as 2, so lockSet 0 or -3 displays "2"; a count of 1 or more
        // displays as given.
        if (lockSet < 1) {
            lockSet = 2
        }
        findViewById<TextView>(R.id.tv_unlock_count)?.text = "$lockSet"
        findViewById<View>(R.id.iv_unlock_close)?.setOnClickListener {
            dismiss()
            closeListener?.onClick(it)
        }
        // Unlike the close icon, this button leaves the dialog open; closing it is up to the ad
        // listener.
        findViewById<View>(R.id.unlock_now)?.setOnClickListener { adListener?.onClick(it) }
    }

    /**
     * Returns this so the call can be chained after the constructor; the click handlers read the
     * fields at tap time.
     */
    fun setListener(ad: View.OnClickListener?, close: View.OnClickListener?): UnlockDialog {
        adListener = ad
        closeListener = close
        return this
    }

    /**
     * Attributes are set after super.show(), once the window is showing, so the dialog spans the
     * full width, wraps its height and is centered.
     */
    override fun show() {
        super.show()
        val window = this.window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        window.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes ?: return
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.window?.attributes = layoutParams
    }
}
