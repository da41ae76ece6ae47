/*
 * Application class for the process: on start it runs its parent's setup and then passes itself to
 * Calldorado.f. The nested helper creates a default-importance notification channel and posts one
 * fixed notification under it. The built notification is kept in a process-wide companion field so
 * other code can reuse the same object.
 */
package com.lanbetor.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.calldorado.Calldorado
import application.EngineApplication

class AppApplication : EngineApplication() {
    override fun onCreate() {
        super.onCreate()
        //initialize the SDK
        Calldorado.f(this)

    }
    class NotificationHelper {
        /**
         * NotificationChannel and the channel-id form of Notification.Builder need Android 8.0
         * (API 26) or later.
         */
        fun prepareNotification(context: Context) {
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val importance = NotificationManager.IMPORTANCE_DEFAULT

            // The id "vpn" must match the channel id given to Notification.Builder below, or the
            // notification has no channel to post under. Creating a channel whose id already
            // exists does not add a second one, so this can run on every call.
            val mNotificationChannel = NotificationChannel("vpn", "Ultra VPN Master", importance)
            // Configure the notification channel.
            mNotificationChannel.description = "VPN notification"
            mNotificationManager.createNotificationChannel(mNotificationChannel)

            notification  = Notification.Builder(context, "vpn")
                .setSmallIcon(R.drawable.status_app_icon)

                .setContentTitle(context.resources.getString(R.string.app_name))
                .setContentText("Service activated, fetching data")
                .build()

            // Because the id is always 3333, each call replaces the notification posted before
            // instead of adding another.
            mNotificationManager.notify(3333, notification)

        }
    }

    companion object {
        /**
         * Shared for the whole process. notification is null until prepareNotification first runs,
         * then holds the last one built.
         */
        val helper = NotificationHelper()
        var notification: Notification? = null
    }
}
