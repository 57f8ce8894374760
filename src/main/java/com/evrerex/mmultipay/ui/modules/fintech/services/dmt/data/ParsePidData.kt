/*
 * Turns an XML string into a PidDataResult. Blank input, or input without a <PidData> tag, fails
 * at once. Otherwise the XML is parsed with DOCTYPE refused, and the result is Success only when
 * the first <Resp> element has errCode "0" and an <Hmac> tag appears in the text. Every other
 * outcome becomes a Failure, including a thrown exception.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

fun parsePidData(xmlResponse: String?): PidDataResult {
    if (xmlResponse.isNullOrBlank() || !xmlResponse.contains("<PidData>")) {
        return PidDataResult.Failure(errCode = null, errInfo = "Didn't receive any data")
    }

    return try {
        val dbFactory = DocumentBuilderFactory.newInstance()
        // Refuse DOCTYPE declarations so external entities are never resolved; ignored where unsupported
        runCatching { dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
        dbFactory.isExpandEntityReferences = false
        val dBuilder = dbFactory.newDocumentBuilder()
        val doc = dBuilder.parse(ByteArrayInputStream(xmlResponse.toByteArray()))

        val respNode = doc.getElementsByTagName("Resp").item(0) as? Element
        if (respNode == null) {
            return PidDataResult.Failure(errCode = null, errInfo = "No <Resp> element found")
        }

        // getAttribute returns an empty string when the attribute is absent, so errCode is then ""
        // and the result is a Failure.
        val errCode = respNode.getAttribute("errCode")
        val errInfo = respNode.getAttribute("errInfo").ifBlank { "Unknown error" }

        // The <Hmac> check is a substring test on the raw text, not a DOM lookup.
        if (errCode == "0" && xmlResponse.contains("<Hmac>")) {
            PidDataResult.Success(rawResponse = xmlResponse)
        } else {
            PidDataResult.Failure(errCode = errCode, errInfo = errInfo)
        }

    } catch (e: Exception) {
        PidDataResult.Failure(errCode = null, errInfo = e.message ?: "Parsing error")
    }
}
