/*
 * Every public method funnels into start, which builds the intent against the top activity when
 * there is one and the application otherwise, lets the caller add extras, and then chooses the
 * task flags.
 */
package sa.velverio.hmlaty.core

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils

import sa.velverio.api.response.HamlatyObject
import sa.velverio.hmlaty.features.main.screens.MainActivity
import sa.velverio.hmlaty.features.profile.screens.ProfileActivity
import sa.velverio.hmlaty.features.splash.SplashActivity
import sa.velverio.hmlaty.features.verification.screens.VerificationActivity

/**
 * Opens the app's screens from wherever the app is: the top activity, else the application.
 */
object NavigationManager {

    /**
     * With clearTask the main screen replaces every open screen (after login).
     */
    fun startMainScreen(clearTask: Boolean) {
        start(MainActivity::class.java, clearTask)
    }

    /**
     * The splash replaces every open screen (after logout).
     */
    fun startSplashScreen() {
        start(SplashActivity::class.java, true)
    }

    fun startMobileVerificationScreen(mobile: String?, company: HamlatyObject?, idNo: String?) {
        start(VerificationActivity::class.java, false) {
            it.putExtra("mobile", mobile)
            it.putExtra("object", company)
            it.putExtra("idNo", idNo)
        }
    }

    fun startProfileScreen() {
        start(ProfileActivity::class.java, false)
    }

    private fun start(screen: Class<out Activity>, clearTask: Boolean,
                      extras: (Intent) -> Unit = {}) {
        // Falls back to the application when no activity is on top.
        val context: Context = ActivityUtils.getTopActivity() ?: CustomApplication.get()
        val intent = Intent(context, screen)
        extras(intent)
        if (clearTask) {
            // NEW_TASK together with CLEAR_TASK finishes every activity of the task before the new
            // screen starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else if (context !is Activity) {
            // Android requires NEW_TASK when an activity is started from a non-activity context,
            // here the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
