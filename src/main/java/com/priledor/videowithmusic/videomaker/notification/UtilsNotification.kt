/*
 * Schedules and cancels one exact wake-up alarm that broadcasts FOO_ACTION with a text extra to
 * AlarmReceiver. Both methods build the same pending intent with request code 1, so cancel finds
 * what setTime set, and a new setTime replaces the earlier alarm.
 */
package com.priledor.videowithmusic.videomaker.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

class UtilsNotification(var context: Context) {
    fun cancel() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        alarmIntent.action = "FOO_ACTION"
        // Extras do not count when pending intents are matched, so this matches setTime's intent
        // even without its text.
        val pIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, 0)
        alarmManager!!.cancel(pIntent)
    }

    fun setTime(second: Int, text: String) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        alarmIntent.action = "FOO_ACTION"
        alarmIntent.putExtra("KEY_FOO_STRING", text)
        // FLAG_UPDATE_CURRENT puts this text into a pending intent left from an earlier call.
        val pIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Long arithmetic keeps large values from overflowing Int. For example, 90 seconds gives
        // 90000 ms after the current wall-clock time.
        val time = second * 1000L
        val realTime = System.currentTimeMillis() + time

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, realTime, pIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, realTime, pIntent)
        }
    }
}
