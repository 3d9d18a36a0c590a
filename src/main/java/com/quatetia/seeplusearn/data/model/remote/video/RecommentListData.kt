/*
 * Holds one recommended video entry read from JSON by Gson, with each field matched to its key
 * through SerializedName. Every field is a nullable String that defaults to null. View counts,
 * years and flags therefore arrive as text, and callers must parse them.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor that Gson
 * can call, so absent keys stay null. Gson's String adapter also reads JSON numbers and booleans
 * as text, so totalViews 42 becomes "42" and showBool true becomes "true".
 */
data class  RecommentListData(
    @SerializedName(value = "id")
    val id: String?= null,
    @SerializedName(value = "title")
    val title: String?= null,
    @SerializedName(value = "director")
    val director: String?= null,
    @SerializedName(value = "actors")
    val actors: String?= null,
    @SerializedName(value = "releaseYear")
    val releaseYear: String? = null,
    @SerializedName(value = "region")
    val region: String?= null,
    @SerializedName(value = "genres")
    val genres: String?= null,
    @SerializedName(value = "duration")
    val duration: String?= null,
    @SerializedName(value = "releaseDate")
    val releaseDate: String?= null,
    @SerializedName(value = "language")
    val language: String?= null,
    @SerializedName(value = "description")
    val description: String?= null,
    @SerializedName(value = "imageUrl")
    val imageUrl: String?= null,
    @SerializedName(value = "createdAt")
    val createdAt: String?= null,
    @SerializedName(value = "weeklyViews")
    val weeklyViews: String?= null,
    @SerializedName(value = "monthlyViews")
    val monthlyViews: String?= null,
    @SerializedName(value = "totalViews")
    val totalViews: String?= null,
    @SerializedName(value = "imageUrlW")
    val imageUrlW: String?= null,
    @SerializedName(value = "types")
    val types: String?= null,
    @SerializedName("showBool")
    val showBool: String?= null
)
