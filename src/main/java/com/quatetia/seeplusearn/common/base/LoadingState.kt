/*
 * Singleton states that launchRequest sets on loadingState: Loading, then Success or Error.
 */
package com.quatetia.seeplusearn.common.base

/**
 * 加载状态密封类
 */
sealed class LoadingState {
    object Loading : LoadingState()
    object Success : LoadingState()
    object Error : LoadingState()
}
