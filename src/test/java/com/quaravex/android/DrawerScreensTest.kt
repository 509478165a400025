package com.quaravex.android

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.quaravex.android.api.ApiService
import com.quaravex.android.home.model.BillRequestModel
import com.quaravex.android.home.model.ProfileRequestModel
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.onboarding.model.PaymentInfoDataModel
import com.quaravex.android.onboarding.model.PaymentRequestModel
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.utils.Pref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest {
    @get:Rule
    val backend = BackendRule()
    private lateinit var activity: HomeActivity

    private fun open(itemId: Int) {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START, false)
        // The screen starts here, before any of its answers can arrive.
        activity.supportFragmentManager.executePendingTransactions()
    }

    private fun signInWithAPaidVehicle() {
        signIn("9000000031", "Kiran", "MH01AB1234" to "", "MH02XY9999" to "MH01AB1234")
        ApiService.create().makePayment(PaymentRequestModel("MH01AB1234", "2",
            PaymentInfoDataModel("Paid", "899.00", "Paytm", "TXN1", "ORD1"))).blockingFirst()
    }

    private fun rows(id: Int, count: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(id)
        waitUntil("$count rows") { list.adapter?.itemCount == count && list.findViewHolderForAdapterPosition(count - 1) != null }
        return list
    }

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.texts(): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(this)
        return texts
    }

    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun screensSayWhenTheUserHasNoCasesVehiclesOrPayments() {
        signIn("9000000032", "Nila")
        open(R.id.nav_my_cases)
        waitUntil("no cases text") { shown(R.id.no_cases_tv) }
        open(R.id.nav_my_vehicles)
        waitUntil("no vehicle text") { shown(R.id.no_vehicle_tv) }
        open(R.id.nav_my_payments)
        waitUntil("no payments text") { shown(R.id.no_payments_tv) }
    }

    @Test
    fun myCasesListsTheCasesOfTheUsersVehicles() {
        signInWithAPaidVehicle()
        open(R.id.nav_my_cases)
        val cases = rows(R.id.cases_recycler_view, 2)
        val gmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }
        val next = SimpleDateFormat("dd MMM yyyy hh:mm a").format(gmt.parse("2031-03-15 05:30:00")!!)
        assertEquals(listOf("FIR No : FIR/118/2026     MH01AB1234", "Court Name : Esplanade Court, Mumbai", "Next Date $next"),
            cases.row(0).texts())
    }

    @Test
    fun myVehiclesShowsDetailsOfPaidVehiclesAndPayNowForOthers() {
        signInWithAPaidVehicle()
        open(R.id.nav_my_vehicles)
        val vehicles = rows(R.id.vehicles_recycler_view, 2)
        val paid = vehicles.row(0).texts()
        assertEquals("MH01AB1234", paid[0])
        assertTrue(paid.contains("Owner Name : Owner MH01AB1234") && paid.contains("Mumbai/Maharashtra"))
        assertTrue(!paid.contains("Pay Now"))
        assertEquals(listOf("MH02XY9999", "Pay Now"), vehicles.row(1).texts())
    }

    @Test
    fun myPaymentsDownloadsEachBillOnceThenViewsAndSharesIt() {
        signInWithAPaidVehicle()
        // A second payment for the same vehicle, whose bill is another file.
        ApiService.create().makePayment(PaymentRequestModel("MH01AB1234", "1",
            PaymentInfoDataModel("Paid", "499.00", "Paytm", "TXN2", "ORD2"))).blockingFirst()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open(R.id.nav_my_payments)
        val payments = rows(R.id.payments_recycler_view, 2)
        assertEquals(listOf("1", "INV000001", "MH01AB1234", "899.00", "Download"), payments.row(0).texts())

        payments.row(0).findViewById<View>(R.id.download_tv).performClick()
        val bill = File(Environment.getExternalStorageDirectory(), "QuaraVex/MH01AB1234_1.pdf")
        waitUntil("share dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.view_button) != null }
        assertEquals("%PDF", bill.readText().take(4))
        assertTrue(bill.readText().contains("Invoice INV000001"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_button).performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString().endsWith("/api/bills/1.pdf"))

        val downloaded = bill.lastModified()
        var dialog = ShadowDialog.getLatestDialog()
        payments.row(0).findViewById<View>(R.id.download_tv).performClick()
        waitUntil("share dialog again") { ShadowDialog.getLatestDialog() != dialog }
        assertEquals(downloaded, bill.lastModified())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_button).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        assertEquals(Uri.fromFile(bill), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        dialog = ShadowDialog.getLatestDialog()
        payments.row(1).findViewById<View>(R.id.download_tv).performClick()
        waitUntil("share dialog of the second bill") { ShadowDialog.getLatestDialog() != dialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_button).performClick()
        val second = File(shadowOf(activity).nextStartedActivity.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        assertTrue(second.readText().contains("Invoice INV000002"))
        assertEquals("${System.getProperty("quaravex.api.url")}bills/2.pdf",
            ApiService.create().downloadFile(BillRequestModel("2")).blockingFirst().data!!.pdf_url)

        // A download's broadcast that comes after the screen is left finds no receiver.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(Intent("com.quaravex.android.batchdownload.ACTION_COMPLETE"))
    }

    @Test
    fun profileLoadsSelectsTheStoredStateAndCityAndSaves() {
        signIn("9000000033", "Kiran")
        ApiService.create().updateProfile(ProfileRequestModel("9000000033", "Kiran", "Acme", "GST1", "22", "2", "Lake Road")).blockingFirst()
        open(R.id.nav_profile)
        // Saving before the profile and its states have loaded sends nothing.
        activity.findViewById<View>(R.id.save_button).performClick()
        val cities = activity.findViewById<Spinner>(R.id.city_spinner)
        waitUntil("profile") { activity.findViewById<EditText>(R.id.name_et).text.toString() == "Kiran" && cities.selectedItemPosition == 1 }
        assertEquals("Lake Road", activity.findViewById<EditText>(R.id.address_et).text.toString())
        assertEquals("22", Pref.getString(app, "user_city", ""))
        assertEquals("2", Pref.getString(app, "user_state", ""))
        assertEquals(1, activity.findViewById<Spinner>(R.id.state_spinner).selectedItemPosition)

        activity.findViewById<EditText>(R.id.name_et).setText("Kiran Rao")
        activity.findViewById<View>(R.id.save_button).performClick()
        waitForToast("Profile updated successfully")
        assertEquals("Kiran Rao", Pref.getString(app, "user_name", ""))
        val profile = ApiService.create().getUserProfile(UserRequestModel(Pref.getInt(app, "user_id"))).blockingFirst().data!!
        assertEquals(listOf("Kiran Rao", "22", "2"), listOf(profile.user_name, profile.user_city, profile.user_state))
    }
}
