/*
 * Shows a full-screen consent dialog whose two texts contain tappable phrases, each opening
 * WebviewActivity with a title and an address. Each phrase is found by searching the loaded string
 * resource, so a link appears only where that phrase occurs in the text. Back presses and outside
 * taps cannot close the dialog. Agreeing first records consent through SdkConsentManager and then
 * calls onAgree, while disagreeing only calls onDisagree. Both buttons then dismiss the dialog.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.SdkConsentManager
import com.quatetia.seeplusearn.ui.activity.WebviewActivity

/**
 * 用户协议弹窗
 * 展示用户协议和隐私政策
 */
class AgreementDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    interface DialogListener {
        fun onAgree()
        fun onDisagree()
    }

    /**
     * Optional. If it is never set, both buttons still close the dialog and agreeing still records
     * consent, but no caller is told.
     */
    private var dialogListener: DialogListener? = null

    fun setDialogListener(listener: DialogListener) {
        this.dialogListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)

        // Together with the next line, this leaves the two buttons as the user's only way out, so
        // any choice the user makes reaches the listener.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val tvContent = findViewById<TextView>(R.id.tv_content)
        val tvAgreementHint = findViewById<TextView>(R.id.tv_agreement_hint)
        val tvSdkDetail = findViewById<TextView>(R.id.tv_sdk_detail)
        val btnAgree = findViewById<TextView>(R.id.btn_agree)
        val btnDisagree = findViewById<TextView>(R.id.btn_disagree)

        // 设置可点击的文字内容（跳转到webview）
        setupClickableText(tvContent!!)
        // The non-null assertions here and below throw during creation if the layout lacks any of
        // these ids.
        setupClickableHint(tvAgreementHint!!)

        // 设置 SDK 使用频次说明
        tvSdkDetail!!.text = SdkConsentManager.getSdkFrequencyDescription()

        btnAgree!!.setOnClickListener {
            // 记录用户同意
            SdkConsentManager.grantConsent(context)
            dialogListener?.onAgree()
            dismiss()
        }

        btnDisagree!!.setOnClickListener {
            dialogListener?.onDisagree()
            dismiss()
        }
    }

    /**
     * In the main text, the terms link is matched by the phrase "服务条款" but opens the page titled
     * "用户协议"; the privacy link is matched by "隐私政策".
     */
    private fun setupClickableText(tvContent: TextView) {
        val fullText = context.getString(R.string.agreement_content)
        val spannableString = SpannableString(fullText)

        // 用户协议
        setClickableSpan(spannableString, fullText, "服务条款") {
            openWebView("用户协议", "https://user-agreement.example")
        }

        // 隐私政策
        setClickableSpan(spannableString, fullText, "隐私政策") {
            openWebView("隐私政策", "https://privacy-policy.example")
        }

        tvContent.text = spannableString
        // LinkMovementMethod routes taps to the ClickableSpan; without it the phrases would be
        // coloured but would not respond. The transparent highlight removes the tint shown while a
        // phrase is pressed.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = Color.TRANSPARENT
    }

    /**
     * Works like setupClickableText, but on the hint string, where the terms link is matched by
     * "用户协议" itself.
     */
    private fun setupClickableHint(tvHint: TextView) {
        val fullText = context.getString(R.string.agreement_hint)
        val spannableString = SpannableString(fullText)

        // 用户协议
        setClickableSpan(spannableString, fullText, "用户协议") {
            openWebView("用户协议", "https://user-agreement.example")
        }

        // 隐私政策
        setClickableSpan(spannableString, fullText, "隐私政策") {
            openWebView("隐私政策", "https://privacy-policy.example")
        }

        tvHint.text = spannableString
        tvHint.movementMethod = LinkMovementMethod.getInstance()
        tvHint.highlightColor = Color.TRANSPARENT
    }

    private fun setClickableSpan(
        spannableString: SpannableString,
        fullText: String,
        linkText: String,
        onClick: () -> Unit
    ) {
        // Only the first occurrence is linked, so a phrase that appears twice gets one link and a
        // missing phrase leaves the text plain. For example, a four-character phrase found at
        // index 10 gets spans over 10 to 14, end exclusive.
        val startIndex = fullText.indexOf(linkText)
        if (startIndex < 0) return

        val endIndex = startIndex + linkText.length

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either of its
        // edges.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置链接颜色
        spannableString.setSpan(
            ForegroundColorSpan(context.getColor(R.color.dark_pink)),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun openWebView(title: String, url: String) {
        context.startActivity(
            Intent(context, WebviewActivity::class.java)
                .putExtra("title", title)
                .putExtra("url", url)
        )
    }
}
