package com.quatetia.seeplusearn.data.model.remote.user

import com.google.gson.annotations.SerializedName

// 用户信息数据类
data class UserInfoData(
    @SerializedName("id") val id: String = "",
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("balance") val balance: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("riskStatus") val riskStatus: String? = null,
    @SerializedName("showUserId") val showUserId: String? = null,
    @SerializedName("comicModuleExpiry") val comicModuleExpiry: String? = null,
    @SerializedName("comicVip") val comicVip: String? = null,
    @SerializedName("novelModuleExpiry") val novelModuleExpiry: String? = null,
    @SerializedName("novelVip") val novelVip: String? = null,
    @SerializedName("dramaModuleExpiry") val dramaModuleExpiry: String? = null,
    @SerializedName("shortDramaVip") val shortDramaVip: String? = null,
    @SerializedName("deviceVal") val deviceVal: String? = null,
    @SerializedName("signString") val signString: String? = ""
)
