/*
 * Robolectric tests of the plan list and the payment flow that OnBoardingActivity and
 * PaytmPaymentActivity run, each against the in-memory backend that BackendRule starts and stops
 * around every test. openPlans opens the plans screen for a vehicle, and row and checked read the
 * radio buttons of its RecyclerView. makePayment signs a user in with one vehicle, taps pay on the
 * default plan and returns the order intent, which the last two tests feed into
 * PaytmPaymentActivity. PaymentGateway.service is a settable property that outlives each test, so
 * the paid test swaps it and tearDown puts it back.
 */
package com.quaravex.android

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.api.ApiService
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.view.OnBoardingActivity
import com.quaravex.android.onboarding.view.ThankuFragment
import com.quaravex.android.paytm.PaytmPaymentActivity
import com.quaravex.android.utils.Pref
import gateway.PaymentGateway
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @get:Rule
    val backend = BackendRule()
    /**
     * JUnit builds a new instance for each test, so this holds whatever gateway is in place as
     * that test begins.
     */
    private val unpaidGateway = PaymentGateway.service

    /** A gateway that completes every payment: test code only, as the stand-in itself never pays. */
    private val paidGateway = object : PaymentGateway {
        // Calls back inside pay itself, before pay returns, echoing the order's id and amount with
        // a reference built from the id and a fixed timestamp that the thank-you screen is later
        // checked against.
        override fun pay(order: PaymentGateway.Order, callback: (PaymentGateway.Answer) -> Unit) =
            callback(PaymentGateway.Answer(true, "Paid", order.orderId, order.amount, "TXN" + order.orderId, "2026-12-17 10:00:00"))
    }

    @After
    fun tearDown() {
        // Runs even when a test fails, so a swapped gateway never leaks into the next test.
        PaymentGateway.service = unpaidGateway
        // Drops the IO scheduler hook that the paid test installs, so later requests go back to
        // background threads.
        RxJavaPlugins.reset()
    }

    /**
     * The default vehicle number is the one makePayment registers through signIn, so a purchase
     * finds its vehicle; setup() takes the activity through create, start, resume and visible
     * before returning.
     */
    private fun openPlans(vehicleClass: String, vehicleNo: String = "MH01AB1234"): OnBoardingActivity {
        val intent = Intent(app, OnBoardingActivity::class.java).putExtra("data", "payment_plans")
            .putExtra("vehicle_class", vehicleClass).putExtra("vehicle_type", "Private").putExtra("vehicle_no", vehicleNo)
        return Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
    }

    /**
     * Fails through !! when the holder at that position is not bound yet, which is why callers
     * first wait for row 1.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Positions whose radio button is checked, in order, for example listOf(1) after the second
     * row is tapped; an empty list means none is checked.
     */
    private fun RecyclerView.checked() = (0 until adapter!!.itemCount).filter { row(it).findViewById<RadioButton>(R.id.select_rb).isChecked }

    @Test
    fun plansShowTwoPerRowAndTheTappedPlanAloneIsSelected() {
        val activity = openPlans("Car")
        val plans = activity.findViewById<RecyclerView>(R.id.plans_recycler_view)
        // waitUntil idles the main looper between checks, so this returns once both plans have
        // arrived and row 1 is bound.
        waitUntil("plans") { plans.adapter?.itemCount == 2 && plans.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, (plans.layoutManager as GridLayoutManager).spanCount)
        // The first plan is selected before any tap.
        assertEquals(listOf(0), plans.checked())

        // A tap anywhere on the row selects it and stores its index under the plan preference.
        plans.row(1).performClick()
        waitUntil("second plan selected") { plans.checked() == listOf(1) }
        assertEquals(1, Pref.getInt(app, "plan"))
        // Tapping the radio button itself must select just as a row tap does.
        plans.row(0).findViewById<RadioButton>(R.id.select_rb).performClick()
        waitUntil("first plan selected") { plans.checked() == listOf(0) }
        assertEquals(0, Pref.getInt(app, "plan"))

        plans.row(1).findViewById<android.view.View>(R.id.info_button).performClick()
        // Read with no wait, so the info dialog has to be shown within the click.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Court case alerts, dues and panic help for a year.", dialog.findViewById<TextView>(R.id.message_tv).text.toString())
    }

    @Test
    fun withoutPlansNoneIsPaidFor() {
        // No plans are expected for a Truck, so the screen toasts that none is available and the
        // pay button then asks for a selection.
        val truck = openPlans("Truck")
        waitForToast("No Plan Available!!")
        truck.findViewById<android.view.View>(R.id.make_payment_button).performClick()
        waitForToast("Please select a plan!!")

        // Offline, the plans never load.
        ShadowToast.reset()
        // The toast reset just above stops the wait below from matching the identical earlier
        // toast; with no active network the plans never arrive, so nothing is selected.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        openPlans("Car").findViewById<android.view.View>(R.id.make_payment_button).performClick()
        waitForToast("Please select a plan!!")
    }

    /**
     * The vehicle is added with an empty referral, so signIn also gives it an insurance end date.
     */
    private fun makePayment(): Intent {
        signIn("9000000011", "Meera", "MH01AB1234" to "")
        val activity = openPlans("Car")
        waitUntil("plans") { activity.findViewById<RecyclerView>(R.id.plans_recycler_view).adapter?.itemCount == 2 }
        // Nothing is tapped in the list, so the pay button uses the plan selected by default.
        activity.findViewById<android.view.View>(R.id.make_payment_button).performClick()
        // Robolectric records the started intent instead of launching it; nextStartedActivity
        // removes it from that record.
        val order = shadowOf(activity).nextStartedActivity
        assertEquals(PaytmPaymentActivity::class.java.name, order.component!!.className)
        assertEquals("499.00", order.getStringExtra("orderAmount"))
        // Package id 1 with 499.00 is the first plan, the one selected before any tap.
        assertEquals("1", order.getStringExtra("packageId"))
        assertEquals("MH01AB1234", order.getStringExtra("vehicleNo"))
        return order
    }

    @Test
    fun anUnpaidAnswerShowsItsMessageAndNoThankYou() {
        // The gateway is not replaced here, so the default service answers unpaid with the message
        // this test waits for.
        val payment = Robolectric.buildActivity(PaytmPaymentActivity::class.java, makePayment()).setup().get()
        waitForToast("Payment not completed: no payment gateway is available")
        assertTrue(payment.isFinishing)
        // Nothing is started after the unpaid answer, so no thank-you screen follows.
        assertNull(shadowOf(payment).nextStartedActivity)
    }

    @Test
    fun aPaidAnswerRecordsThePaymentOnTheThankYouScreen() {
        // Set before the payment activity is built, because the result intent is read straight
        // after setup with no wait.
        PaymentGateway.service = paidGateway
        val order = makePayment()
        val payment = Robolectric.buildActivity(PaytmPaymentActivity::class.java, order).setup().get()
        val result = shadowOf(payment).nextStartedActivity
        assertEquals("paytm_payment", result.getStringExtra("data"))
        // The intent's data extra is paytm_payment, which makes OnBoardingActivity show the
        // thank-you fragment.
        val thanksScreen = Robolectric.buildActivity(OnBoardingActivity::class.java, result).setup()
        var thanks = thanksScreen.get()
        assertTrue(thanks.supportFragmentManager.findFragmentById(R.id.frame_layout) is ThankuFragment)
        // The vehicle check right after does not wait, so this relies on the id showing only once
        // the purchase has reached the backend.
        waitUntil("payment recorded") { thanks.findViewById<TextView>(R.id.payment_id_tv).text.toString() == order.getStringExtra("orderid") }
        assertEquals("499.00", thanks.findViewById<TextView>(R.id.payment_amount_tv).text.toString())
        assertEquals("2026-12-17 10:00:00", thanks.findViewById<TextView>(R.id.payment_date_tv).text.toString())
        // single() also requires that the user has exactly one vehicle, and payment_status 1 is
        // what purchase-plan.php sets on the vehicle.
        val vehicle = ApiService.create().getUserVehicles(UserRequestModel(Pref.getInt(app, "user_id"))).blockingFirst().data!!.single()
        assertEquals("1", vehicle.payment_status)

        // Turned, the screen still shows the payment and records it only once. Requests run at once
        // here, so any second one would already have reached the backend.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        thanksScreen.recreate()
        thanks = thanksScreen.get()
        // A single idle lets the restored fragment's posted work reach its views.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(order.getStringExtra("orderid"), thanks.findViewById<TextView>(R.id.payment_id_tv).text.toString())
        // Only this user's payments come back, so a size of one rules out a second purchase from
        // the recreated screen.
        val payments = ApiService.create().getUserPayments(UserRequestModel(Pref.getInt(app, "user_id"))).blockingFirst().data!!.packages
        assertEquals(1, payments.size)

        // The dashboard button closes onboarding and opens HomeActivity.
        thanks.findViewById<android.view.View>(R.id.got_to_dashboard_button).performClick()
        assertTrue(thanks.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(thanks).nextStartedActivity.component!!.className)
    }
}
