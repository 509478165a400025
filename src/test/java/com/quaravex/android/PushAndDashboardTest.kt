/*
 * Robolectric tests of AppMessagingService and of the dashboard lists. The first test stores a new
 * push token, then points the API at a local HttpServer that keeps every request body and captures
 * the records logged under OkHttpClient's logger, checking that the login request carries the
 * token while the log shows the endpoint but not the mobile, the token or the key header. The
 * second passes RemoteMessage bundles to onMessageReceived and reads the shadow
 * NotificationManager. The third binds each dashboard list's rows directly and compares their
 * names with string resources.
 */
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
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class PushAndDashboardTest {

    @Test
    fun aNewTokenIsStoredAndSentWithTheNextLoginWhichTheLogDoesNotShow() {
        // create() runs only onCreate; the service methods are then called directly, as the
        // messaging library would call them.
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        service.onNewToken("token-123")
        // The token is kept in preferences under firebase_token, and the login request sends it
        // from there.
        assertEquals("token-123", Pref.getString(app, "firebase_token", ""))

        // In place of the backend, a server that keeps each request body and answers that the OTP was sent.
        forgetEarlierApplications()
        // bodies and logged are filled on server and OkHttp threads and read on the test thread,
        // so every access is synchronized; forgetEarlierApplications just above clears the
        // Application cached by an earlier test.
        val bodies = ArrayList<String>()
        // Port 0 lets the system pick a free loopback port, read back from server.address, and a
        // backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every path under /api/ gets the same answer that the OTP was sent, so only the stored
        // bodies tell the requests apart.
        server.createContext("/api/") { exchange ->
            synchronized(bodies) { bodies.add(String(exchange.requestBody.readBytes())) }
            val answer = "{\"success\":1,\"data\":{\"otp\":\"1234\",\"msg\":\"OTP sent\"}}".toByteArray()
            // The length has to be the byte count, which is why the answer is encoded before the
            // headers are sent.
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        // The same property startBackend sets, here aimed at this server's port.
        System.setProperty("quaravex.api.url", "http://127.0.0.1:${server.address.port}/api/")
        val logged = ArrayList<String>()
        // The logger lives on across tests, so the handler is removed in finally.
        val logger = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            // record.message is the raw message, with no parameters filled in, which is enough for
            // the text checks below.
            override fun publish(record: LogRecord) { synchronized(logged) { logged.add(record.message) } }
            override fun flush() {}
            override fun close() {}
        }
        logger.addHandler(handler)
        try {
            // Built with no extras and no stored user, so it opens at the login screen.
            val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
            activity.findViewById<EditText>(R.id.mobile_edit_text).setText("9000000041")
            activity.findViewById<View>(R.id.login_button).performClick()
            // The OTP screen replaces login only once the login request has been answered, so the
            // body is already stored.
            waitUntil("OTP screen") { activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is OtpFragment }
            // Exactly one request reached the server, and its JSON holds the mobile and the stored
            // token in that order.
            assertEquals(listOf("{\"user_mobile\":\"9000000041\",\"firebase_token\":\"token-123\"}"), synchronized(bodies) { bodies.toList() })
            synchronized(logged) {
                assertTrue(logged.any { it.contains("sendotp.php") })
                // The endpoint is logged while no record contains the mobile, the token or the
                // x-api-key header name, so neither bodies nor that header appear.
                assertTrue(logged.none { it.contains("9000000041") || it.contains("token-123") || it.contains("x-api-key") })
            }
        } finally {
            logger.removeHandler(handler)
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun aMessageIsPostedAsANotificationThatOpensHome() {
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        val payload = Bundle()
        // gcm.n.e set to 1 marks the bundle as a notification message, so RemoteMessage exposes
        // the gcm.n.title and gcm.n.body keys below as its notification.
        payload.putString("gcm.n.e", "1")
        payload.putString("gcm.n.title", "Hearing tomorrow")
        payload.putString("gcm.n.body", "MH01AB1234 at Esplanade Court")
        // A plain data key, carried next to the notification fields.
        payload.putString("report_id", "5")
        service.onMessageReceived(RemoteMessage(payload))

        // single() also requires that exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hearing tomorrow", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("MH01AB1234 at Esplanade Court", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("MEDICINE_CHANNEL", notification.channelId)
        // The content intent wraps an Intent for HomeActivity, so tapping the notification opens
        // home.
        assertEquals(HomeActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // A data-only message has no title or body to show.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        val data = Bundle()
        data.putString("report_id", "6")
        // Without gcm.n.e the message is data-only, yet the service still posts one notification,
        // whose title and text are empty or missing, both read as "".
        service.onMessageReceived(RemoteMessage(data))
        val dataOnly = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("", dataOnly.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty())
        assertEquals("", dataOnly.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty())
    }

    @Test
    fun dashboardShowsItsFiveSectionsInOrder() {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Each list's id with its expected row names, in the order the lists are checked.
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
            // The first two lists use a layout manager that is not a grid, the last three a grid
            // of three columns.
            assertEquals(index >= 2, list.layoutManager is GridLayoutManager)
            if (index >= 2) assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
            // Cast to the generic adapter so createViewHolder and bindViewHolder accept any
            // holder.
            val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val names = (0 until adapter.itemCount).map {
                // A fresh holder of view type 0 is bound for every position without layout, so
                // rows off screen are checked too.
                val row = adapter.createViewHolder(list, 0)
                adapter.bindViewHolder(row, it)
                row.itemView.findViewById<TextView>(R.id.name_tv).text.toString()
            }
            // Names are compared with the resolved strings, in adapter order.
            assertEquals(section.second.map { activity.getString(it) }, names)
        }
    }
}
