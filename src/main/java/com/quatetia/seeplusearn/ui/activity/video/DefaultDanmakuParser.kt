/*
 * Parses nothing: each call to parse ignores any data source and returns a new, empty Danmakus.
 */
package com.quatetia.seeplusearn.ui.activity.video

import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

class DefaultDanmakuParser : BaseDanmakuParser() {
    override fun parse(): IDanmakus {
        return Danmakus()
    }
}
