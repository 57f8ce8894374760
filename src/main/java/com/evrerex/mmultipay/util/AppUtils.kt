package com.evrerex.mmultipay.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import com.evrerex.mmultipay.Application
import com.evrerex.mmultipay.common.AppViewModel
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.text.DecimalFormat
import org.json.JSONObject
import retrofit2.Response

/** The app-wide AppViewModel that the Application holds. */
fun Context.appViewModel(): AppViewModel = (applicationContext as Application).appViewModel

@JvmName("appViewModelOf")
fun appViewModel(context: Context): AppViewModel = context.appViewModel()

/** The device's Android ID, sent as imei and serialNo with every request. */
@SuppressLint("HardwareIds")
fun Context.androidId(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/** The activity this context is, or wraps; null for an application context. */
val Context.activity: ComponentActivity?
    get() {
        // A dialog or Compose context may wrap the activity in several layers. The walk stops at
        // the first context that is not a wrapper.
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is ComponentActivity) return context
            context = context.baseContext
        }
        return null
    }

/** Shows title as a toast; a colour, when given, colours its text. */
fun Context.showToast(title: String, color: Int? = null, duration: Int = Toast.LENGTH_SHORT) {
    val text = SpannableString(title)
    color?.let { text.setSpan(ForegroundColorSpan(it), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    Toast.makeText(this, text, duration).show()
}

fun showToast(context: Context, title: String, duration: Int = Toast.LENGTH_SHORT) =
    context.showToast(title, duration = duration)

/**
 * The message for a failed response: the key field of its error body when that body is JSON, else
 * the HTTP message (the Interceptor puts its own text there for code 999), else a fixed text.
 */
fun getError(key: String, response: Response<*>): String {
    // The error body can be read only once; any failure gives null. A null or non-JSON body, or
    // one without key, falls through to the HTTP message. {"message":"Low balance"} with key
    // "message" gives "Low balance".
    val body = runCatching { response.errorBody()?.string() }.getOrNull()
    return runCatching { JSONObject(body!!).getString(key) }.getOrNull()
        ?: response.message().takeIf { it.isNotBlank() }
        ?: "Something went wrong (${response.code()})"
}

fun Response<*>.getError(key: String): String = getError(key, this)

/** The bundle's entries as a JSON object, for the gateway update calls. */
fun Bundle.json(): JSONObject = JSONObject().apply {
    // JSONObject.wrap converts bundles, arrays and collections. A value it can't wrap comes back
    // null, and put with null leaves that key out.
    keySet().forEach { put(it, JSONObject.wrap(get(it))) }
}

fun isPackageAvailable(context: Context, packageName: String): Boolean = try {
    // Flags 0 asks only whether the package is installed.
    context.packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** A screen at least 600dp wide at its narrow side. */
@Composable
fun isTablet(): Boolean = LocalConfiguration.current.smallestScreenWidthDp >= 600

/** A plan price is valid when it is a number above zero. */
fun isValidPrice(price: String?): Boolean = (price?.trim()?.toDoubleOrNull() ?: 0.0) > 0.0

/** The number without trailing zeros ("100", "12.5"); empty for null. */
fun Number?.toNonZeroString(): String =
    this?.let { BigDecimal(it.toString()).stripTrailingZeros().toPlainString() } ?: ""

/** The amount with grouping and two decimals ("1,234.50"); null when it is not a number. */
fun formatAmount(amount: String?): String? =
    amount?.toDoubleOrNull()?.let { DecimalFormat("#,##0.00").format(it) }

/** The text with its last space turned into a line break, so a label wraps before its last word. */
fun String.addNewLineAtLastSpace(): String {
    val index = lastIndexOf(' ')
    // "Pay Bill Now" becomes "Pay Bill\nNow"; text without a space is returned unchanged.
    return if (index < 0) this else replaceRange(index, index + 1, "\n")
}

/** The label of the pair whose value is value, or "" when none has it. */
fun <T> statusText(list: List<Pair<String, T>>, value: T): String =
    list.firstOrNull { it.second == value }?.first ?: ""

/** statusText for the team filters, whose values are the String keys the server takes. */
fun statusTextTeam(list: List<Pair<String, String>>, value: String?): String =
    list.firstOrNull { it.second == value }?.first ?: ""

/** The image as a JPEG of at most Constants.ONE_MB, lowering the quality as far as needed. */
fun compress(bytes: ByteArray): ByteArray {
    // Images up to ONE_MB are returned untouched. Larger ones are re-encoded at quality 90, 80 and
    // down to 20 (eight tries), and the last try is returned even when still above ONE_MB.
    if (bytes.size <= Constants.ONE_MB) return bytes
    // Bytes that do not decode as an image are returned as they are.
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return bytes
    var quality = 90
    var out: ByteArray
    do {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        out = stream.toByteArray()
        quality -= 10
    } while (out.size > Constants.ONE_MB && quality > 10)
    return out
}
