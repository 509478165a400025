package com.quaravex.android

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.quaravex.android.firebase.AppMessagingService
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.onboarding.view.OnBoardingActivity
import com.quaravex.android.onboarding.view.OtpFragment
import com.quaravex.android.utils.Pref
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class PushAndDashboardTest {

    @Test
    fun aNewTokenIsStoredAndSentWithTheNextLogin() {
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        service.onNewToken("token-123")
        assertEquals("token-123", Pref.getString(app, "firebase_token", ""))

        val backend = startBackend()
        val requests = ArrayList<String>()
        val logger = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(requests) { requests.add(record.message) } }
            override fun flush() {}
            override fun close() {}
        }
        logger.addHandler(handler)
        try {
            val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
            activity.findViewById<EditText>(R.id.mobile_edit_text).setText("9000000041")
            activity.findViewById<View>(R.id.login_button).performClick()
            waitUntil("OTP screen") { activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is OtpFragment }
            assertTrue(synchronized(requests) { requests.contains("{\"user_mobile\":\"9000000041\",\"firebase_token\":\"token-123\"}") })
        } finally {
            logger.removeHandler(handler)
            backend.stop()
        }
    }

    @Test
    fun aMessageIsPostedAsANotificationThatOpensHome() {
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        val payload = Bundle()
        payload.putString("gcm.n.e", "1")
        payload.putString("gcm.n.title", "Hearing tomorrow")
        payload.putString("gcm.n.body", "MH01AB1234 at Esplanade Court")
        payload.putString("report_id", "5")
        service.onMessageReceived(RemoteMessage(payload))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hearing tomorrow", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("MH01AB1234 at Esplanade Court", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("MEDICINE_CHANNEL", notification.channelId)
        assertEquals(HomeActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun dashboardShowsItsFiveSectionsInOrder() {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val sections = listOf(
            R.id.resources_recycler_view to listOf(R.string.text_test_series, R.string.text_report_card),
            R.id.subjects_recycler_view to listOf(R.string.text_physics, R.string.text_chemistry, R.string.text_mathematics,
                R.string.text_biology, R.string.text_computer_science, R.string.text_add_remove),
            R.id.my_content_recycler_view to listOf(R.string.text_my_orders, R.string.text_offline_content),
            R.id.miscellaneous_recycler_view to listOf(R.string.text_news, R.string.text_contact_us, R.string.text_wallet,
                R.string.text_refer, R.string.text_homework),
            R.id.featured_recycler_view to listOf(R.string.text_sample_papers, R.string.text_common_ques, R.string.text_learning,
                R.string.text_help_us, R.string.text_rate_us, R.string.text_video_updates, R.string.text_test_gen))
        for ((index, section) in sections.withIndex()) {
            val list = activity.findViewById<RecyclerView>(section.first)
            assertEquals(index >= 2, list.layoutManager is GridLayoutManager)
            if (index >= 2) assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
            val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val names = (0 until adapter.itemCount).map {
                val row = adapter.createViewHolder(list, 0)
                adapter.bindViewHolder(row, it)
                row.itemView.findViewById<TextView>(R.id.name_tv).text.toString()
            }
            assertEquals(section.second.map { activity.getString(it) }, names)
        }
    }
}
