/*
 * Carries a single videoType string for a video home request body.
 */
package com.quatetia.seeplusearn.data.api

data class VideoHomeRequest(
    val videoType: String
)
