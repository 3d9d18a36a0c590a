/*
 * Forwards user behaviour events and ad records to their repositories as requests that return
 * nothing to the caller. Both methods run through the inherited launchRequest and write any error
 * string to errorState. uploadAdBehavior also relays the error to onError and passes onSuccess on
 * to launchRequest. Each repository is created lazily, when the method that uses it first runs.
 */
package com.quatetia.seeplusearn.viewmodel.ad

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.repository.AdRepository
import com.quatetia.seeplusearn.data.repository.BehaviorRepository

/**
 * 广告相关ViewModel
 */
class AdsViewModel : BaseViewModel() {

    private val TAG = "AdsViewModel"

    //数据仓库
    private val adRepository by lazy { AdRepository() }

    private val behaviorRepository by lazy { BehaviorRepository() }


    fun behaviorAdd(
        triggerPoint: String,
        behaviorModule: String,
        behaviorType: String,
        behaviorTarget: String,
        behaviorTargetType: String,
        contentName: String,
        contentDetail: String,
        referer: String,
        behaviorDetail: String,
    ) {
        launchRequest({
            // All nine arguments are Strings passed by position, so a change in parameter order
            // here or in the repository compiles but sends values to the wrong fields.
            behaviorRepository.behaviorAdd(
                triggerPoint, behaviorModule, behaviorType, behaviorTarget,
                behaviorTargetType, contentName, contentDetail, referer, behaviorDetail
            )
        }, {
            errorState.value = it
        })
    }

    fun uploadAdBehavior(
        groupId: String,
        triggerPoint: String,
        adBehavior: String,
        packageName: String,
        num: Int,
        isPreAd: Boolean,
        adsInfo: AdEcpmInfo,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        launchRequest({
                // The argument order differs from this method's parameters: adsInfo comes first
                // and triggerPoint comes last.
                adRepository.syncAdRecord(adsInfo, groupId, adBehavior, packageName, num, isPreAd, triggerPoint)
            }, {
                errorState.value = it
                // errorState is set before the optional callback, so observers and the caller get
                // the same message; a null onError is skipped.
                onError?.invoke(it)
            }, onSuccess)
    }

}
