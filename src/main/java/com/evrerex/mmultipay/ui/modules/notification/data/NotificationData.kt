/*
 * Holds one notification entry from the notification request; every field is nullable and defaults
 * to null, so entries with missing keys still build.
 */
package com.evrerex.mmultipay.ui.modules.notification.data

data class NotificationData(
    val isSeen: Boolean? = null,
    val id: Int? = null,
    val title: String? = null,
    val url: String? = null,
    val imageUrl: String? = null,
    val message: String? = null,
    val response: String? = null,
    val entryDate: String? = null,
    val wid: Int? = null,
    val loginID: Int? = null,
    val lt: Int? = null,
    val file: Any? = null

)
