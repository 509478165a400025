package com.quaravex.android

import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.quaravex.android.api.ApiService
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.home.view.HomeFragment
import com.quaravex.android.home.view.MyCasesFragment
import com.quaravex.android.home.view.MyPaymentsFragment
import com.quaravex.android.home.view.MyVehiclesFragment
import com.quaravex.android.home.view.ProfileFragment
import com.quaravex.android.onboarding.model.PaymentInfoDataModel
import com.quaravex.android.onboarding.model.PaymentRequestModel
import com.quaravex.android.onboarding.view.OnBoardingActivity
import com.quaravex.android.utils.Pref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val backend = BackendRule()
    private lateinit var activity: HomeActivity

    private val timeZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // Away from GMT, so that the server's GMT times must be turned into local ones.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        // The first vehicle is paid for, has an insurance date and court cases; the second names it as referral.
        signIn("9000000021", "Kiran", "MH01AB1234" to "", "MH02XY9999" to "MH01AB1234")
        ApiService.create().makePayment(PaymentRequestModel("MH01AB1234", "2",
            PaymentInfoDataModel("Paid", "899.00", "Paytm", "TXN1", "ORD1"))).blockingFirst()
        Pref.setString(app, "user_name", "")
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil("home card") { text(R.id.vehicles_count_tv) == "2" && text(R.id.case_count_tv) == "2" && text(R.id.quick_help_tv).isNotEmpty() }
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(timeZone)
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun homeFragment() = activity.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment

    private fun select(itemId: Int) {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
        // Views are not drawn here, so the drawer's closing animation is finished by hand.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.frame_layout)

    private fun screens() = activity.supportFragmentManager.fragments.filter { it.id == R.id.frame_layout }

    @Test
    fun homeShowsCountsAndTheCardOfTheSelectedVehicle() {
        assertEquals("+91-1800123456", text(R.id.quick_help_tv))
        assertEquals("Kiran", Pref.getString(app, "user_name", ""))
        assertEquals(2, activity.findViewById<Spinner>(R.id.vehicles_spinner).adapter.count)
        assertTrue(shown(R.id.payment_due_in_tv) && text(R.id.payment_due_in_tv).endsWith(" Days"))
        assertTrue(!shown(R.id.pay_now_ll))
        assertEquals("50 Points", text(R.id.referral_points_tv))
        assertEquals("Referred: MH02XY9999", text(R.id.referral_desc_tv))
        assertTrue(shown(R.id.insurance_due_in_ll) && text(R.id.insurance_due_in_tv).endsWith(" Days"))
        val gmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(gmt.parse("2030-11-02 04:00:00")!!), text(R.id.next_hearing_date_tv))
        assertTrue(shown(R.id.vehicle_image_view))

        activity.findViewById<Spinner>(R.id.vehicles_spinner).setSelection(1)
        waitUntil("second vehicle's card") { shown(R.id.pay_now_ll) }
        assertTrue(!shown(R.id.payment_due_in_tv) && !shown(R.id.insurance_due_in_ll) && !shown(R.id.next_hearing_date_ll))
        assertTrue(!shown(R.id.referral_desc_tv) && !shown(R.id.vehicle_image_view))
        assertEquals("0 Points", text(R.id.referral_points_tv))

        activity.findViewById<Spinner>(R.id.vehicles_spinner).setSelection(0)
        waitUntil("first vehicle's card again") { shown(R.id.payment_due_in_tv) }
        assertTrue(shown(R.id.vehicle_image_view))
    }

    @Test
    fun needHelpSendsThePanicAlertWithTheLatestLocation() {
        click(R.id.need_help_button)
        val emergency = ShadowDialog.getLatestDialog()
        assertEquals("Send an emergency alert with your vehicle and location?", emergency.findViewById<TextView>(R.id.message_tv).text.toString())
        homeFragment().onLocationChanged(Location("gps").apply { latitude = 19.07; longitude = 72.87 })
        emergency.findViewById<View>(R.id.ok_button).performClick()
        waitUntil("alert answer") { ShadowDialog.getLatestDialog() != emergency }
        assertEquals("Emergency alert sent for vehicle MH01AB1234 at 19.07, 72.87",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message_tv).text.toString())
    }

    @Test
    fun aUserWithoutVehiclesCanStillSendThePanicAlertAndInvite() {
        signIn("9000000022", "Asha")
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil("home card") { text(R.id.vehicles_count_tv) == "0" && text(R.id.quick_help_tv).isNotEmpty() }
        click(R.id.need_help_button)
        val emergency = ShadowDialog.getLatestDialog()
        emergency.findViewById<View>(R.id.ok_button).performClick()
        waitUntil("alert answer") { ShadowDialog.getLatestDialog() != emergency }
        assertEquals("Emergency alert sent for vehicle  at 0.0, 0.0",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message_tv).text.toString())

        click(R.id.invite_friends_ll)
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("I keep my vehicle  safe with QuaraVex. Register yours too!", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun inviteFriendsSharesTheMessageWithTheVehicleNumber() {
        click(R.id.invite_friends_ll)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("I keep my vehicle MH01AB1234 safe with QuaraVex. Register yours too!", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun assertOpensPlansOfTheUnpaidVehicle() {
        val plans = shadowOf(activity).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, plans.component!!.className)
        assertEquals("payment_plans", plans.getStringExtra("data"))
        assertEquals("MH02XY9999", plans.getStringExtra("vehicle_no"))
        assertEquals("Car", plans.getStringExtra("vehicle_class"))
        assertEquals("Private", plans.getStringExtra("vehicle_type"))
    }

    @Test
    fun payNowFromTheCardAndFromMyVehiclesOpensThePlans() {
        activity.findViewById<Spinner>(R.id.vehicles_spinner).setSelection(1)
        waitUntil("second vehicle's card") { shown(R.id.pay_now_ll) }
        click(R.id.pay_now_tv)
        assertOpensPlansOfTheUnpaidVehicle()

        select(R.id.nav_my_vehicles)
        val rows = activity.findViewById<RecyclerView>(R.id.vehicles_recycler_view)
        waitUntil("vehicle rows") { rows.findViewHolderForAdapterPosition(1) != null }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.pay_now_tv).performClick()
        assertOpensPlansOfTheUnpaidVehicle()
    }

    @Test
    fun drawerShowsTheUserAndOpensEachScreen() {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val header = activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Kiran", header.findViewById<TextView>(R.id.user_name_tv).text.toString())
        assertEquals("9000000021", header.findViewById<TextView>(R.id.user_phone_tv).text.toString())

        val screens = listOf(R.id.nav_profile to ProfileFragment::class.java, R.id.nav_my_cases to MyCasesFragment::class.java,
            R.id.nav_my_vehicles to MyVehiclesFragment::class.java, R.id.nav_my_payments to MyPaymentsFragment::class.java)
        val titles = listOf(R.string.text_profile, R.string.text_my_cases, R.string.text_my_vehicles, R.string.text_my_payments)
        for ((index, item) in screens.withIndex()) {
            select(item.first)
            assertTrue(item.second.isInstance(screen()))
            assertEquals(activity.getString(titles[index]), activity.supportActionBar!!.title)
        }
        activity.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(homeFragment().isVisible)
        assertEquals(listOf(homeFragment()), screens())
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)

        select(R.id.nav_profile)
        select(R.id.nav_home)
        assertEquals(listOf(homeFragment()), screens())
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)

        select(R.id.nav_add_vehicle)
        assertEquals("add_vehicle", shadowOf(activity).nextStartedActivity.getStringExtra("data"))
        select(R.id.nav_privacy_policy)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun logoutAsksAndClearsTheUserOnlyOnOk() {
        select(R.id.nav_logout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_button).performClick()
        assertTrue(Pref.getInt(app, "user_id") > 0)

        select(R.id.nav_logout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        assertEquals(0, Pref.getInt(app, "user_id"))
        assertEquals("", Pref.getString(app, "user_mobile", "x"))
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
