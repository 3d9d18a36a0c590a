/*
 * Shows a bottom-styled dialog for unlocking a category, with a gradient title, a close icon and
 * an unlock button. Close dismisses the dialog and then calls onClose. Unlock calls onPay but
 * leaves the dialog open, so the caller has to dismiss it. show() resizes the window after
 * super.show().
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.utils.applyTitleGradient

class PrivateDramaCouponDialog(
    context: Context,
    private val categoryName: String,
    private val onPay: () -> Unit,
    private val onClose: () -> Unit
) : Dialog(context, R.style.media_BottomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_private_drama_coupon)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.category_name)!!.apply {
            text = categoryName
            applyTitleGradient()
        }

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
            onClose()
        }

        // The dialog isn't dismissed here, so it stays visible while onPay runs.
        findViewById<View>(R.id.btn_unlock)!!.setOnClickListener {
            onPay()
        }
    }

    override fun show() {
        super.show()
        window?.apply {
            // Clearing the decor padding and using MATCH_PARENT width lets the layout span the
            // full screen width, while its height follows the content.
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
