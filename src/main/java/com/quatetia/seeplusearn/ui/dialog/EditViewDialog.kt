/*
 * A full-screen dialog where the user types a text entry and picks one of seven colours, then
 * hands both to a TipListener. onCreate binds every view into the nullable fields first, then init
 * wires the clicks, because init and setButton read those fields. Each swatch tap calls setButton
 * to mark only its own swatch and stores a hex string in color. Confirming dismisses the dialog
 * and passes the EditText and current colour to the listener when the trimmed text is non-empty.
 * init ends by scheduling a native ad in an optional container.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil

class EditViewDialog constructor(context: Context) : Dialog(context, R.style.FullScreenDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit)
        content = findViewById(R.id.content)
        sure = findViewById(R.id.sure)
        close = findViewById(R.id.close)
        color1 = findViewById(R.id.color1)
        color2 = findViewById(R.id.color2)
        color3 = findViewById(R.id.color3)
        color4 = findViewById(R.id.color4)
        color5 = findViewById(R.id.color5)
        color6 = findViewById(R.id.color6)
        color7 = findViewById(R.id.color7)
        // Must run after all the findViewById calls above, since setButton dereferences all seven
        // swatches with !!.
        init()
    }

    private var content: EditText? = null
    private var sure: Button? = null

    /**
     * No swatch is marked when the dialog opens, so the colour stays white unless the user taps a
     * swatch.
     */
    private var color: String = "#ffffff"


    private fun init() {
        val imm: InputMethodManager = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(content?.windowToken, 0) //强制隐藏键盘
        if (close != null) {
            close!!.setOnClickListener {
                dismiss()
                if (tipListener != null) {
                    tipListener?.close()
                }
            }
        }
        if (sure != null) {
            sure!!.setOnClickListener {
                // The dialog is dismissed before the text is checked, so an empty entry still
                // closes it and only produces the toast.
                dismiss()
                if (tipListener != null) {
                    val inputText = content!!.text.toString()
                    // The predicate trims spaces and control characters, so an entry such as "  \t
                    // " counts as empty and takes the toast branch.
                    if (inputText.trim { it <= ' ' }.isNotEmpty()) {
                        if (tipListener != null) {
                            // The listener gets the EditText itself and reads the text from it.
                            tipListener?.sure(content, color)

                        }
                    } else {
                        // Reached only when a listener is set, because this branch sits inside the
                        // outer tipListener check.
                        ToastUtil.showMessage("弹幕内容不能为空")
                    }
                }
            }
        }
        if (color1 != null) {
            color1!!.setOnClickListener {
                // setButton indices 0 to 6 map to color1 to color7, so each swatch passes its own
                // index.
                setButton(0)
                color = "#ffffff"
                SpUtil.getString(context, "DANMUCOLOR", color)
            }
        }
        if (color2 != null) {

            color2!!.setOnClickListener {
                setButton(1)
                color = "#ff6600"
                SpUtil.getString(context, "DANMUCOLOR", color)
            }
        }
        if (color3 != null) {

            color3!!.setOnClickListener {
                setButton(2)
                color = "#fdcede"
                SpUtil.getString(context, "DANMUCOLOR", color)
            }
        }
        if (color4 != null) {

            color4!!.setOnClickListener {
                setButton(3)
                color = "#ffff00"
                SpUtil.getString(context, "DANMUCOLOR", color)
            }
        }
        // Swatches 5 to 7 are wired without a null check, so the layout must contain these views
        // or init throws.
        color5!!.setOnClickListener {
            setButton(4)
            color = "#ff0000"
            SpUtil.getString(context, "DANMUCOLOR", color)
        }
        color6!!.setOnClickListener {
            setButton(5)
            color = "#0088bb"
            SpUtil.getString(context, "DANMUCOLOR", color)
        }
        color7!!.setOnClickListener {
            setButton(6)
            color = "#55aa55"
            SpUtil.getString(context, "DANMUCOLOR", color)
        }
        // Runs last, after all click listeners are in place.
        initDialogAd()
    }

    private fun initDialogAd() {
        // Both elvis returns end ad setup silently when the layout has no container or the context
        // resolves to no activity.
        val container = findViewById<FrameLayout>(R.id.dialog_ad_container) ?: return
        val activity = App.getActivityFromContext(context) ?: return
        container.visibility = android.view.View.GONE
        // post queues the ad request on the container's message queue instead of running it inside
        // onCreate.
        container.post {
            AdShowManager.showNativeAd(
                activity,
                container,
                object : NativeAdStateDelegate(
                    App.adsViewModel,
                    AdTrigger.DIALOG_NATIVE.value
                ) {},
                App.isVip
            )
        }
    }

    /**
     * Clears all seven swatches, then marks only the chosen one. For example, setButton(2) leaves
     * only color3 showing the marker, and an index outside 0 to 6 leaves every swatch cleared.
     */
    private fun setButton(position: Int) {
        color1!!.setImageResource(0)
        color2!!.setImageResource(0)
        color3!!.setImageResource(0)
        color4!!.setImageResource(0)
        color5!!.setImageResource(0)
        color6!!.setImageResource(0)
        color7!!.setImageResource(0)
        when (position) {
            0 -> color1!!.setImageResource(R.drawable.ic_danmu_select)
            1 -> color2!!.setImageResource(R.drawable.ic_danmu_select)
            2 -> color3!!.setImageResource(R.drawable.ic_danmu_select)
            3 -> color4!!.setImageResource(R.drawable.ic_danmu_select)
            4 -> color5!!.setImageResource(R.drawable.ic_danmu_select)
            5 -> color6!!.setImageResource(R.drawable.ic_danmu_select)
            6 -> color7!!.setImageResource(R.drawable.ic_danmu_select)
        }
    }

    private var color1: ImageView? = null
    var color2: ImageView? = null
    var color3: ImageView? = null
    var color4: ImageView? = null
    var color5: ImageView? = null
    var color6: ImageView? = null
    var color7: ImageView? = null
    var close: Button? = null


    /**
     * Set by the caller. While it is null, both buttons only dismiss the dialog.
     */
    var tipListener: TipListener? = null

    /**
     * sure receives the EditText rather than its text, plus a "#rrggbb" colour string such as
     * "#ff6600".
     */
    interface TipListener {

        fun sure(editText: EditText?, color: String)
        fun close()

    }
}
