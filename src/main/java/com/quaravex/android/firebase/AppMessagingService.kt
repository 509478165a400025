/*
 * Handles Firebase Cloud Messaging callbacks by saving each new token in Pref and turning each
 * incoming message into a high-priority local notification. onMessageReceived reads four string
 * fields from the data payload, plus the optional title and body from the notification payload,
 * and passes them to showMessage. showMessage makes a one-shot PendingIntent that opens
 * HomeActivity, builds the notification through buildLocalNotification on MEDICINE_CHANNEL,
 * creates that channel on Android O and later, and posts it under a random id.
 */
package com.quaravex.android.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaravex.android.R
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.utils.NotificationHelper
import com.quaravex.android.utils.Pref

class AppMessagingService : FirebaseMessagingService() {

    /**
     * The token is stored under the key firebase_token, so other code can read it back through
     * Pref. The nullable value is passed on unchanged.
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Log.e("DEBUG", "Firebase Token received")
        Pref.setString(this, "firebase_token", token)
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)

        val data = message?.data as Map<String, String>

        Log.e("DEBUG", "Receive Data : " + message?.data.toString())
        Log.e("DEBUG", "Receive Notification : " + message?.notification)

        // Calling toString on a missing key yields the text null, not an empty string.
        var first_name = data["first_name"].toString()
        var last_name = data["last_name"].toString()
        var report_id = data["report_id"].toString()
        var userid = data["user_id"].toString()
        // A data-only message has no notification payload; its title and body are then empty.
        showMessage(message?.notification?.title ?: "", message?.notification?.body
                ?: "",
            report_id, userid, first_name, last_name)
    }



    private fun getRandomNumber(): Int {
        // Returns a value from 0 to 1000 inclusive, so there are 1001 possible results. It serves
        // as both the request code and the notification id.
        return (0..1000).random()
    }

    private fun showMessage(
        title: String,
        message: String,
        report_id: String,
        userid: String,
        firstName: String,
        lastName: String
    ) {


        val intent = Intent(this, HomeActivity::class.java)

        // Together these flags clear the existing task and start HomeActivity as its new root when
        // the notification is tapped.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. A request code of its own keeps
        // each notification from sharing another's PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this, getRandomNumber(), intent, PendingIntent.FLAG_ONE_SHOT)

        val notification = buildLocalNotification(pendingIntent, title, message).build()


        // Channels exist only from Android O on. This id must match the one given to the builder,
        // and the system keeps one channel per id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Medicine Alert"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel("MEDICINE_CHANNEL", channelName, importance)
            NotificationHelper.getNotificationManager(this).createNotificationChannel(notificationChannel)
        }
        // A second random draw supplies the id, and posting with an id already on screen replaces
        // that notification.
        NotificationHelper.getNotificationManager(this).notify(getRandomNumber(), notification)
    }




    private fun buildLocalNotification(pendingIntent: PendingIntent?, title: String?, message: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, "MEDICINE_CHANNEL")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setTicker(getString(R.string.app_name))
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setSmallIcon(R.mipmap.ic_launcher)
    }
}
