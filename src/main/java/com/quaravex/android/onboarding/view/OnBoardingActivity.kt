/*
 * Chooses the first onboarding screen from the "data" string extra on the launching intent. Each
 * of the three known values builds one fragment, copies the matching intent extras into its
 * arguments and adds it to frame_layout. Any other value, including a missing extra, either
 * forwards a logged-in user to HomeActivity or shows LoginFragment.
 */
package com.quaravex.android.onboarding.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quaravex.android.R
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.utils.Pref

class OnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // A recreated activity keeps the fragments it restores.
        if (savedInstanceState == null) initViews()
    }

    private fun initViews() {

        // The extra is compared with ==, so a missing extra is null and falls through to the last
        // branch.
        val data = intent.getStringExtra("data")
        if (data == "add_vehicle") {

            val bundle = Bundle()
            bundle.putString("data", "add_vehicle")
            val addVehicleFragment = AddVehicleFragment()
            addVehicleFragment.arguments = bundle

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // This uses add rather than replace because it runs only on first creation, when
            // frame_layout is empty.
            fragmentTransaction.add(R.id.frame_layout, addVehicleFragment)
            fragmentTransaction.commit()

        } else if (data == "payment_plans") {
            var paymentPlansFragment = PaymentPlansFragment()
            var bundle = Bundle()
            // Extras are copied one key at a time, so a key absent from the intent is stored as a
            // null string in the bundle.
            bundle.putString("vehicle_class", intent.getStringExtra("vehicle_class"))
            bundle.putString("vehicle_type", intent.getStringExtra("vehicle_type"))
            bundle.putString("vehicle_no", intent.getStringExtra("vehicle_no"))
            paymentPlansFragment.arguments = bundle

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.frame_layout, paymentPlansFragment)
            fragmentTransaction.commit()

        } else if (data == "paytm_payment") {
            var thankuFragment = ThankuFragment()
            var bundle = Bundle()
            bundle.putString("TXNDATE", intent.getStringExtra("TXNDATE"))
            bundle.putString("TXNAMOUNT", intent.getStringExtra("TXNAMOUNT"))
            bundle.putString("ORDERID", intent.getStringExtra("ORDERID"))
            bundle.putString("TXNID", intent.getStringExtra("TXNID"))
            bundle.putString("vehicleNo", intent.getStringExtra("vehicleNo"))
            bundle.putString("packageId", intent.getStringExtra("packageId"))
            thankuFragment.arguments = bundle

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.frame_layout, thankuFragment)
            fragmentTransaction.commit()

        } else {
            // Any stored user_id other than 0 counts as logged in; 0 shows the login form instead.
            if (Pref.getInt(this, "user_id") != 0) {
                val homeIntent = Intent(this, HomeActivity::class.java)
                this.startActivity(homeIntent)
                // Finishing keeps Back on home from returning to this empty screen.
                finish()
            } else {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.add(
                    R.id.frame_layout,
                    LoginFragment(),
                    LoginFragment::class.java.name
                )
                fragmentTransaction.commit()
            }
        }
    }
}
