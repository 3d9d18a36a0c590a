package com.quatetia.seeplusearn.common.constants

import java.util.UUID

/**
 * 广告加速参数生成
 */
 object AdIdGenerator {

    /**
     * 每次调用都会生成一个新的、唯一的ID。
     */
    fun generateIdForAdGroupId(): String {
        // 1. 生成一个随机的 UUID 字符串，然后移除其中的所有连字符 '-'
        //    例如："550e8400-e29b-41d4-a716-446655440000" 将变为 "550e8400e29b41d4a716446655440000"
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * Same as generateIdForAdGroupId: each call returns a new 32-character lowercase hex string
     * (36-character UUID minus its 4 hyphens).
     */
    fun generateIdForKS(): String {
        // 1. 生成一个随机的 UUID 字符串，然后移除其中的所有连字符 '-'
        //    例如："550e8400-e29b-41d4-a716-446655440000" 将变为 "550e8400e29b41d4a716446655440000"
        return UUID.randomUUID().toString().replace("-", "")
    }
}
