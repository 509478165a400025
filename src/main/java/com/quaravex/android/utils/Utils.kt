package com.quaravex.android.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object Utils {
    private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * The file path behind a file Uri, or the data column of a content Uri.
     */
    @Suppress("DEPRECATION")
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                    }
                }
            return null
        }
        return uri.path
    }

    /**
     * Loads the image at url into the view.
     */
    fun setImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * The server sends GMT times; date holds such a time read in the local zone, and the result is
     * that same moment shown in the local zone.
     */
    @SuppressLint("SimpleDateFormat")
    fun gmtToLocalDateTime(date: Date): Date {
        val gmtFormat = SimpleDateFormat(DATE_TIME_PATTERN)
        gmtFormat.timeZone = TimeZone.getTimeZone("GMT")
        return gmtFormat.parse(SimpleDateFormat(DATE_TIME_PATTERN).format(date))!!
    }

    @SuppressLint("SimpleDateFormat")
    fun getCurrentDateTime(): String = SimpleDateFormat(DATE_TIME_PATTERN).format(Date())
}
