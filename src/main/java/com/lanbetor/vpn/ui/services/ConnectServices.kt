/*
 * A service that allows no binding and asks to be restarted through START_STICKY. On API 26 and
 * above it prepares the app notification and enters the foreground as soon as it is created. On
 * destroy it leaves the foreground and cancels notification 3333.
 */
package com.lanbetor.vpn.ui.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.lanbetor.vpn.AppApplication

class ConnectServices : Service() {
    @JvmField
    var service: ConnectServices? = null
    @JvmField
    val notificationId = 3333
    override fun onCreate() {
        super.onCreate()
        // Set to this instance here, and later read by onDestroy.
        service = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppApplication.helper.prepareNotification(this)
            startForeground(1, AppApplication.notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        println("ConnectServices.onDestroy")
        // Passing true also removes the foreground notification.
        stopForeground(true)
        val notificationManager =
            service!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the system kills the service, it is recreated later, with a null intent.
        return START_STICKY
    }
}
