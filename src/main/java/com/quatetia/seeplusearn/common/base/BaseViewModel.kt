/*
 * Runs suspend request blocks in coroutines and turns any thrown exception into a message that is
 * published to errorState and passed to an optional onError callback. The launch helpers differ in
 * scope and in what they publish. launchRequest uses viewModelScope and also moves loadingState
 * through Loading, then Success or Error. launchRequestNoLoading leaves loadingState alone. The
 * Global variants run on GlobalScope's main dispatcher, so they keep running after the ViewModel
 * is cleared, and the Silent one only logs failures.
 */
package com.quatetia.seeplusearn.common.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatetia.seeplusearn.data.exception.ApiException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 基础ViewModel类 - 统一处理异常和加载状态
 */
open class BaseViewModel : ViewModel() {

    // 加载状态
    val loadingState = MutableLiveData<LoadingState>()

    // 错误状态
    val errorState = MutableLiveData<String>()

    // API异常状态
    val apiException = MutableLiveData<ApiException>()

    /**
     * An IOException becomes a fixed network-failure text. Any other exception uses its message,
     * or, when the message is null, the unknown-error prefix plus the class name, e.g. a
     * message-less IllegalStateException gives "未知错误: IllegalStateException".
     */
    private fun toUserFriendlyError(e: Exception): String {
        return when (e) {
            is IOException -> {
                Log.e("BaseViewModel", "IO error", e)
                "网络不给力，请检查网络后重试"
            }
            else -> e.message ?: "未知错误: ${e.javaClass.simpleName}"
        }
    }

    /**
     * 在协程中执行请求 - 统一异常处理
     * @param requestBlock 请求逻辑
     * @param onError 错误回调
     * @param onSuccess 成功回调
     */
    protected fun launchRequest(
        requestBlock: suspend () -> Unit,
        onError: ((String) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, which the LiveData value setter
                // requires.
                loadingState.value = LoadingState.Loading
                requestBlock()
                // Success is set only if requestBlock returns without throwing, and onSuccess runs
                // after that update.
                loadingState.value = LoadingState.Success
                onSuccess?.invoke()
            } catch (e: ApiException) {
                // The raw exception is published before the loading and error states, so observers
                // can still read its code.
                apiException.value = e
                loadingState.value = LoadingState.Error
                // For code 401 with message "token expired" this yields "(401) token expired". A
                // null message falls back to the default request-failed text.
                val errorMessage = "(${e.code}) ${e.message ?: "请求失败"}"
                errorState.value = errorMessage
                onError?.invoke(errorMessage)
            } catch (e: Exception) {
                Log.e("BaseViewModel", "launchRequest error", e)
                loadingState.value = LoadingState.Error
                val errorMessage = toUserFriendlyError(e)
                errorState.value = errorMessage
                onError?.invoke(errorMessage)
            }
        }
    }

    /**
     * 简化版请求 - 无加载状态
     */
    protected fun launchRequestNoLoading(
        requestBlock: suspend () -> Unit,
        onError: ((String) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                requestBlock()
            } catch (e: ApiException) {
                apiException.value = e
                val errorMessage = "(${e.code}) ${e.message ?: "请求失败"}"
                errorState.value = errorMessage
                onError?.invoke(errorMessage)
            } catch (e: Exception) {
                Log.e("BaseViewModel", "launchRequestNoLoading error", e)
                val errorMessage = toUserFriendlyError(e)
                errorState.value = errorMessage
                onError?.invoke(errorMessage)
            }
        }
    }

    /**
     * 全局协程请求 - 在主线程执行，不随viewModelScope取消
     */
    protected fun launchRequestGlobal(
        requestBlock: suspend () -> Unit,
        onError: ((String) -> Unit)? = null
    ) {
        // Dispatchers.Main keeps the LiveData writes on the main thread. These jobs are not
        // cancelled by onCleared, so they may still update state after the ViewModel is cleared.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                requestBlock()
            } catch (e: ApiException) {
                apiException.value = e
                val errorMessage = "(${e.code}) ${e.message ?: "请求失败"}"
                errorState.value = errorMessage
                onError?.invoke(errorMessage)
            } catch (e: Exception) {
                Log.e("BaseViewModel", "launchRequestGlobal error", e)
                val errorMessage = toUserFriendlyError(e)
                errorState.value = errorMessage
                onError?.invoke(errorMessage)
            }
        }
    }

    /**
     * 全局协程后台静默执行 - 不更新UI状态
     */
    protected fun launchRequestGlobalSilent(
        requestBlock: suspend () -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                requestBlock()
            } catch (e: Exception) {
                // Every Exception is swallowed here, and no callback or LiveData is updated.
                Log.e("BaseViewModel", "launchRequestGlobalSilent error", e)
                // 静默处理，不更新UI
            }
        }
    }

    /**
     * Only the superclass cleanup runs, so jobs started on GlobalScope are not cancelled here.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
