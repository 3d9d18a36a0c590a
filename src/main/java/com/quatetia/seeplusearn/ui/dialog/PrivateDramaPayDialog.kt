/*
 * Shows a bottom-styled unlock dialog driven by a PayDialogConfig: a gradient category title, an
 * optional amount in a font loaded from assets, and content text in which one substring is
 * colored. onCreate fills the views from the config and wires the buttons. Close dismisses first
 * and then calls config.onClose, while unlock only calls config.onPay. show() then stretches the
 * window to full width with content height.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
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

class PrivateDramaPayDialog(
    context: Context,
    private val config: PayDialogConfig
) : Dialog(context, R.style.media_BottomDialog) {
    /**
     * This is lazy, so the asset is read only when a non-empty amount is shown. createFromAsset
     * throws if the file is missing from assets.
     */
    private val amountTypeface: Typeface by lazy {
        Typeface.createFromAsset(context.assets, "zihunxingmouhei_trial.ttf")
    }
    /**
     * This is lazy because findViewById finds nothing before setContentView in onCreate, and an
     * early access would fail the !!.
     */
    private val tvContent: TextView by lazy { findViewById<TextView>(R.id.tv_content)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_private_drama_pay)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.category_name)!!.apply {
            text = config.categoryName
            applyTitleGradient()
        }
        findViewById<TextView>(R.id.tv_amount)!!.apply {
            // A null or empty amount uses GONE, so the view takes no space in the layout.
            if (config.amountText.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = config.amountText
                typeface = amountTypeface
            }
        }
        tvContent.apply {
            visibility = View.VISIBLE
            text = buildContent()
        }

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
            config.onClose()
        }
        findViewById<View>(R.id.btn_unlock)!!.setOnClickListener {
            config.onPay()
        }
    }

    /**
     * A null content gives an empty string. A null or empty highlight, or one not found, returns
     * raw unchanged with any spans it carried. Otherwise only the first match is colored. For
     * example, content "Pay 6 coins now" with highlight "6 coins" gives begin 4 and a span from 4
     * to 11. Rebuilding from toString drops any spans raw already had.
     */
    private fun buildContent(): CharSequence {
        val raw = config.content ?: return ""
        val target = config.highlight
        if (target.isNullOrEmpty()) return raw
        val text = raw.toString()
        val begin = text.indexOf(target)
        if (begin < 0) return raw
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4A00")),
                begin,
                begin + target.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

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
