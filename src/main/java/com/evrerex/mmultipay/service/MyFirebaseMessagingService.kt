/*
 * Turns Firebase Cloud Messaging pushes into system notifications that open MainActivity.
 * onMessageReceived takes the title, body and image from the notification payload, or from the
 * data map when those are missing, then sends a local broadcast. If there is an image, it
 * downloads it on an IO coroutine before posting; otherwise it posts at once. showNotification
 * builds the intent, channel and notification, and uses notificationId + 2 as both the
 * PendingIntent request code and the notification id.
 */
package com.evrerex.mmultipay.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evrerex.mmultipay.MainActivity
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.data.CommonRepo
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyFirebaseMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var repo:CommonRepo

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val notification = remoteMessage.notification
        // takeIf treats an empty notification title as missing, so a notification title of "" with
        // data title "Hi" gives "Hi".
        val title = notification?.title.takeIf { !it.isNullOrEmpty() } ?: data["title"]
        val message = notification?.body.takeIf { !it.isNullOrEmpty() } ?: data["body"]
        // A notification imageUrl is used as it is; otherwise a non-empty data "image" value is
        // appended to a fixed base path, and an empty value gives no image.
        val image = notification?.imageUrl?.toString()
            ?: data["image"]
                .takeIf { !it.isNullOrEmpty() }
                ?.let { "https://notifications.example/Image/Notification/$it" }

        val imageUrl = data["imageUrl"]
        val id = data["key"]
        val postDate = data["postDate"]
        val type = data["type"]
        // A push with neither a title nor a body is dropped, and no broadcast is sent for it.
        if(message != null || title != null) {
            // A numeric "key" gives a stable id, so a later push with the same key replaces the
            // earlier notification. A missing or non-numeric key gets a random id from 0 to
            // 9999998.
            val notificationId = id?.toIntOrNull() ?: Random.nextInt(9999999)
            sendNewNotificationBroadcast()
            if (image != null) {
                // Use coroutine scope to load image
                CoroutineScope(Dispatchers.IO).launch {
                    // Runs on the IO dispatcher because the download is blocking network work; the
                    // notification is then posted back on Main.
                    val bitmap = getBitmapFromUrl(image)
                    withContext(Dispatchers.Main) {
                        // A failed download leaves bitmap null, so a plain notification is still
                        // posted, with the image URL extra kept.
                        showNotification(
                            message ?: "No Message",
                            title,
                            notificationId,
                            image,
                            type,
                            postDate,
                            bitmap,
                            imageUrl
                        )
                    }
                }
            } else {
                // The fallback text here is "New Message", not the "No Message" used on the image
                // path.
                showNotification(
                    message ?: "New Message",
                    title,
                    notificationId,
                    null,
                    type,
                    postDate,
                    null,
                    imageUrl
                )
            }
        }
    }

    fun showNotification(
        messageBody: String,
        contentTitle: String?,
        notificationId: Int,
        imageUrl: String? = null,
        type: String? = null,
        postDate: String? = null,
        image : Bitmap? = null,
        url : String? = null
    ) {
        val channelId = packageName  // Or specific channel ID

        // Create the intent for the notification

        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP reuses an existing MainActivity task entry and clears the activities above
            // it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("Title", contentTitle)
            putExtra("Message", messageBody)
            putExtra("Image", imageUrl)
            putExtra("Url",url)
            putExtra("Time", postDate ?: "")
        }

        // FLAG_UPDATE_CURRENT overwrites the extras when a request code is reused, so
        // notifications with the same id open with the latest content. FLAG_IMMUTABLE is required
        // on Android 12 and above.
        val pendingIntent = PendingIntent.getActivity(
            this, notificationId + 2, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Build the notification
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher_foreground)
            .apply { contentTitle?.let { setContentTitle(it) } }
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVibrate(longArrayOf(1000, 1000, 1000))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setContentIntent(pendingIntent)
            .apply {
                // Each typed notification is marked as its own group summary under a key made from
                // the package name and the type.
                type?.let { setGroup("$packageName.$it").setGroupSummary(true) }
            }



        // If image is available, set it as the large icon
        image?.let {
            // The bitmap serves both as the large icon and as the expanded big picture; the
            // summary line repeats the body.
            notificationBuilder.setLargeIcon(it)
            notificationBuilder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(it)
                    .setSummaryText(messageBody)
                    .setBigContentTitle(contentTitle)
            )
        }

        // Notification manager
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Create notification channel for Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every notification. Creating a channel whose id already exists does not
            // change its importance, so later edits here do not reach existing installs.
            val channel = NotificationChannel(
                channelId,
                "$packageName Service",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Default notifications"
                enableLights(true)
                enableVibration(true)
            }
            notificationManager.createNotificationChannel(channel)
        }

        // Show the notification
        notificationManager.notify(notificationId + 2, notificationBuilder.build())
    }

    private fun sendNewNotificationBroadcast(){
        // Receivers must register for exactly this action string; the broadcast stays inside the
        // app process.
        val intent = Intent("New_Notification_Detect")
        intent.putExtra("message","New Notification")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun getBitmapFromUrl(imageUrl: String): Bitmap? {
        return try {
            val url = java.net.URL(imageUrl)
            val connection = url.openConnection() as java.net.HttpURLConnection
            connection.doInput = true
            connection.connect()
            // decodeStream returns null for data it cannot decode, and any exception also yields
            // null, so callers receive either a bitmap or null.
            BitmapFactory.decodeStream(connection.inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
