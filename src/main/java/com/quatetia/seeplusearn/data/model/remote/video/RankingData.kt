/*
 * Names a ranking block by rankingId and title and nests its paged movie list as MoviesData.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class RankingData(
    @SerializedName("rankingId") val rankingId: String? = null,
    @SerializedName("blockTitle") val blockTitle: String? = null,
    @SerializedName("movies") val movies: MoviesData? = null,
)
