/*
 * Stand-in for the biometric RD (registered device) service apps that can't be had here: the
 * fingerprint device apps (Mantra, Morpho, Startek, ... as listed in dmt/data/Device.kt) that
 * answer the intent action in.gov.uidai.rdservice.fp.CAPTURE, and UIDAI's face RD app
 * (in.gov.uidai.facerd) that answers in.gov.uidai.rdservice.face.CAPTURE. Like them, it reads the
 * PID options XML the app sends (extra PID_OPTIONS for a fingerprint, request for a face capture)
 * and answers RESULT_OK with a PID data XML (extra PID_DATA, or response for a face), which the app
 * reads with parsePidData into a PidDataResult. DMT's sender eKYC and AEPS both use it.
 *
 * The app reaches it as RdServiceActivity, declared in the manifest for both capture actions.
 * The app names a device's own package in its intents, so a run or test that drives a capture
 * installs that package name (Robolectric's ShadowPackageManager) for isPackageAvailable, takes
 * the started intent, runs RdServiceActivity with it (or calls RdServiceStandIn.answer) and hands
 * the result back to the app's activity.
 */
package rdservice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object RdServiceStandIn {
    const val ACTION_FINGER = "in.gov.uidai.rdservice.fp.CAPTURE"
    const val ACTION_FACE = "in.gov.uidai.rdservice.face.CAPTURE"

    /** The extras the apps read and write, by capture kind. */
    const val EXTRA_FINGER_OPTIONS = "PID_OPTIONS"
    const val EXTRA_FINGER_RESULT = "PID_DATA"
    const val EXTRA_FACE_OPTIONS = "request"
    const val EXTRA_FACE_RESULT = "response"

    private val random = SecureRandom()

    /** The error code and text the next capture answers with instead of a capture; null: none. */
    private var nextError: Pair<String, String>? = null

    /** Makes the next capture fail with an RD error (700 is "Capture timed out"), as a device can. */
    fun failNextCapture(errCode: String = "700", errInfo: String = "Capture timed out") {
        nextError = errCode to errInfo
    }

    /**
     * The activity result for a capture request: RESULT_OK and the PID data XML under the extra of
     * its kind, or RESULT_CANCELED for an intent that is not a capture request.
     */
    fun answer(request: Intent): Pair<Int, Intent?> {
        val face = request.action == ACTION_FACE
        if (!face && request.action != ACTION_FINGER) return Activity.RESULT_CANCELED to null
        val options = request.getStringExtra(if (face) EXTRA_FACE_OPTIONS else EXTRA_FINGER_OPTIONS)
        val device = request.component?.packageName ?: request.`package` ?: "standin"
        val pid = capture(options, device)
        return Activity.RESULT_OK to Intent().putExtra(if (face) EXTRA_FACE_RESULT else EXTRA_FINGER_RESULT, pid)
    }

    /**
     * The PID data XML for one capture asked by [pidOptions]: Resp with errCode 0 and the counts
     * the options asked for, DeviceInfo of [device], a session key, the encoded PID block (its
     * timestamp, the options' wadh and the biometric sample) and its Hmac. Options that are not a
     * PidOptions XML, or a failure set with failNextCapture, give a Resp with that error and no
     * PID block.
     */
    fun capture(pidOptions: String?, device: String = "standin"): String {
        val opts = runCatching {
            val factory = DocumentBuilderFactory.newInstance()
            runCatching { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            val doc = factory.newDocumentBuilder().parse(ByteArrayInputStream(pidOptions!!.trim().toByteArray()))
            doc.getElementsByTagName("Opts").item(0) as Element
        }.getOrNull()
        val error = nextError?.also { nextError = null }
            ?: if (opts == null) "100" to "Invalid PidOptions input" else null
        if (error != null) {
            return "<PidData><Resp errCode=\"${error.first}\" errInfo=\"${error.second}\" /></PidData>"
        }
        opts!!
        fun attr(name: String, default: String) = opts.getAttribute(name).ifBlank { default }
        val face = attr("pCount", "0") != "0"
        val ts = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(Date())
        val sample = ByteArray(256).also(random::nextBytes)
        val block = "<Pid ts=\"$ts\" ver=\"${attr("pidVer", "2.0")}\" wadh=\"${opts.getAttribute("wadh")}\">" +
                "<Bios><Bio type=\"${if (face) "FID" else "FMR"}\" posh=\"${attr("posh", "UNKNOWN")}\">" +
                Base64.getEncoder().encodeToString(sample) + "</Bio></Bios></Pid>"
        val sessionKey = ByteArray(32).also(random::nextBytes)
        // Unlike an RD service, the Hmac is left unencrypted, Skey holds the session key
        // unencrypted and Data is the PID block only Base64-encoded.
        val hmac = MessageDigest.getInstance("SHA-256").digest(block.toByteArray() + sessionKey)
        // Data is always type X (XML) whatever fmt asks, and the sample is random bytes.
        return "<PidData>" +
                "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"${attr("fCount", "0")}\" fType=\"${attr("fType", "0")}\"" +
                " iCount=\"${attr("iCount", "0")}\" pCount=\"${attr("pCount", "0")}\" nmPoints=\"${if (face) 0 else 40}\" qScore=\"80\" />" +
                "<DeviceInfo dpId=\"STANDIN\" rdsId=\"STANDIN.$device\" rdsVer=\"1.0\" mi=\"${if (face) "FACE" else "FINGER"}\"" +
                " mc=\"standin\" dc=\"${device.hashCode().toUInt()}\" />" +
                "<Skey ci=\"${SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())}\">" +
                Base64.getEncoder().encodeToString(sessionKey) + "</Skey>" +
                "<Hmac>${Base64.getEncoder().encodeToString(hmac)}</Hmac>" +
                "<Data type=\"X\">${Base64.getEncoder().encodeToString(block.toByteArray())}</Data>" +
                "</PidData>"
    }
}

/** The RD service app's capture screen: answers the capture intent at once and closes. */
class RdServiceActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Answers at once with no capture step, unlike a device app.
        val (code, data) = RdServiceStandIn.answer(intent)
        setResult(code, data)
        finish()
    }
}
