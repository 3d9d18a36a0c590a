/*
 * Shows toasts through one shared slot: every show call cancels the toast held in `toast` before
 * storing and showing a new one, so only one toast from this object is visible at a time.
 * showMessage and showCustomToast inflate R.layout.custom_toast and always show it for
 * LENGTH_LONG. showShort and showLong go through Toast.makeText instead. All paths use the
 * application context taken from App.instance.
 */
package com.quatetia.seeplusearn.common.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R

object ToastUtil {
    /**
     * 显示自定义 Toast（显示在顶部）
     * @param message 消息内容
     */
    fun showMessage(message: String?) {
        // Top gravity with zero offsets.
        showCustomToast(message, Gravity.TOP)
    }
    
    /**
     * 显示自定义 Toast（显示在顶部）
     * @param resId 消息资源ID
     */
    fun showMessage(resId: Int) {
        showMessage(mContext.getString(resId))
    }
    
    /**
     * 显示自定义 Toast
     * @param message 消息内容
     * @param gravity 显示位置，默认为 Gravity.CENTER
     * @param xOffset X轴偏移量，默认为 0
     * @param yOffset Y轴偏移量，默认为 0
     */
    fun showCustomToast(message: String?,
                        gravity: Int = Gravity.CENTER,
                        xOffset: Int = 0,
                        yOffset: Int = 0) {
        // A null or empty message returns before the current toast is cancelled, so that toast
        // stays on screen.
        if (message.isNullOrEmpty()) {
            return
        }
        toast?.cancel()
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.custom_toast, null)
        // The safe call means a layout without R.id.text still shows, but with no message.
        inflate.findViewById<TextView>(R.id.text)?.text = message
        toast = Toast(mContext).also { toast ->
            toast.setGravity(gravity, xOffset, yOffset)
            toast.duration = Toast.LENGTH_LONG
            toast.view = inflate
            toast.show()
        }
    }
    
    //开放的Toast方法
    /**
     * 短时间显示 Toast
     * @param message 显示内容
     */
    fun showShort(message: String) {
        showSystemToast(message, Duration.SHORT)
    }
    
    /**
     * 短时间显示 Toast
     * @param resId 显示内容资源ID
     */
    fun showShort(resId: Int) {
        showShort(mContext.getString(resId))
    }

    /**
     * 长时间显示 Toast
     * @param message 显示内容
     */
    fun showLong(message: String) {
        showSystemToast(message, Duration.LONG)
    }
    
    /**
     * 长时间显示 Toast
     * @param resId 显示内容资源ID
     */
    fun showLong(resId: Int) {
        showLong(mContext.getString(resId))
    }
    
    /**
     * 取消 Toast
     */
    fun cancel() {
        toast?.cancel()
    }

    /**
     * Read when the object is first used, so App.instance must already be set by then. The
     * application context ties no toast to an Activity.
     */
    private val mContext: Context = App.instance.applicationContext
    /**
     * Shared by the custom and system paths and by cancel(), so cancel() stops whichever toast was
     * shown last.
     */
    private var toast: Toast? = null
    private fun showSystemToast(message: String, duration: Duration) {
        // An empty message returns without cancelling the previous toast.
        if (message.isEmpty()) {
            return
        }
        
        toast?.cancel()
        toast = Toast.makeText(
            mContext,
            message,
            if (duration == Duration.SHORT) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        )
        toast?.show()
    }
    
    /**
     * SHORT maps to Toast.LENGTH_SHORT, and every other value to LENGTH_LONG.
     */
    private enum class Duration {
        SHORT,
        LONG
    }
}
