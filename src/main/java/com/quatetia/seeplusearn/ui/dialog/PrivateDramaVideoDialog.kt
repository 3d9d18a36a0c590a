/*
 * Shows a bottom-styled unlock dialog that tracks a video task as a prefix line above
 * "(watched/required)", with the count colored. onCreate starts the count at 0, and callers update
 * it through setProgress. Close dismisses and then calls onClose, while unlock calls onPay without
 * dismissing. show() widens the window to full width after super.show().
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.utils.applyTitleGradient

class PrivateDramaVideoDialog(
    context: Context,
    private val categoryName: String,
    private val progressPrefix: String = "视频任务解锁",
    private val progressRequired: Int,
    private val onPay: () -> Unit,
    private val onClose: () -> Unit
) : Dialog(context, R.style.media_BottomDialog) {
    private val tvContent: TextView by lazy { findViewById<TextView>(R.id.tv_content)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_private_drama_video)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.category_name)!!.apply {
            text = categoryName
            applyTitleGradient()
        }
        tvContent.apply {
            text = buildProgress(0)
        }

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
            onClose()
        }
        findViewById<View>(R.id.btn_unlock)!!.setOnClickListener {
            onPay()
        }
    }

    /**
     * Call this only after onCreate, because the lazy lookup of tvContent needs the content view.
     * Values aren't clamped, so watched 5 with required 3 shows "(5/3)".
     */
    fun setProgress(watched: Int) {
        tvContent.text = buildProgress(watched)
    }

    /**
     * For example, with the default prefix, watched 1 and required 3, raw is the 6-character
     * prefix, a newline, then "(1/3)". indexOf returns 7, so the span covers 7 to 12. Because
     * progress is always appended, begin is never negative. However, a prefix that itself contains
     * the same "(x/y)" text would move the span onto that earlier match.
     */
    private fun buildProgress(watched: Int): CharSequence {
        val progress = "($watched/$progressRequired)"
        val raw = "$progressPrefix\n$progress"
        val begin = raw.indexOf(progress)
        return SpannableString(raw).apply {
            if (begin >= 0) {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF4A00")),
                    begin,
                    begin + progress.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * The width and gravity are applied after super.show(), so they take effect on the window that
     * is already showing.
     */
    override fun show() {
        super.show()
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.CENTER)
            attributes?.let { params ->
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                this.attributes = params
            }
        }
    }
}
