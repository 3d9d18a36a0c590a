package com.quatetia.takuad.util

import android.os.Handler
import android.os.Looper

private val handler by lazy { Handler(Looper.getMainLooper()) }

/** 主线程 Handler，SDK 回调里要改 View 时用它切回主线程 */
fun getMainHandler(): Handler = handler
