/*
 * Handles Firebase pushes: new tokens go to PushTokenRegistrar, and each incoming message is
 * parsed from its data map. Chat pushes are first stored and routed through
 * ChatNotificationRouter; other types only get routed. The message is then shown in one of two
 * ways, chosen by AppForeground: an in-app banner in the foreground, or a tray notification
 * otherwise. Routing always happens before the visibility check and the display step, so a
 * suppressed push still updates stored messages and pending routes.
 */
package com.norberex.massage.core.push

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.norberex.massage.R
import com.norberex.massage.app.MainActivity
import com.norberex.massage.core.store.MessagingStore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives FCM tokens + data-message pushes for the chat and order-status
 * surfaces. New tokens are forwarded to [PushTokenRegistrar].
 *
 * Notification posting is done manually so that foreground pushes show
 * as an in-app banner and background taps route into the app through
 * [MainActivity].
 */
class BookHomeMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Only the first 12 characters of the token are logged.
        Log.d(TAG, "FCM token received (${token.take(12)}…)")
        PushTokenRegistrar.register(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val type = data["type"]
        // A missing or non-numeric orderId becomes null, which sends the push down the non-chat
        // branch.
        val orderId = data["orderId"]?.toLongOrNull()
        // The notification payload's title wins over the data title; if neither exists the title
        // is empty, and only the tray path replaces it with the app name.
        val title = message.notification?.title ?: data["title"].orEmpty()
        val body = message.notification?.body ?: data["content"].orEmpty()

        Log.d(TAG, "push type=$type orderId=$orderId")

        // Chat pushes carry the full message (see [handleChatMessage]).
        // When the user is already viewing that thread, no banner or
        // notification is shown. Order-status pushes aren't thread-shaped
        // so they always bypass the visibility check.
        val conv = type?.let { ChatNotificationRouter.conversationType(it) }
        // Both are needed; a chat type without a numeric orderId goes to handle, which drops the
        // route, yet display below still runs.
        if (conv != null && orderId != null) {
            ChatNotificationRouter.handleChatMessage(
                type = type,
                orderId = orderId,
                msgType = data["msgType"],
                imageUrl = data["imageUrl"],
                content = data["content"],
            )
            // Checked after handleChatMessage, so the message is already appended and routed even
            // when nothing is shown.
            if (MessagingStore.isViewing(orderId, conv)) {
                Log.d(TAG, "suppressing banner — user is viewing this thread (order $orderId)")
                return
            }
        } else {
            // Order-status push; unknown types are logged and ignored by handle.
            ChatNotificationRouter.handle(type, orderId)
        }

        // In the foreground show an in-app banner; otherwise post a
        // system-tray notification.
        if (AppForeground.isForeground) {
            InAppBannerCenter.show(
                title = title,
                body = body,
                type = type,
                orderId = orderId,
            )
        } else {
            postNotification(title, body, type, orderId)
        }
    }

    /**
     * Post a system tray notification. The `contentIntent` re-launches
     * [MainActivity] with `push_type` and `push_order_id` extras.
     * Nothing is posted when the notification permission is missing.
     */
    private fun postNotification(title: String, body: String, type: String?, orderId: Long?) {
        // Below Android 13 no runtime permission exists, so posting is always allowed; from
        // Android 13 on, a missing grant silently drops the notification.
        val canPost = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        if (!canPost) return

        // The channel must exist before notify on API 26+, or the notification is not shown.
        ensureChannel(this)

        val launch = Intent(this, MainActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is reused and receives the
            // extras through onNewIntent instead of a new instance starting.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_PUSH_TYPE, type)
            if (orderId != null) putExtra(EXTRA_PUSH_ORDER_ID, orderId)
        }
        // The request code comes from orderId, truncated to 32 bits, with null as 0. For example,
        // order 42 gets code 42, so FLAG_UPDATE_CURRENT refreshes only that order's intent extras
        // and never another order's.
        val requestCode = (orderId ?: 0L).toInt()
        val pendingIntent = PendingIntent.getActivity(
            this,
            requestCode,
            launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title.ifEmpty { getString(R.string.app_name) })
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        runCatching {
            // The id matches the request code, so a later push for the same order replaces its
            // earlier notification, and all pushes without an orderId share id 0. A failure from
            // notify is logged instead of thrown.
            NotificationManagerCompat.from(this).notify((orderId ?: 0L).toInt(), notification)
        }.onFailure { Log.w(TAG, "notify failed: $it") }
    }

    companion object {
        private const val TAG = "Push"

        /** Notification channel id used for chat + order-status pushes. */
        const val CHANNEL_ID = "chat"

        /**
         * Extra keys read on the MainActivity side for push routing.
         */
        const val EXTRA_PUSH_TYPE = "push_type"
        const val EXTRA_PUSH_ORDER_ID = "push_order_id"

        /** Creates the chat channel if it doesn't exist yet. */
        fun ensureChannel(context: Context) {
            // Returns quietly if the system service is unavailable.
            val mgr = context.getSystemService(NotificationManager::class.java) ?: return
            // Returns early if the channel already exists, so a changed name or importance does
            // not apply once the channel is on the device.
            if (mgr.getNotificationChannel(CHANNEL_ID) != null) return
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notif_channel_chat),
                NotificationManager.IMPORTANCE_HIGH,
            )
            mgr.createNotificationChannel(channel)
        }
    }
}
