package com.talnevel.agents.util.notification

import android.content.Context
import android.support.v4.app.NotificationManagerCompat

/**
 * Whether the user lets this app post notifications.
 */
fun Context.isNotificationEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()
