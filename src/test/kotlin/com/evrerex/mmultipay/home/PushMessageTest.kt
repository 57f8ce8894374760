/*
 * Feeds Firebase RemoteMessage data payloads straight into the messaging service under Robolectric
 * and reads what the shadow NotificationManager has posted. The order of calls in each test is
 * part of the check. The first test sends a payload with neither title nor body, then one with a
 * title. The second sends two payloads that share the same key.
 */
package com.evrerex.mmultipay.home

import android.app.Notification
import android.app.NotificationManager
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.service.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A push message as Firebase hands it to the app's messaging service. */
class PushMessageTest : AppTest() {

    @Test
    fun aMessageWithATitlePostsANotificationOneWithNeitherTitleNorBodyNone() {
        // setupService creates the service and runs its onCreate, so onMessageReceived is called
        // on a started service.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "offer").build())
        assertEquals(0, posted.allNotifications.size)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("title", "Fund credited").build())
        // single() would throw if the untitled payload had posted anything, or if the titled one
        // posted twice.
        assertEquals("Fund credited", posted.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun aResentMessageReplacesItsNotificationWhichOpensWithTheNewText() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("key", "7").addData("title", "Fund requested").build())
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("key", "7").addData("title", "Fund credited").build())
        // single() shows that the second key-7 message replaced the first instead of adding a
        // notification; the content intent's saved Intent carries the newer title under the Title
        // extra.
        val opens = shadowOf(posted.allNotifications.single().contentIntent).savedIntent
        assertEquals("Fund credited", opens.getStringExtra("Title"))
    }
}
