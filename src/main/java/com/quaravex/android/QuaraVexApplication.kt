/*
 * Application subclass that stores itself in the companion's mInstance during onCreate, then
 * installs MultiDex and initializes Firebase.
 */
package com.quaravex.android

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp

class QuaraVexApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        mInstance = this

        MultiDex.install(this)
        FirebaseApp.initializeApp(this)
    }

    @Synchronized
    fun getInstance(): QuaraVexApplication {
        return mInstance
    }

    companion object {
        /**
         * Reading this before onCreate has run throws, as a lateinit property has no value until
         * assigned.
         */
        lateinit var mInstance: QuaraVexApplication
    }
}
