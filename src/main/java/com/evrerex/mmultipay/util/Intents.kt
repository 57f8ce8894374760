package com.evrerex.mmultipay.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File

/**
 * Starts the intent, or says so in a toast when no app on the device takes it.
 */
private fun Context.startOrToast(intent: Intent) {
    try {
        // NEW_TASK lets an application or service context start the activity too.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        showToast("No app found to open this")
    }
}

fun launchUrl(url: String, context: Context) =
    context.startOrToast(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/** The travel partners' pages, opened in the browser like any other link. */
fun launchCustomUrl(url: String, context: Context) = launchUrl(url, context)

/** Opens a saved file in an app that shows mimeType. */
fun launchUri(uri: Uri, context: Context, mimeType: String) =
    context.startOrToast(Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))

/** Asks the user where to save a PDF named fileName; the launcher's callback writes it. */
fun launchCreateFileIntent(launcher: ActivityResultLauncher<Intent>, fileName: String) =
    launcher.launch(Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
        .setType("application/pdf").putExtra(Intent.EXTRA_TITLE, fileName))

fun openMail(email: String, context: Context) =
    context.startOrToast(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

/**
 * wa.me takes digits only: "+1 (555) 010-9999" becomes "15550109999".
 */
fun openWhatsApp(number: String, context: Context) =
    launchUrl("https://wa.me/${number.filter { it.isDigit() }}", context)

fun dialNumber(number: String, context: Context) =
    context.startOrToast(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))

/** A upi://pay (or gateway pay) link as the intent that lets the user choose a UPI app. */
fun String.toUpiIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(this))

@JvmName("upiIntentOf")
fun toUpiIntent(url: String): Intent = url.toUpiIntent()

/** Saves the picture in the cache and offers it to every app that takes an image. */
fun captureAndShareWithAllApps(context: Context, bitmap: Bitmap) {
    // The timestamp gives every share its own file, so an app still reading an earlier share is
    // not overwritten.
    val file = File(context.cacheDir, "share_${System.currentTimeMillis()}.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The authority must match a FileProvider declared as packageName + ".provider". Otherwise
    // getUriForFile throws instead of sharing.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    // The read grant lets the receiving app open the content Uri without storage permission.
    val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startOrToast(Intent.createChooser(send, "Share via"))
}

/** Writes the PDF into Downloads (API 29 and up); its Uri, or null when it can't be written. */
@RequiresApi(Build.VERSION_CODES.Q)
fun savePdfToDownloadsQPlus(context: Context, data: ByteArray, fileName: String): Uri? {
    val values = android.content.ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
    }
    // A refused insert, a null stream or a failed write all give null.
    val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
    return runCatching {
        context.contentResolver.openOutputStream(uri)!!.use { it.write(data) }
        uri
    }.getOrNull()
}

/** Writes the PDF to the place the user chose. */
fun savePdfViaUri(context: Context, uri: Uri, data: ByteArray) {
    // A null stream writes nothing; write errors are thrown to the caller.
    context.contentResolver.openOutputStream(uri)?.use { it.write(data) }
}
