package com.quatetia.seeplusearn.ui.dialog

/**
 * 短剧解锁场景。
 */
enum class DramaUnlockScene { EPISODE, FINALE }
