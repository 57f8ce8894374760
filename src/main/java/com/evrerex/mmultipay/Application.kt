/*
 * Initializes Firebase when the process starts and subscribes the device to the "ALL_USER"
 * messaging topic; an AppViewModel is also created from the Android view model factory.
 */
package com.evrerex.mmultipay

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.evrerex.mmultipay.common.AppViewModel
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class Application : Hilt_Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        subscribeToAllUserTopic()
    }

    fun subscribeToAllUserTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("ALL_USER")
            .addOnCompleteListener { }
    }

    /**
     * This initializer runs when the Application object is constructed, so before onCreate.
     */
    val appViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        .create(AppViewModel::class.java)

}
