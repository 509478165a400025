package com.quaravex.android.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Int and string values kept in the app's shared preferences.
 */
object Pref {
    private const val PREF_NAME = "quaravex_pref"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getInt(context: Context, key: String): Int = preferences(context).getInt(key, 0)

    fun setInt(context: Context, key: String, value: Int) {
        preferences(context).edit().putInt(key, value).apply()
    }

    fun getString(context: Context, key: String, defaultValue: String): String? =
        preferences(context).getString(key, defaultValue)

    fun setString(context: Context, key: String, value: String?) {
        preferences(context).edit().putString(key, value).apply()
    }
}
