/*
 * Robolectric tests of the launcher's choice of first screen: with no user_id stored,
 * OnBoardingActivity shows one login fragment, which survives recreation, and its login button
 * uses the typeface from FontCache; with a user_id stored, it starts HomeActivity and finishes.
 */
package com.quaravex.android

import android.content.Intent
import com.quaravex.android.customview.CustomFontButton
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.onboarding.view.LoginFragment
import com.quaravex.android.onboarding.view.OnBoardingActivity
import com.quaravex.android.utils.FontCache
import com.quaravex.android.utils.Pref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsLoginWithCustomFontsWhenNoUserIsStored() {
        val launcher = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        val activity = launcher.get()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(LoginFragment::class.java.name))
        val button = activity.findViewById<CustomFontButton>(R.id.login_button)
        // assertSame requires FontCache to hand back the very Typeface object the button was
        // given, not an equal copy.
        assertSame(FontCache.getTypeface(activity, activity.getString(R.string.font_file_lato_bold)), button.typeface)

        // Turned, the screen keeps the one login fragment that it restores.
        launcher.recreate()
        // More than one fragment in frame_layout would mean onCreate added a new login fragment on
        // top of the restored one.
        assertEquals(1, launcher.get().supportFragmentManager.fragments.count { it.id == R.id.frame_layout })
    }

    @Test
    fun launcherOpensHomeWhenAUserIsStored() {
        // Robolectric gives each test fresh preferences, so this stored user exists only in this
        // test.
        Pref.setInt(app, "user_id", 7)
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
