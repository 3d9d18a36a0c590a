/*
 * Holds one video record that Gson fills from JSON, with each property bound to its JSON key by
 * @SerializedName. Every property is nullable. Counts, scores, durations and years such as
 * episodeTotal, score and releaseYear arrive as String, so callers must parse them into numbers
 * themselves.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and keys missing
 * from the JSON keep these defaults: 0 for serialStatus, homeWeight and relSort, and null for the
 * rest. A key sent as an explicit JSON null still gives null.
 */
data class RecordsData(
	@SerializedName("id") val id : String? = null,
	@SerializedName("title") val title: String? = null,
	@SerializedName("subtitle") val subtitle: String? = null,
	@SerializedName("serialStatus") val serialStatus: Int? = 0,
	@SerializedName("episodeTotal") val episodeTotal: String? = null,
	@SerializedName("episodeLatest") val episodeLatest: String? = null,
	@SerializedName("cornerLabel") val cornerLabel: String? = null,
	@SerializedName("durationMinutes") val durationMinutes: String? = null,
	@SerializedName("score") val score: String? = null,
	@SerializedName("onlineTime") val onlineTime: String? = null,
	@SerializedName("homeWeight") val homeWeight: Int? = 0,
	@SerializedName("director") val director: String? = null,
	@SerializedName("actors") val actors: String? = null,
	@SerializedName("page") val page: String? = null,
	@SerializedName("types") val types: String? = null,
	@SerializedName("releaseYear") val releaseYear: String? = null,
	@SerializedName("address") val address: String? = null,
	@SerializedName("description") val description: String? = null,
	@SerializedName("showBool") val showBool: String? = null,
	@SerializedName("imageUrl")val imageUrl: String? = null,
	@SerializedName("totalViews") val totalViews: String? = null,
	@SerializedName("todayViews")val todayViews: String? = null,
	@SerializedName("imageUrlW") val imageUrlW: String? = null,
	@SerializedName("relId") val relId: String? = null,
	@SerializedName("relSort") val relSort: Int? = 0
)
