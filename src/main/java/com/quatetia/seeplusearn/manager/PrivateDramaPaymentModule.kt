/*
 * Launches an Alipay payment for an order the server has already created, then sorts the SDK's
 * resultStatus into one of the three PrivateDramaPayCallback methods. The SDK call runs on a new
 * thread named "alipay-pay". Every outcome from that thread, including an exception, is posted
 * back to the activity's UI thread. A blank order string fails at once on the calling thread, and
 * no thread is started.
 */
package com.quatetia.seeplusearn.manager

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateDramaUnlockCreateOrderVO
import kotlin.concurrent.thread

/**
 * 私密剧库支付宝支付模块。
 *
 * 在 alipay-pay 子线程中调起支付宝，结果切回主线程通过 [PrivateDramaPayCallback] 回调。
 */
object PrivateDramaPaymentModule {

    private const val TAG = "PrivateDramaPayment"

    // ─── 支付宝 resultStatus ───────────────────────────────────
    private const val RESULT_SUCCESS = "9000"
    /**
     * Neither 8000 nor 6004 counts as success. pay() reports both through onPayError, using the
     * memo or a "check later" message.
     */
    private const val RESULT_PROCESSING = "8000"
    private const val RESULT_CANCEL = "6001"
    private const val RESULT_UNKNOWN = "6004"

    /**
     * 发起支付。
     * @param order      服务端创建的订单，paymentData 为支付宝订单串
     * @param categoryId 分类 id（仅用于日志）
     */
    fun pay(
        activity: Activity,
        orderType: String,
        order: PrivateDramaUnlockCreateOrderVO,
        categoryId: Long,
        callback: PrivateDramaPayCallback,
    ) {
        LogUtil.d(
            TAG,
            "pay >>> orderType=$orderType, orderId=${order.orderId}, amount=${order.payAmount}, " +
                    "categoryId=$categoryId, paymentData=${order.paymentData}"
        )
        val paymentData = order.paymentData
        // isBlank also matches a whitespace-only string. On this path onPayError runs
        // synchronously on the caller's thread, unlike every other outcome.
        if (paymentData.isBlank()) {
            callback.onPayError(orderType, "支付参数缺失(paymentData 为空)")
            return
        }
        thread(name = "alipay-pay") {
            try {
                // If payV2 returns null, the empty map makes resultStatus "", so control falls to
                // the else branch with "支付失败".
                val result: Map<String, String> = PayTask(activity).payV2(paymentData, true) ?: emptyMap()
                val resultStatus = result["resultStatus"] ?: ""
                LogUtil.d(TAG, "pay result >>> resultStatus=$resultStatus, memo=${result["memo"]}")
                // Callbacks are posted to the UI thread so that receivers can update views. The
                // amount passed on success is the order's payAmount, not a value read from the
                // result map.
                activity.runOnUiThread {
                    when (resultStatus) {
                        RESULT_SUCCESS -> callback.onPaySuccess(orderType, order.payAmount)
                        RESULT_CANCEL -> callback.onPayCancel(orderType)
                        // 处理中 / 结果未知：交由上层提示稍后查看
                        RESULT_PROCESSING, RESULT_UNKNOWN -> callback.onPayError(
                            orderType,
                            result["memo"] ?: "支付结果处理中，请稍后查看"
                        )
                        else -> callback.onPayError(orderType, result["memo"] ?: "支付失败")
                    }
                }
            } catch (e: Exception) {
                // A null exception message reaches the callback as "支付异常".
                LogUtil.d(TAG, "pay exception >>> ${e.message}")
                activity.runOnUiThread {
                    callback.onPayError(orderType, e.message ?: "支付异常")
                }
            }
        }
    }
}
