/*
 * Drives the profile tab, and the account screens reached from it or from the home screen, for
 * user 101. Results are checked both on screen and in the backend's JSON state. Tests often change
 * that state first, such as clearing Aadhaar verification or removing a KYC document, and
 * afterwards compare fields like balance, kycStatus or packageID. start launches logged in and
 * waits for the home's Electricity tile before tapping a tab, so later taps do not race the first
 * load. The scenario it sets is needed to answer the KYC picker.
 */
package com.evrerex.mmultipay.profile

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The profile of user 101 and the account screens it and the home open. */
class ProfileTest : AppTest() {
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun tap(text: String) {
        waitFor(hasText(text) and hasClickAction())
        // onFirst takes the first match; runCatching lets a node outside any scroll container be
        // clicked without scrolling.
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().run { runCatching { performScrollTo() }; performClick() }
    }

    /** Types into the field that shows label (its placeholder or its text), in place of what it held. */
    private fun type(label: String, text: String) {
        // A field matches by substring on its placeholder or current text, so a prefilled field,
        // such as the name or Aadhaar field in the update test, is found by the value it already
        // holds.
        val field = hasSetTextAction() and hasText(label, substring = true)
        compose.waitUntil(15_000) { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(field).onFirst().run { runCatching { performScrollTo() }; performTextReplacement(text) }
    }

    /** Waits until the screen's list holds text, scrolled to it. */
    private fun inList(text: String) = compose.waitUntil(15_000) {
        // The scroll throws until the single scrollable on screen has a matching row, and
        // runCatching turns that into another poll.
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    private fun start(tab: String = "Profile") {
        scenario = launchLoggedIn()
        waitForText("Electricity")
        // An empty tab leaves the app on the home screen, for tests that start from its tiles.
        if (tab.isNotEmpty()) tap(tab)
    }

    @Test
    fun theProfileShowsTheUser() {
        start()
        listOf("Ravi Kumar", "Ravi Mobile Point", "9876543210", "ravi@shop.example", "ABCDE1234F", "State Bank of India").forEach { waitForText(it) }
    }

    @Test
    fun anUpdateWithTheAadhaarOtpChangesTheProfile() {
        // Starting unverified makes the update screen require the Aadhaar OTP step before Update.
        user(101).addProperty("isAadharVerified", false)
        start()
        tap("Update Profile")
        type("Ravi Kumar", "Ravi Kumar Sharma")
        type("123412341234", "567856785678")
        tap("Verify")
        waitForText("Enter OTP")
        // Types the OTP the backend stored for its latest Aadhaar request, so no fixed code is
        // needed.
        type("Enter OTP", backend.state.getAsJsonArray("aadhaarOtps").last().asJsonObject.get("otp").asString)
        tap("Submit")
        // Waits for two Verified labels, which appear only after the OTP is accepted, before
        // tapping Update.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Verified").fetchSemanticsNodes().size == 2 }
        tap("Update")
        waitForText("Profile updated successfully")
        tap("OK")
        waitForText("Ravi Kumar Sharma")
        waitForText("567856785678")
    }

    @Test
    fun aKycDocumentIsUploadedAndKycApplied() {
        user(101).addProperty("kycStatus", 1)
        // Removing the kycDocs entry at index 4 gives the list a Not Uploaded row for Upload to
        // act on.
        backend.state.getAsJsonArray("kycDocs").remove(4)
        start()
        tap("KYC Documents")
        inList("Not Uploaded")
        tap("Upload")
        // 2048 bytes counting up and wrapping; the backend's record of the upload must report this
        // size.
        val file = File.createTempFile("cheque", ".jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        scenario.onActivity {
            // Upload starts a GET_CONTENT picker for a result; the test answers it with the temp
            // file's Uri, as a file picker would.
            val picker = shadowOf(it).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        inList("Pending")
        assertEquals(2048, backend.state.getAsJsonArray("kycDocs").last().asJsonObject.get("size").asInt)
        tap("Apply for KYC")
        waitForText("KYC applied successfully")
        // Applying moves kycStatus from the 1 set above to 2.
        assertEquals(2, user(101).get("kycStatus").asInt)
    }

    @Test
    fun theMerchantCertificateIsFetchedAndSaved() {
        val saved = ByteArrayOutputStream()
        start("")
        // Robolectric has no MediaStore: the first download is numbered 1, and the test holds its stream.
        val download = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1)
        shadowOf(app.contentResolver).registerOutputStream(download, saved)
        tap("Certificates")
        tap("Download Certificate")
        waitForText("View Certificate")
        assertEquals("Saved to Downloads", ShadowToast.getTextOfLatestToast())
        // The saved bytes must start with the PDF signature and contain the outlet name as plain
        // ASCII.
        assertTrue(saved.toString(Charsets.US_ASCII).startsWith("%PDF") && saved.toString(Charsets.US_ASCII).contains("Ravi Mobile Point"))
        // The Downloads insert carries the file name, and the view intent started afterwards opens
        // the same Uri.
        assertEquals("merchant_certificate.pdf", shadowOf(app.contentResolver).insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(download, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun theCommissionSlabAndAnOperatorsRangesShow() {
        start("")
        // The tile's label contains a line break, so the match includes it.
        tap("Commission\nSlab")
        inList("Aeps - Cash Withdrawal")
        tap("Aeps - Cash Withdrawal")
        waitForText("Slab Range Details")
        // Opening an operator shows its slab ranges; two of them are checked by their bounds.
        waitForText("100 - 3000")
        waitForText("3001 - 10000")
    }

    @Test
    fun aPackageUpgradeChangesThePackageAndTheBalance() {
        start()
        tap("Packages")
        tap("Silver")
        tap("Confirm")
        waitForText("Package Silver activated successfully")
        tap("OK")
        assertEquals(2, user(101).get("packageID").asInt)
        // Silver is package 2, and the balance must equal 4501.0 with zero tolerance.
        assertEquals(4501.0, user(101).get("balance").asDouble, 0.0)
    }

    @Test
    fun theUserListListsTheDownlineAndChangesStatusAndTransfersFunds() {
        start()
        tap("User List")
        // Each tab label carries the number of users in that role.
        waitForText("Retailer (2)")
        waitForText("FOS (1)")
        // The search leaves only user 103, so the one Change Status button acts on that user.
        type("Search user", "Amit")
        tap("Change Status")
        // The list reloads after the change (its Loading state comes before the request).
        idleUntil { backend.received.count { it.first == "App/AppUserList" } == 2 && compose.onAllNodesWithText("Fund Transfer").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(user(103).get("active").asBoolean)
        tap("Fund Transfer")
        type("Enter amount", "100")
        tap("Transfer")
        // The sender's balance is checked only after the receiver's has changed, so both sides of
        // the completed transfer are seen.
        idleUntil { user(103).get("balance").asDouble == 351.5 }
        assertEquals(4898.5, user(101).get("balance").asDouble, 0.0)
    }

    @Test
    fun aFosUserIsCreatedFromTheUserListWithTheRoleOfItsTab() {
        start()
        tap("User List")
        tap("FOS (1)")
        tap("Create User")
        waitForText("Create FOS User")
        listOf("Full name" to "Kiran Joshi", "Outlet name" to "Kiran Field", "Mobile number" to "9000000003",
            "Email address" to "kiran@shop.example", "Address" to "9 Station Road, Jaipur", "Pin code" to "302006").forEach { (field, text) -> type(field, text) }
        tap("Create")
        waitForText("User Registration Successful")
        // Finds the new record by its mobile number; first() throws if registration wrote none.
        val created = backend.state.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("mobileNo").asString == "9000000003" }
        // The FOS tab gives roleID 8, and the creating user, 101, becomes referalID.
        assertEquals(8 to 101, created.get("roleID").asInt to created.get("referalID").asInt)
    }

    @Test
    fun twoFactorLoginChangesOnlyWithTheOtpItWasSent() {
        start()
        // The first toggle on the profile is two-factor login, and switching it asks for an OTP
        // before anything changes.
        compose.onAllNodes(isToggleable()).onFirst().performScrollTo().performClick()
        waitForText("Enter OTP")
        // A wrong code is refused, and the switch must stay off.
        type("Enter OTP", "000000")
        tap("Submit")
        waitForText("Invalid OTP")
        tap("OK")
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        waitForText("Enter OTP")
        // dfOtp is the code the backend stored for user 101, so this submit is the valid one.
        type("Enter OTP", user(101).get("dfOtp").asString)
        tap("Submit")
        waitForText("Two-factor login is on")
        tap("OK")
        assertTrue(user(101).get("isDoubleFactor").asBoolean)
        // assertIsOn throws while the switch is off; runCatching lets the wait retry until the
        // screen shows the change.
        compose.waitUntil(10_000) { runCatching { compose.onAllNodes(isToggleable()).onFirst().assertIsOn() }.isSuccess }
    }
}
