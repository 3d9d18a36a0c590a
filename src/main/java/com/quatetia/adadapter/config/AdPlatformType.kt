/*
 * Enumerates the supported aggregation platforms, of which TAKU is the only value.
 */
package com.quatetia.adadapter.config

/**
 * 广告聚合平台
 */
enum class AdPlatformType {
    TAKU
}
