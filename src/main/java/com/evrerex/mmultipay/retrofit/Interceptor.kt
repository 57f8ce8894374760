/*
 * Rewrites outgoing requests before they reach the network. It adds JSON headers and, for POST
 * requests whose body is not multipart, merges fixed app, device and login fields into the JSON
 * body. The device id is read once at construction, while login data is read from the app view
 * model on each request. Any exception thrown while rewriting or sending becomes a response with
 * code 999 and a message chosen by exception type, so callers get a response instead of an
 * exception.
 */
package com.evrerex.mmultipay.retrofit

import android.content.Context
import com.evrerex.mmultipay.util.androidId
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Protocol
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException
import okio.Buffer
import org.json.JSONObject

class Interceptor @Inject constructor( @ApplicationContext val context: Context
) : okhttp3.Interceptor {
    private val androidId = context.androidId()

    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        return try {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")

            if (originalRequest.method == "POST") {
                val body = originalRequest.body

                if (body is MultipartBody) {
                    return chain.proceed(requestBuilder.build()) // Multipart bodies are sent unchanged
                }

                val newBody = try {
                    val bodyString = body?.let {
                        val buffer = Buffer()
                        it.writeTo(buffer)
                        buffer.readUtf8()
                    } ?: "{}"

                    // A missing or blank body is treated as "{}", so an empty POST still goes out
                    // with the common fields.
                    val bodyText = bodyString.takeIf { it.isNotBlank() } ?: "{}"
                    // A flagged body is swapped for "{}" here, so the common-fields object holds
                    // no fields of its own; the flagged body itself is re-parsed below.
                    val safeJson = bodyText.takeIf { !bodyText.contains("\"appSession\":true") } ?: "{}"

                    val json = JSONObject(safeJson).apply {
                        put("appid", "YOUR_APP_ID")
                        put("version", "1.2")
                        put("imei", androidId)
                        put("serialNo", androidId)
                        put("regKey", "")
                        put("domain", "payments.example")

                        val model = context.appViewModel()

                        // With no login data, "1" is sent.
                        put("loginTypeID", model.getLoginData()?.loginTypeID ?: "1")

                        // Session fields go only to logged-in users, never to the login path; the
                        // path match is exact, so "/App/Login/" would still get them.
                        if (model.getLoginData()?.userID != null && originalRequest.url.toUrl().path != "/App/Login") {
                            put("session", model.getLoginData()?.session)
                            put("sessionID", model.getLoginData()?.sessionID)
                            put("userID", model.getLoginData()?.userID)
                        }
                    }

                    // Requests flagged with appSession get the common fields nested under "appSession"
                    if (bodyText.contains("\"appSession\":true")) {
                        JSONObject(bodyText).apply {
                            put("appSession", json)
                        }.toString()
                    } else {
                        json.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    "{}"
                }

                val newRequestBody = newBody.toRequestBody("application/json".toMediaTypeOrNull())
                // Only the body is replaced; the method stays the same.
                requestBuilder.method(originalRequest.method, newRequestBody)
            }

            chain.proceed(requestBuilder.build())

        } catch (e: Exception) {
            e.printStackTrace()
            // Order matters: the timeout, host and shutdown cases are IOExceptions too and must be
            // checked before the general IOException branch.
            val message = when (e) {
                is SocketTimeoutException -> "Timeout - Please check your internet connection"
                is UnknownHostException -> "Unable to make a connection. Please check your internet"
                is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                is IOException -> "Server is unreachable, please try again later."
                is IllegalStateException -> e.message.toString()
                else -> ""
            }
            // The body is the exception's text in braces, for example
            // "{java.net.SocketTimeoutException: timeout}", with no media type.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(message)
                .body("{$e}".toResponseBody(null))
                .build()
        }
    }

}
