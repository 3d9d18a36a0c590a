/*
 * Holds the user profile payload read by Gson: identity, coin and cash balances, newbie sign-in
 * and continuous red packet status, extra tasks, and marquee texts.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Gson builds through the no-arg constructor, so absent keys leave
 * empty strings, zero balances, null status objects and empty lists.
 */
data class WangZhuanProfileResponse(
    @SerializedName("userId")              val userId: String = "",
    @SerializedName("nickname")            val nickname: String = "",
    @SerializedName("avatar")              val avatar: String = "",
    @SerializedName("coinBalance")         val coinBalance: Long = 0,
    @SerializedName("cashBalance")         val cashBalance: Double = 0.0,
    @SerializedName("newbieSignIn")        val newbieSignIn: NewbieSignInStatusVO? = null,
    @SerializedName("continuousRedPacket") val continuousRedPacket: ContinuousRedPacketStatusVO? = null,
    @SerializedName("extraTasks")          val extraTasks: List<ExtraTaskVO> = emptyList(),
    @SerializedName("marqueeTexts")        val marqueeTexts: List<String> = emptyList()
)
