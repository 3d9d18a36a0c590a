package com.quatetia.seeplusearn.common.utils.seekbar

/**
 * 拖动回调参数
 */
class SeekParams(val progress: Int)
