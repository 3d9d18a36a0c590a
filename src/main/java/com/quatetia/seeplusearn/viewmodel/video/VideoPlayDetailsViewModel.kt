/*
 * Runs the network work for the video play detail screen. Each public method passes a block to one
 * of the launchRequest helpers inherited from BaseViewModel. That block calls one VideoRepository
 * method and publishes the answer on a LiveData field reserved for that call. Failures from the
 * helper, plus two empty-result cases caught here, all go to the single inherited errorState. The
 * methods keep no state between calls apart from these LiveData fields, so the screen sets the
 * order of requests by reacting to what it observes.
 */
package com.quatetia.seeplusearn.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.video.OneAdData
import com.quatetia.seeplusearn.data.model.remote.video.RecommentListData
import com.quatetia.seeplusearn.data.model.remote.video.UserPlayPermissionData
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.data.model.remote.video.VideoUnlockResultVO
import com.quatetia.seeplusearn.data.repository.VideoRepository

/**
 * Holds one result LiveData per request, so each observer reacts only to its own call, and calling
 * the same method again replaces the previous value.
 */
class VideoPlayDetailsViewModel : BaseViewModel() {
    private val TAG = "MineViewModel"

    /**
     * A single repository instance is created directly here and shared by every method below, one
     * per view model instance.
     */
    private val videoRepository = VideoRepository()

    // 随机推荐超多二级页面 返回结果
    val randomRecommendationResult = MutableLiveData<List<RecommentListData>>()

    // 发送弹幕评论 返回结果
    val sendBulletCommentsResult = MutableLiveData<Boolean>()

    // 购买解锁视频 返回结果
    val buyVideosResult = MutableLiveData<Boolean>()

    // 判断视频是否可播放 返回结果
    val determineWhetherTheVideoCanBePlayedResult = MutableLiveData<UserPlayPermissionData>()

    // 一键广告 返回结果
    val oneAdResult = MutableLiveData<OneAdData?>()

    // 激励广告回调 返回结果
    val incentiveCallbackResult = MutableLiveData<Boolean>()

    // 新增点赞和收藏 返回结果
    val addCollectResult = MutableLiveData<Boolean>()

    // 开始-统计播放 返回结果
    val openPlayResult = MutableLiveData<String>()

    // 结束-计算播放时长 返回结果
    val endPlayResult = MutableLiveData<Boolean>()

    // 查询Html 返回结果
    val htmlResult = MutableLiveData<String>()

    // 查询影视二级路由 返回结果
    val searchEpisodesResult = MutableLiveData<VideoDetailsData>()

    // 查询分集状态信息 返回结果
    val searchPlayResult = MutableLiveData<String?>()

    // 取消收藏 返回结果
    val deleteFavoritesResult = MutableLiveData<Boolean>()

    // 视频解锁 返回结果
    val unlockResult = MutableLiveData<VideoUnlockResultVO>()

    // 片尾奖励翻倍 返回结果
    val endingRewardDoubleResult = MutableLiveData<VideoUnlockResultVO>()

    // 解锁检查是否需要广告 返回结果
    val unlockNeedAdResult = MutableLiveData<VideoUnlockResultVO>()

    /**
     * 随机推荐超多二级页面
     */
    fun randomRecommendation() {
        // LiveData allows assigning value directly only on the main thread. Most methods below
        // follow this pattern, while others use postValue, which may be called from any thread.
        launchRequest(
            requestBlock = {
                val result = videoRepository.randomRecommendation()
                randomRecommendationResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 发送弹幕评论
     */
    fun sendBulletComments(searchKeyword: String, time: String, content: String, color: String) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.sendBulletComments(searchKeyword, time, content, color)
                sendBulletCommentsResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 购买解锁视频
     */
    fun buyVideos(url: String) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.buyVideos(url)
                buyVideosResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 判断视频是否可播放
     */
    fun determineWhetherTheVideoCanBePlayed() {
        launchRequest(
            requestBlock = {
                val result = videoRepository.determineWhetherTheVideoCanBePlayed()
                determineWhetherTheVideoCanBePlayedResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 一键广告
     */
    fun oneAd() {
        // The repository result may be null, which is why oneAdResult is declared nullable, and
        // observers then receive null rather than an error.
        launchRequest(
            requestBlock = {
                val result = videoRepository.oneAd()
                oneAdResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 激励广告回调
     */
    fun incentiveCallback() {
        launchRequest(
            requestBlock = {
                val result = videoRepository.incentiveCallback()
                incentiveCallbackResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 新增点赞和收藏
     */
    fun addCollect(sourceId: String, sourceUrl: String, sourceTitle: String, sourceImg: String, sourceIndex: String, sourceEisodese: String) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.addCollect(sourceId, sourceUrl, sourceTitle, sourceImg, sourceIndex, sourceEisodese)
                addCollectResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 开始-统计播放
     */
    fun openPlay() {
        launchRequest(
            requestBlock = {
                val result = videoRepository.openPlay()
                openPlayResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 结束-计算播放时长
     */
    fun endPlay(recordsId: String, sourceTitle: String, sourceId: String, sourceUrl: String, sourceImg: String, sourceIndex: String, sourceEisodese: String) {
        // Unlike the other methods, this one uses launchRequestGlobal, and it posts both the
        // result and the error with postValue, so it does not depend on which thread the block
        // runs on.
        launchRequestGlobal(
            requestBlock = {
                val result = videoRepository.endPlay(recordsId, sourceTitle, sourceId, sourceUrl, sourceImg, sourceIndex, sourceEisodese)
                endPlayResult.postValue(result)
            },
            onError = {
                errorState.postValue(it)
            }
        )
    }

    /**
     * 查询Html
     */
    fun getHtml(url: String) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.fetchHtml(url)
                if (result.isNullOrEmpty()) {
                    errorState.postValue("请求失败：HTML内容为空")
                } else {
                    htmlResult.postValue(result)
                }
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 查询影视二级路由
     */
    fun searchEpisodes(html: ByteArray, sourceId: String, sourceUrl: String, sourceTitle: String) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.searchEpisodes(html, sourceId, sourceUrl, sourceTitle)
                result?.let { searchEpisodesResult.postValue(it) } ?: run {
                    errorState.postValue("请求失败：HTML内容为空")
                }
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 查询分集状态信息
     */
    fun searchPlay(html: ByteArray, sourceId: String, url: String) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.searchPlay(html, sourceId, url)
                searchPlayResult.postValue(result)
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 取消收藏
     */
    fun deleteFavorites(sourceUrl: String) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.deleteFavorites(sourceUrl)
                deleteFavoritesResult.value = result
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 解锁视频集数
     */
    fun unlock(currentPosition: Int, totalDuration: Int, adUniqueId: String? = null) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.unlock(currentPosition, totalDuration, adUniqueId)
                unlockResult.postValue(result)
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 检查集数是否需要广告解锁
     */
    fun checkUnlockNeedAd(currentPosition: Int, totalDuration: Int) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.unlock(currentPosition, totalDuration, null)
                unlockNeedAdResult.postValue(result)
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 翻倍奖励
     */
    fun endingRewardDouble(videoId: Long, adUniqueId: String) {
        launchRequest(
            requestBlock = {
                val result = videoRepository.endingRewardDouble(videoId, adUniqueId)
                endingRewardDoubleResult.postValue(result)
            },
            onError = {
                errorState.value = it
            }
        )
    }
}
