/*
 * Stores private-drama unlock state in SpUtil under keys prefixed pd_unlock_. The state is two
 * boolean flags for whole unlocks, a JSON list of category ids unlocked one by one, and a JSON map
 * of per-stage step counters. Each read goes straight to storage and parses the JSON again, with
 * no in-memory copy. The writers are @Synchronized on the object, so their read-modify-write
 * sequences don't interleave; the readers aren't synchronized. Unlock state only grows: none of
 * these methods clears a flag or removes a category id.
 */
package com.quatetia.seeplusearn.manager

import android.content.Context
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 私密剧库解锁状态管理器。
 *
 * 管理：
 *   1. **全部分类 / 全站解锁**：解锁后可访问所有分类
 *   2. **分类单充**：按分类 ID 记录已解锁分类
 *   3. **阶段步骤**：各阶段独立计数，到达步数后归零
 *
 *   - 每阶段步数不同（阶段2=5个，其余=2个）
 *
 * 数据持久化：SpUtil
 */
object PrivateDramaUnlockManager {

    private const val PREFIX = "pd_unlock_"

    // ─── 状态键 ────────────────────────────────────────────────
    private const val KEY_ALL_CATS = PREFIX + "all_cats"        // 全部分类解锁
    private const val KEY_ALL_SITE = PREFIX + "all_site"        // 全站解锁
    private const val KEY_UNLOCKED_CATS = PREFIX + "unlocked_cats" // 已解锁分类 ID 列表（JSON）
    private const val KEY_STAGE_STEPS = PREFIX + "stage_steps"   // 阶段步骤 Map（JSON）

    private fun ctx(): Context = App.instance.applicationContext

    /**
     * 是否已全部解锁（全站 / 全部分类 任一成立即可）。
     */
    fun isAllUnlocked(): Boolean {
        val context = ctx()
        // Either flag is enough, and both read as false when they were never written.
        return SpUtil.getBoolean(context, KEY_ALL_CATS, false) ||
                SpUtil.getBoolean(context, KEY_ALL_SITE, false)
    }

    /**
     * 判断指定分类是否已解锁。
     * 检查顺序：全部解锁 → 单分类解锁列表。
     */
    fun isCategoryUnlocked(categoryId: Long): Boolean {
        if (isAllUnlocked()) return true
        return getUnlockedCats().contains(categoryId)
    }

    /**
     * 获取已解锁的分类 ID 集合。
     */
    private fun getUnlockedCats(): MutableSet<Long> {
        val json = SpUtil.getString(ctx(), KEY_UNLOCKED_CATS, null)
        // A missing or empty value means no single unlocks. JSON that fails to parse is also
        // treated as an empty set instead of throwing.
        if (json.isNullOrEmpty()) return mutableSetOf()
        return try {
            // Turning the list into a set drops duplicate ids. The set is mutable so that
            // unlockCategory and syncFromServer can add to it and write it back.
            Gson().fromJson<List<Long>>(json, object : TypeToken<List<Long>>() {}.type)
                .toMutableSet()
        } catch (_: Exception) {
            mutableSetOf()
        }
    }

    /**
     * 已单充解锁的分类数量。
     */
    fun unlockedSingleCount(): Int = getUnlockedCats().size

    // ─── 阶段步骤 ──────────────────────────────────────────────

    /**
     * 获取指定阶段当前步骤，未记录时为 0。
     */
    fun getStageStep(stage: Int): Int {
        val map = getStageStepMap()
        return map[stage] ?: 0
    }

    /**
     * 推进阶段步骤。
     * @return 推进后的步骤值；0=已完整解锁（新的循环起点），其余为当前步骤。
     */
    @Synchronized
    fun advanceStageStep(stage: Int): Int {
        val current = getStageStepMap().toMutableMap()
        // For stage 2 (5 steps), a stored 3 gives step 4, which is stored and returned. The next
        // call gives step 5, which is not below 5, so 0 is stored and returned. For any other
        // stage (2 steps), 0 becomes 1, then 1 becomes 0.
        val step = (current[stage] ?: 0) + 1
        val maxSteps = stageStepCount(stage)
        // 归零即为完整解锁（下一轮重新开始）
        val next = if (step < maxSteps) step else 0
        current[stage] = next
        saveStageStepMap(current)
        return next
    }

    /**
     * 重置指定阶段的步骤。
     */
    @Synchronized
    fun resetStageStep(stage: Int) {
        val current = getStageStepMap().toMutableMap()
        // Removing the key reads the same as storing 0, because getStageStep returns 0 for a
        // missing stage.
        current.remove(stage) // 重置为0，下一轮重新开始
        saveStageStepMap(current)
    }

    private fun getStageStepMap(): Map<Int, Int> {
        val json = SpUtil.getString(ctx(), KEY_STAGE_STEPS, null)
        if (json.isNullOrEmpty()) return emptyMap()
        return try {
            // Gson 将数字解析为 Double，键为字符串
            val rawMap: Map<String, Double> = Gson().fromJson(
                json, object : TypeToken<Map<String, Double>>() {}.type
            )
            // Keys come back as strings and are turned back into Int, with any non-numeric key
            // becoming stage 0. Values are truncated from Double to Int, so 4.0 becomes 4.
            rawMap.mapKeys { it.key.toIntOrNull() ?: 0 }
                .mapValues { it.value.toInt() }
        } catch (_: Exception) {
            emptyMap()
        }
    }

    private fun saveStageStepMap(map: Map<Int, Int>) {
        // Gson writes the Int keys as JSON object string keys, which is why getStageStepMap reads
        // the map back as Map<String, Double>.
        SpUtil.putString(ctx(), KEY_STAGE_STEPS, Gson().toJson(map))
    }

    /**
     * 每阶段循环所需步数。
     * @return 5（阶段2）或 2（其余阶段）
     */
    private fun stageStepCount(stage: Int): Int = when (stage) {
        2 -> 5
        else -> 2
    }

    // ─── 解锁写入 ──────────────────────────────────────────────

    /**
     * 单充解锁分类。
     */
    @Synchronized
    fun unlockCategory(categoryId: Long) {
        val context = ctx()
        val cats = getUnlockedCats()
        cats.add(categoryId)
        // The whole set is rewritten as a list on every call, and adding an id that is already
        // there leaves the set unchanged.
        SpUtil.putObject(context, KEY_UNLOCKED_CATS, cats.toList())
    }

    /**
     * 解锁全部分类。
     */
    @Synchronized
    fun unlockAllCategories() {
        SpUtil.putBoolean(ctx(), KEY_ALL_CATS, true)
    }

    /**
     * 全站解锁。
     */
    @Synchronized
    fun unlockAllSite() {
        SpUtil.putBoolean(ctx(), KEY_ALL_SITE, true)
    }

    /**
     * 从服务端同步解锁状态（只增不减）。
     */
    @Synchronized
    fun syncFromServer(
        unlockedIds: List<Long>,
        allCats: Boolean,
        allSite: Boolean,
    ) {
        val context = ctx()
        val cats = getUnlockedCats()
        // Server ids are merged into the local set instead of replacing it, so a local unlock
        // missing from the server list is kept.
        cats.addAll(unlockedIds)
        SpUtil.putObject(context, KEY_UNLOCKED_CATS, cats.toList())
        // A false flag is ignored, so the server can't clear a flag that is already set locally.
        if (allCats) SpUtil.putBoolean(context, KEY_ALL_CATS, true)
        if (allSite) SpUtil.putBoolean(context, KEY_ALL_SITE, true)
    }
}
