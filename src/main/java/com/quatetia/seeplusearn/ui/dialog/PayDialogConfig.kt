package com.quatetia.seeplusearn.ui.dialog

/**
 * PrivateDramaPayDialog 的配置参数。
 */
data class PayDialogConfig(
    val categoryName: String,
    val amountText: String? = null,
    val content: CharSequence? = null,
    val highlight: String? = null,
    val onPay: () -> Unit,
    val onClose: () -> Unit
)
