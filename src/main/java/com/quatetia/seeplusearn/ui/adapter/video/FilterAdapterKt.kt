/*
 * Splits a comma list, trims it, drops blanks and joins with "·"; null gives "".
 */
@file:JvmName("FilterAdapterKt")

package com.quatetia.seeplusearn.ui.adapter.video

internal fun formatTypes(types: String?): String =
    types
        ?.split(",")
        ?.map { it.trim() }
        ?.filter { it.isNotEmpty() }
        ?.joinToString(separator = "·")
        .orEmpty()
