/*
 * Shows a full-screen prompt with a title, body text, confirm and close buttons, and a native ad
 * slot. The constructor strings are applied in init, after onCreate has bound the views. Either
 * button dismisses the dialog and then reports the choice through the optional TipListener.
 * setContent can change the body text later.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate

/**
 * 提示弹窗
 */
class TipDialog(
        context: Context,
        var mTitle: String,
        var mContent: String,
        var mSure: String? = null,
        var mClose: String? = null
) : Dialog(context, R.style.FullScreenDialog) {
    /**
     * Optional; when null, both buttons only dismiss the dialog.
     */
    var tipListener: TipListener? = null

    private var title: TextView? = null
    var content: TextView? = null
    var close: Button? = null
    private var sure: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip)
        title = findViewById(R.id.title)
        content = findViewById(R.id.content)
        sure = findViewById(R.id.sure)
        close = findViewById(R.id.close)
        init()
    }

    private fun init() {
        title?.run {
            setText(mTitle)
        }
        content?.run {
            setText(mContent)
        }
        // A null label leaves the button with whatever text the layout defines.
        mSure?.run {
            sure?.setText(this)
        }
        mClose?.run {
            close?.setText(this)
        }
        // dismiss runs before the listener, so the callback sees a dialog that is already closing.
        close?.setOnClickListener {
            dismiss()
            tipListener?.close()
        }
        sure?.setOnClickListener {
            dismiss()
            tipListener?.sure()
        }
        this.initDialogAd()
    }

    private fun initDialogAd() {
        // Same ad setup as the rule dialog: with no container or no activity there is no ad;
        // otherwise the container is hidden and the request is deferred with post.
        val adContainer = findViewById<FrameLayout>(R.id.dialog_ad_container) ?: return
        val activity = App.getActivityFromContext(context) ?: return
        adContainer.visibility = View.GONE
        adContainer.post {
            AdShowManager.showNativeAd(
                activity,
                adContainer,
                object : NativeAdStateDelegate(App.adsViewModel, AdTrigger.DIALOG_NATIVE.value) {},
                App.isVip
            )
        }
    }

    interface TipListener {
        fun close()
        fun sure()
    }

    /**
     * Before onCreate the view field is still null, so only mContent is stored, and init applies
     * it when the dialog is created.
     */
    fun setContent(content: String) {
        mContent = content
        this.content?.text = mContent
    }
}
