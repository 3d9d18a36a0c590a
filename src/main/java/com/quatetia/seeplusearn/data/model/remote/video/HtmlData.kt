/*
 * Gson model for search results, holding a count, a mutable list of HtmlListData results, the
 * search keyword, and coin amounts for first, doubled and paid searches.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * The nullable coin and paid-by fields stay null when the server leaves them out.
 */
data class HtmlData(
    @SerializedName("count") val count: Int? = 0,
    @SerializedName("results") val results: MutableList<HtmlListData> = mutableListOf(),
    @SerializedName("search_keyword") val search_keyword: String? = null,
    @SerializedName("searchPaidBy") val searchPaidBy:String? = null,  // 付费搜索记录
    @SerializedName("searchRewardCoins") val searchRewardCoins:Long? = null,  // 首次搜索金币
    @SerializedName("searchDoubledCoins") val searchDoubledCoins:Long? = null,  // 双倍获取金币
    @SerializedName("searchDeductCoins") val searchDeductCoins:Long? = null,  // 付费搜索扣除金币
)
