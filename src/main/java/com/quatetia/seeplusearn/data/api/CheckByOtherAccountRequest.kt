package com.quatetia.seeplusearn.data.api

/**
 * Check by other account request data class for Retrofit API call
 */
data class CheckByOtherAccountRequest(
    val phoneNumber: String,
    val channel: String
)
