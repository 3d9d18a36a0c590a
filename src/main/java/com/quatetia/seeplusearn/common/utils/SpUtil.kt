/*
 * Wraps one app-private preferences file with typed getters and setters. The file is always opened
 * through the application context, so any Context can be passed in. Objects share the same key
 * space as plain strings.
 */
package com.quatetia.seeplusearn.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * SharedPreferences 读写工具，对象以 Gson JSON 字符串保存
 */
object SpUtil {

    private const val SP_NAME = "seeplusearn_sp"
    private val gson = Gson()

    /**
     * Using applicationContext means no activity is held, and the platform caches the preferences
     * instance per name.
     */
    private fun sp(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, default: String? = null): String? =
        sp(context).getString(key, default)

    /**
     * A missing key yields an empty string rather than null.
     */
    fun getStringOrEmpty(context: Context, key: String): String = getString(context, key) ?: ""

    fun putString(context: Context, key: String, value: String?) {
        // apply writes to disk asynchronously, but a read right after already sees the new value
        // in memory.
        sp(context).edit().putString(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, default: Boolean = false): Boolean =
        sp(context).getBoolean(key, default)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).apply()
    }

    /**
     * Reading a key stored as a different type throws ClassCastException.
     */
    fun getInt(context: Context, key: String, default: Int = 0): Int = sp(context).getInt(key, default)

    fun putInt(context: Context, key: String, value: Int) {
        sp(context).edit().putInt(key, value).apply()
    }

    fun getLong(context: Context, key: String, default: Long = 0L): Long = sp(context).getLong(key, default)

    fun putLong(context: Context, key: String, value: Long) {
        sp(context).edit().putLong(key, value).apply()
    }

    fun putObject(context: Context, key: String, value: Any) {
        // Stored as an ordinary string, so getString on the same key returns the raw JSON text.
        putString(context, key, gson.toJson(value))
    }

    /**
     * 未保存时返回 null
     */
    fun <T> getObject(context: Context, key: String, clazz: Class<T>): T? =
        getString(context, key)?.let { gson.fromJson(it, clazz) }
}
