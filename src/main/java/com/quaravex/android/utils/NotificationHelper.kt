package com.quaravex.android.utils

import android.app.NotificationManager
import android.content.Context

object NotificationHelper {
    fun getNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
