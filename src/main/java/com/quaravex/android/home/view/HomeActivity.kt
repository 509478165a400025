/*
 * Hosts a navigation drawer that swaps screens inside one frame. Home is added once under its
 * class-name tag and never put on the back stack. Every other screen entry replaces the frame
 * contents and pushes a back-stack entry, so popping the stack brings home back. Back first closes
 * an open drawer, then unwinds any stacked screens to home, and only then lets the activity
 * finish. The drawer header is refilled from stored preferences on each opening, and logging out
 * clears those values and restarts onboarding.
 */
package com.quaravex.android.home.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontTextView
import com.quaravex.android.onboarding.view.OnBoardingActivity
import com.quaravex.android.utils.Pref
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    // Assigned in onCreate right after setSupportActionBar; the `!!` uses below rely on that
    // having run first.
    var actionBar: ActionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setSupportActionBar(toolbar)
        actionBar = supportActionBar

        // Subclassed so the header reads the stored name and mobile on every opening, which picks
        // up values saved after this activity started.
        val toggle = object : ActionBarDrawerToggle(
            this,
            drawer_layout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)

                val header = nav_view.getHeaderView(0)
                val userNameTv = header.findViewById<TextView>(R.id.user_name_tv)
                val userPhoneTv = header.findViewById<TextView>(R.id.user_phone_tv)
                userNameTv.text = Pref.getString(this@HomeActivity, "user_name", "")
                userPhoneTv.text = Pref.getString(this@HomeActivity, "user_mobile", "")
            }
        }

        drawer_layout.addDrawerListener(toggle)
        // Makes the toolbar's drawer indicator match the drawer's current open or closed state.
        toggle.syncState()

        nav_view.setCheckedItem(R.id.nav_home)
        // On a recreated activity the restored home fragment is found by its tag, so this call
        // only resets the title.
        dashBoard()
        nav_view.setNavigationItemSelectedListener(this)

        // Without a tint list, the menu icons keep their own colours.
        nav_view.itemIconTintList = null
    }

    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            if (supportFragmentManager.backStackEntryCount > 0) {
                // The pops are queued, so the count stays fixed during the loop: with two stacked
                // screens, exactly two pops are queued.
                for (i in 1..supportFragmentManager.backStackEntryCount) {
                    supportFragmentManager.popBackStack()
                }
                // The `!!` relies on dashBoard having added home in onCreate. Home is usually
                // replaced by the stacked screens, so it is not visible yet; that branch resets
                // the title and checked item while the queued pops bring it back.
                val fragment = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name)!!
                if (!fragment.isVisible) {
                    nav_view.setCheckedItem(R.id.nav_home)
                    dashBoard()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {

            R.id.nav_home -> {
                // Popping every stacked screen brings back the home fragment that the first of
                // them replaced.
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                dashBoard()
            }

            // Choosing profile and then cases leaves two back-stack entries, and onBackPressed
            // pops both together.
            R.id.nav_profile -> {
                actionBar!!.title = getString(R.string.text_profile)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.frame_layout, ProfileFragment())
                transaction.addToBackStack("ProfileFragment")
                transaction.commit()
            }

            R.id.nav_my_cases -> {
                actionBar!!.title = getString(R.string.text_my_cases)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.frame_layout, MyCasesFragment())
                transaction.addToBackStack("MyCasesFragment")
                transaction.commit()
            }

            R.id.nav_my_vehicles -> {
                actionBar!!.title = getString(R.string.text_my_vehicles)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.frame_layout, MyVehiclesFragment())
                transaction.addToBackStack("MyVehiclesFragment")
                transaction.commit()
            }

            R.id.nav_my_payments -> {
                actionBar!!.title = getString(R.string.text_my_payments)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.frame_layout, MyPaymentsFragment())
                transaction.addToBackStack("MyPaymentsFragment")
                transaction.commit()
            }

            R.id.nav_add_vehicle -> {
                // Starts onboarding in add-vehicle mode on top of this activity, which stays
                // alive.
                val intent = Intent(this, OnBoardingActivity::class.java)
                intent.putExtra("data","add_vehicle")
                startActivity(intent)
            }

            R.id.nav_privacy_policy -> {
                // Hands the page to whatever app handles viewing the URI, usually a browser.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.carhelper.example/privacy-policy.php")))
            }

            R.id.nav_logout -> {
                showLogoutDialog()
            }
        }

        // Runs for every entry, including logout, so the dialog appears over a closed drawer.
        drawer_layout.closeDrawer(GravityCompat.START)
        // Returning true makes the drawer show the chosen item as selected.
        return true
    }

    // Shows home and resets the toolbar title; it is called both from onCreate and when returning
    // from stacked screens.
    private fun dashBoard() {
        actionBar!!.title = getString(R.string.app_name)
        // A home fragment that exists already, even one that queued pops are about to bring back,
        // is not added a second time.
        if (supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) != null) return
        val transaction = supportFragmentManager.beginTransaction()
        // Using add without addToBackStack keeps home at the bottom, so back with an empty stack
        // finishes the activity.
        transaction.add(R.id.frame_layout, HomeFragment(), HomeFragment::class.java.name)
        transaction.commit()
    }

    private fun showLogoutDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.logout_dialog_layout, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        // A transparent window background lets the shape of the inflated layout show instead of
        // the default dialog frame.
        alertDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_shape)
        val cancelButton = dialogView.findViewById<CustomFontTextView>(R.id.cancel_button)
        val okButton = dialogView.findViewById<CustomFontTextView>(R.id.ok_button)

        okButton?.setOnClickListener {
            alertDialog.dismiss()

            // These are the keys the drawer header reads, so a later session starts with a blank
            // header.
            Pref.setInt(this@HomeActivity, "user_id", 0)
            Pref.setString(this@HomeActivity, "user_name", "")
            Pref.setString(this@HomeActivity, "user_mobile", "")
            startActivity(Intent(this@HomeActivity, OnBoardingActivity::class.java))
            // Finishing this activity means back from onboarding cannot return to the logged-out
            // home screen.
            finish()
        }

        cancelButton?.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }
}
