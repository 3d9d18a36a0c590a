package com.quatetia.takuad

/**
 * 各广告管理器展示监听的公共父接口
 */
interface AdStateListener
