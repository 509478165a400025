package com.quaravex.android.utils

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces from the app's assets, each made once per file name.
 */
object FontCache {
    private val fonts = HashMap<String, Typeface>()

    @Synchronized
    fun getTypeface(context: Context, name: String): Typeface =
        fonts.getOrPut(name) { Typeface.createFromAsset(context.assets, name) }
}
