package com.quatetia.seeplusearn.manager

/**
 * 私密剧库支付回调接口。
 */
interface PrivateDramaPayCallback {

    /**
     * 支付成功回调。
     * @param orderType 订单类型
     * @param amount    实付金额
     */
    fun onPaySuccess(orderType: String, amount: Double)

    /**
     * 支付失败回调。
     * @param orderType 订单类型
     * @param msg       错误描述
     */
    fun onPayError(orderType: String, msg: String)

    /**
     * 用户取消支付回调（resultStatus = "6001"）。
     * @param orderType 订单类型
     */
    fun onPayCancel(orderType: String)
}
