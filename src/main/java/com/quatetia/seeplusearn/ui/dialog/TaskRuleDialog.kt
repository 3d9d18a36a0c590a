/*
 * Shows a full-screen dialog with a given heading and body text, one button that closes it, and a
 * native ad slot. onCreate inflates the layout, binds the three views and then runs init. init
 * fills in the text, wires the button and starts the ad request, so every view is bound before it
 * is used.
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

class TaskRuleDialog(context: Context, var name: String, var content: String) :
        Dialog(context, R.style.FullScreenDialog) {

    private var title: TextView? = null
    var txt: TextView? = null

    private var sure: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_rule)
        title = findViewById(R.id.title)
        txt = findViewById(R.id.txt)
        sure = findViewById(R.id.sure)
        init()
    }


    private fun init() {
        title?.run {
            setText(name)
        }
        txt?.run {
            setText(content)
        }

        sure?.setOnClickListener {
            dismiss()
        }
        this.initDialogAd()
    }

    private fun initDialogAd() {
        // No ad is requested when the layout has no container or the context does not resolve to
        // an activity. The container is hidden before the request, and post defers the request to
        // the view's message queue.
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
}
