/*
 * Immutable display data for one red-packet card, read field by field by
 * WangZhuanRedPackageAdapter when binding.
 */
package com.quatetia.seeplusearn.ui.adapter

data class WangZhuanRedPackage(
    val topText: String,
    val coverRes: Int,
    val bottomText: String,
    val bottomColorRes: Int,
    val showTopText: Boolean = true,
    val coverPaddingDp: Int = 0,
    val status: Int = 4
)
