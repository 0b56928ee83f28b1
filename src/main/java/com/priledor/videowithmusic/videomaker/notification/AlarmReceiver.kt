/*
 * Turns the FOO_ACTION broadcast into a toast and a notification. The text extra is shown as a
 * toast, the channel is made sure to exist, and then a notification carrying that text is posted.
 * Tapping the notification opens MainActivity_. The channel has to exist before notify, since from
 * Android 8.0 a notification on a missing channel is not shown.
 */
package com.priledor.videowithmusic.videomaker.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_

class AlarmReceiver : BroadcastReceiver() {
    val CHANNEL_ID = "12345"
    private fun createNotificationChannel(context: Context) {
        // Channels exist only from Android 8.0. Creating a channel whose id already exists does
        // not change its importance, so later calls leave the first settings in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "nam"
            val descriptionText = "bac"
            val importance = NotificationManager.IMPORTANCE_HIGH

            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            val notificationManager =
                    context.getSystemService(NotificationManager::class.java)
            notificationManager!!.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(context: Context,value :String?):NotificationCompat.Builder{
        // From 8.0 on, the channel's high importance decides how the notification shows, and the
        // default priority set here matters only on older versions. Auto-cancel is off, so tapping
        // leaves the notification in place.
        return   NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(value)
                .setAutoCancel(false)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(value ))


                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }
    override fun onReceive(context: Context, intent: Intent) {

        when (intent.action) {
            "FOO_ACTION" -> {
                val value = intent.getStringExtra("KEY_FOO_STRING")
                Toast.makeText(
                        context,
                        value,
                        Toast.LENGTH_LONG
                ).show()
                val intent = Intent(context, MainActivity_::class.java)
                intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP

                // With request code 0 and no flags, a matching pending intent that already exists
                // is returned unchanged.
                val notifyPendingIntent = PendingIntent.getActivity(
                        context, 0, intent, 0
                )
                createNotificationChannel(context)
                with(NotificationManagerCompat.from(context)) {
                    val   builder = buildNotification(context,value)
                    builder.setContentIntent(notifyPendingIntent)
                    // The fixed id 123 makes each new alarm replace the notification left by the
                    // one before.
                    notify(123, builder.build())
                }

            }

        }
    }
}
