package com.priledor.videowithmusic.videomaker.utils

import android.content.Intent
import android.os.Handler
import android.os.RemoteException
import android.util.Log

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.priledor.videowithmusic.videomaker.activity.MainActivity_

/**
 * The flag is stored in MainActivity_'s own preferences file from getPreferences, so other
 * activities don't see it.
 */
const val prefKey = "checkedInstallReferrer"

/**
 * The flag is set only after a referrer is read successfully. Unsupported, unavailable or failed
 * lookups therefore run again on the next call.
 */
fun checkInstallReferrer(activity: MainActivity_) {
    var sharedPreferences = activity.getPreferences(android.content.Context.MODE_PRIVATE)


    if (!sharedPreferences.getBoolean(prefKey, false)) {
        val referrerClient = InstallReferrerClient.newBuilder(activity).build()
        // The connection is started from the activity's background executor, off the caller's
        // thread.
        activity.backgroundExecutor.execute(object : Runnable {
            override fun run() {
                getInstallReferrerFromClient(activity,referrerClient)
            }
        })
    }
}

fun getInstallReferrerFromClient(activity: MainActivity_,referrerClient: InstallReferrerClient) {
    // The result arrives in this listener. Only OK reads the referrer; every code ends the
    // connection.
    referrerClient.startConnection(object : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // Connection established.
                    try {
                        val response: ReferrerDetails = referrerClient.installReferrer
                        val referrerUrl: String = response.getInstallReferrer()
                        Log.d("AppDebug"," Url "+referrerUrl)
                        trackInstallReferrer(activity,referrerUrl)
                        // This runs only after tracking, so a RemoteException before it leaves the
                        // check to run again next time.
                        activity.getPreferences(android.content.Context.MODE_PRIVATE).edit().putBoolean(prefKey, true).apply()
                        referrerClient.endConnection()
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }

                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    // API not available on the current Play Store app.
                }
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    // Connection could not be established.
                }
            }
            referrerClient.endConnection()
        }

        override fun onInstallReferrerServiceDisconnected() {
            // Try to restart the connection on the next request to
            // Google Play by calling the startConnection() method.
        }
    })
}
fun MainActivity_.initCampaign(){
    checkInstallReferrer(this)
}

fun trackInstallReferrer(activity: MainActivity_, referrerUrl: String) {
    // Builds the install referrer intent on the main thread; it is not sent anywhere.
    Handler(activity.mainLooper).post(object : Runnable {
        override fun run() {
            Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", referrerUrl)
        }
    });
}
