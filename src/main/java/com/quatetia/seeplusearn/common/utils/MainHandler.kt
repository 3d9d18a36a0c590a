package com.quatetia.seeplusearn.common.utils

import android.os.Handler
import android.os.Looper

/**
 * 全局主线程 Handler。getMainHandler() 与 mainHandler 是同一个对象；属性的 JVM getter 改名以免与函数冲突。
 */
@get:JvmName("mainHandlerInstance")
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun getMainHandler(): Handler = mainHandler
