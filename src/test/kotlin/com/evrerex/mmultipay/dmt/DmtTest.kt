package com.evrerex.mmultipay.dmt

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.MainActivity
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Beneficiary
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Device
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.SenderStatus
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionStatus
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.statusEnum
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.DmtViewModel
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer.DmtTransferViewModel
import com.evrerex.mmultipay.util.UserPreferenceStore
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rdservice.RdServiceStandIn

/**
 * Money transfer (user 101, wallet ₹5000; stand-in senders 9812345670, verified, with
 * beneficiaries Amit Verma and Pooja Singh, and 9812345671, who needs eKYC).
 *
 * The screens are reached from the home's Money Transfer tile. Nothing in the app opens the DMT
 * report (only a bank list opened with an op type, which no screen does), so that test opens its
 * route by the nav graph's deep-link extras.
 */
class DmtTest : AppTest() {
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * Logs in once per test, on first use; the raw reply becomes the stored login and gives the
     * sessionID.
     */
    private val login by lazy { post("App/Login", """{"userID":"9876543210","password":"Pass@1234"}""") }

    @After
    fun closeApp() {
        // Set by launchAt, lookUpSender or another launch; null when the test never started the
        // app.
        scenario?.close()
        RdServiceStandIn.capture(null) // uses up a failure a test set and did not reach
    }

    /** Starts the logged-in app at [route] of the nav graph with [args], by its deep-link extras. */
    private fun launchAt(route: String, vararg args: Pair<String, String>) {
        // The login is stored before launch so that the app starts logged in.
        runBlocking { UserPreferenceStore.getDataStore(app).edit { it[UserPreferenceStore.LOGIN_DATA_KEY] = login } }
        val intent = Intent(app, MainActivity::class.java)
            .putExtra(NavController.KEY_DEEP_LINK_IDS, intArrayOf(0, "android-app://androidx.navigation/$route".hashCode()))
            .putParcelableArrayListExtra(NavController.KEY_DEEP_LINK_ARGS, arrayListOf(Bundle(), bundleOf(*args)))
        scenario = ActivityScenario.launch(intent)
    }

    /** Opens Money Transfer from the home and looks up the sender [mobile]. */
    private fun lookUpSender(mobile: String) {
        scenario = launchLoggedIn()
        tap("Money\nTransfer")
        tap("MONEY TRANSFER")
        type("Enter sender mobile number", mobile)
        tap("Continue")
    }

    /**
     * Clicks the control showing [text] by its click action: on the small test screen the add
     * button floats over the last card's buttons, where a touch would land on it.
     */
    private fun tap(text: String, inDialog: Boolean = false) {
        waitFor(hasText(text))
        val control = hasText(text) and hasClickAction()
        // With inDialog, only a control inside a dialog matches, since the same text can also show
        // on the screen behind it.
        compose.onAllNodes(if (inDialog) control and hasAnyAncestor(isDialog()) else control).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Touches the label [text], for controls whose click is on a layer over it (a FAB, a picker field). */
    private fun touch(text: String) {
        waitForText(text)
        // The unmerged tree finds the label node itself, so the touch lands on the layer over it.
        compose.onNodeWithText(text, useUnmergedTree = true).performClick()
    }

    private fun type(placeholder: String, text: String) {
        waitForText(placeholder)
        compose.onAllNodes(hasSetTextAction() and hasText(placeholder)).onFirst().performTextInput(text)
    }

    /** The RD device answers the capture the app started; the request is returned. */
    private fun answerCapture(): Intent {
        lateinit var request: Intent
        scenario!!.onActivity { activity ->
            request = shadowOf(activity).nextStartedActivityForResult.intent
            val (code, data) = RdServiceStandIn.answer(request)
            // Delivers the device's answer to the app as the capture's result.
            shadowOf(activity).receiveResult(request, code, data)
        }
        return request
    }

    /** Types the OTP the stand-in sent last for [purpose] once its field shows. */
    private fun enterOtp(placeholder: String, purpose: String) {
        waitForText(placeholder)
        type(placeholder, lastOtp(purpose))
    }

    /**
     * The last OTP for the purpose, so a resent one wins over earlier ones.
     */
    private fun lastOtp(purpose: String) = backend.state.getAsJsonArray("dmtOtps").map { it.asJsonObject }
        .last { it.get("purpose").asString == purpose }.get("otp").asString

    private fun rule(name: String) = backend.state.getAsJsonObject("dmtRules").get(name).asString

    private fun sender(mobile: String) = backend.state.getAsJsonArray("dmtSenders").map { it.asJsonObject }
        .first { it.get("mobile").asString == mobile }

    @Test
    fun newSenderIsRegisteredThenVerifiedByFingerprintAndOtp() {
        lookUpSender("9800011122")
        waitForText("This number is not registered yet")
        type("Enter first name", "Kavita")
        type("Enter last name", "Sharma")
        tap("Register Sender")
        waitForText("Sender eKYC")
        type("Enter the sender's Aadhaar number", "123412341234")
        // The device's package is installed so that the app can offer it and start its capture.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = Device.MANTRA.packageName })
        tap("Mantra")
        compose.onNodeWithContentDescription("Fingerprint button").performSemanticsAction(SemanticsActions.OnClick)
        val request = answerCapture()
        assertEquals(Device.MANTRA.packageName, request.component?.packageName)
        // The capture options carry the backend's wadh rule.
        assertTrue(request.getStringExtra("PID_OPTIONS")!!.contains("wadh=\"${rule("wadh")}\""))
        enterOtp("Enter the OTP sent to the sender", "ekyc")
        tap("Verify OTP")
        waitForText("No Beneficiaries found")
        waitForText("Kavita Sharma")
        assertTrue(sender("9800011122").get("kycDone").asBoolean)
    }

    @Test
    fun senderNeedingEkycIsVerifiedByFace() {
        lookUpSender("9812345671")
        waitForText("Meena Devi  9812345671")
        type("Enter the sender's Aadhaar number", "234523452345")
        tap("Face Authentication")
        // A failed capture is not sent: its error shows and the sheet stays.
        RdServiceStandIn.failNextCapture("720", "Face not detected")
        compose.onNodeWithContentDescription("Face button").performSemanticsAction(SemanticsActions.OnClick)
        answerCapture()
        compose.waitUntil { ShadowToast.getTextOfLatestToast() == "Face not detected" }
        compose.onNodeWithContentDescription("Face button").performSemanticsAction(SemanticsActions.OnClick)
        val request = answerCapture()
        // Face capture goes by its own action with a request extra, not by a device package.
        assertEquals(RdServiceStandIn.ACTION_FACE, request.action)
        // The face request carries the backend's wadhFace rule.
        assertTrue(request.getStringExtra("request")!!.contains("wadh=\"${rule("wadhFace")}\""))
        enterOtp("Enter the OTP sent to the sender", "ekyc")
        tap("Verify OTP")
        waitForText("No Beneficiaries found")
        assertTrue(sender("9812345671").get("kycDone").asBoolean)
    }

    @Test
    fun beneficiaryIsAddedListedAndDeleted() {
        lookUpSender("9812345670")
        waitForText("Amit Verma")
        // The add button is a FAB, so it is touched rather than clicked by its action.
        touch("Add Beneficiary")
        waitForText("Sender Mobile: 9812345670")
        touch("Select Bank")
        tap("ICICI Bank")
        // Choosing a bank fills in its IFSC.
        waitForText("ICIC0000001")
        type("Enter beneficiary name", "Kiran Rao")
        type("Enter account number", "123456789012")
        tap("Add Beneficiary")
        waitForText("Beneficiary added successfully")
        tap("OK")
        // The list is scrolled so the new card is composed before its Delete is looked for.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Kiran Rao"))
        val beneficiaries = backend.state.getAsJsonArray("dmtBeneficiaries")
        // The sender starts with two beneficiaries, so the new one makes three.
        assertEquals(3, beneficiaries.count { it.asJsonObject.get("senderMobile").asString == "9812345670" })
        // The Delete inside the card that holds the new beneficiary's name.
        compose.onNode(hasText("Delete") and hasAnyAncestor(hasAnyChild(hasText("Kiran Rao"))))
            .performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Are you sure you want to delete Kiran Rao?")
        tap("Confirm")
        waitForText("Beneficiary deleted successfully")
        tap("OK")
        compose.waitUntil { compose.onAllNodesWithText("Kiran Rao").fetchSemanticsNodes().isEmpty() }
        assertEquals(2, beneficiaries.count { it.asJsonObject.get("senderMobile").asString == "9812345670" })
    }

    @Test
    fun transferShowsChargesRefusesAWrongOtpThenDebitsTheWalletAndShowsTheReceipt() {
        lookUpSender("9812345670")
        waitForText("Amit Verma")
        tap("Transfer")
        waitForText("Transfer to Amit Verma")
        type("Enter amount", "1000")
        tap("Proceed")
        waitForText("DMT Charges")
        // ₹1000 at 1% is ₹10, which is also the minimum charge; the total is ₹1010.
        waitForText("₹ 10.0")
        waitForText("₹ 1010.0")
        tap("Submit")
        type("Enter OTP", "000000")
        // Submit also shows behind the OTP dialog, so only the dialog's one is clicked.
        tap("Submit", inDialog = true)
        waitForText("Invalid OTP")
        // A wrong OTP leaves the wallet untouched.
        assertEquals(5000.0, user(101).get("balance").asDouble, 0.0)
        tap("OK")
        // Submitting again asks for a fresh OTP, which the backend records as the last one.
        tap("Submit")
        enterOtp("Enter OTP", "transfer")
        tap("Submit", inDialog = true)
        waitForText("SUCCESS")
        // 5000 − 1010 = 3990.
        assertEquals(3990.0, user(101).get("balance").asDouble, 0.0)
        tap("View Receipt")
        waitForText("Money Transfer Receipt")
        waitForText("Trx ID: TXN")
        waitForText("Suresh Yadav")
        waitForText("₹ 1010.0")
        // The transfer screen is gone: back leads to the beneficiaries, not to a second transfer.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Beneficiaries")
        assertTrue(compose.onAllNodesWithText("DMT Charges").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun transferIsInTheDmtReportAndItsRefundCanBeAsked() {
        // A transfer of ₹2500 to Pooja Singh, made as the app makes one: the OTP step, then the transaction.
        val order = """"userID":101,"sessionID":${JsonParser.parseString(login).asJsonObject.getAsJsonObject("data").get("sessionID")},""" +
                """"oid":141,"param":{"senderMobile":"9812345670","beneId":"2002","amount":"2500""""
        // The group ID ties the OTP step to the transaction that follows.
        val group = JsonParser.parseString(post("App/sendTransactionOTP", "{$order}}")).asJsonObject.get("data").asString
        val done = post("App/DMTTransaction", """{$order,"groupID":"$group","otp":"${lastOtp("transfer")}"}}""")
        val id = JsonParser.parseString(done).asJsonObject.getAsJsonObject("data").get("transactionID").asString
        launchAt("dmt_report")
        waitForText(id)
        // ₹2500 plus its 1% charge of ₹25.
        waitForText("₹ 2525.0")
        tap("Dispute")
        tap("Confirm")
        waitForText("Refund request submitted successfully")
        tap("OK")
        waitForText("UNDER REVIEW")
    }

    /** What the sender look-up decides from the stand-in's status, through the app's view model. */
    @Test
    fun senderLookUpBranchesOnTheSenderStatus() {
        val started = launchLoggedIn()
        fun lookUp(mobile: String): DmtViewModel {
            lateinit var model: DmtViewModel
            // Keying the model by mobile gives each look-up its own instance in the activity's
            // store.
            started.onActivity { model = ViewModelProvider(it)[mobile, DmtViewModel::class.java] }
            model.getSender(DMTReq(141, DMTReq.Param(senderMobile = mobile), mobile))
            // Waits for either outcome, since both are checked.
            idleUntil { model.getSenderState.value.let { it is UiState.Success || it is UiState.Error } }
            return model
        }
        val found = lookUp("9812345670")
        assertEquals(SenderStatus.SENDER_FOUND, found.getSenderState.value.dataOrNull?.statusEnum)
        assertTrue(found.isDmtLoggedIn)
        // eKYC needed: not logged in; the capture keys come from the reply's envelope.
        val kyc = lookUp("9812345671")
        val kycSender = kyc.getSenderState.value.dataOrNull!!
        assertEquals(SenderStatus.SENDER_E_KYC_REQUIRED, kycSender.statusEnum)
        assertEquals(rule("wadh") to rule("wadhFace"), kycSender.wadh to kycSender.wadhFace)
        assertFalse(kyc.isDmtLoggedIn)
        val unknown = lookUp("9800099999")
        assertEquals(SenderStatus.SENDER_REGISTRATION_REQUIRED, unknown.getSenderState.value.dataOrNull?.statusEnum)
        assertFalse(unknown.isDmtLoggedIn)
        // A refusal shows the server's message.
        assertEquals(UiState.Error("Please enter a valid sender mobile number"), lookUp("98123").getSenderState.value)
    }

    /** Charges, split amounts and the split-by-split transfer, through the app's view models. */
    @Test
    fun amountsSplitAndChargeAsTheAppReadsThem() {
        // The balance must cover 12000 plus its 120 charge.
        user(101).addProperty("balance", 20000.0)
        val started = launchLoggedIn()
        lateinit var dmt: DmtViewModel
        lateinit var transfer: DmtTransferViewModel
        started.onActivity {
            dmt = ViewModelProvider(it)[DmtViewModel::class.java]
            transfer = ViewModelProvider(it)[DmtTransferViewModel::class.java]
        }
        val amit = Beneficiary("2001", "2", "HDFC Bank", "Amit Verma", "50100012345678", "HDFC0000123", true, false)
        fun charges(amount: String): Double? {
            // Reset so that the wait below cannot see the previous Success.
            dmt.resetDmtDataState()
            dmt.getChargedAmountP(DMTData(amount, 141, "9812345670", mode = "IMPS", beneficiary = amit))
            idleUntil { dmt.dmtDataState.value is UiState.Success }
            return dmt.dmtDataState.value.dataOrNull?.charges
        }
        // 1% of each split of at most ₹5000, at least ₹10 a split.
        assertEquals(120.0, charges("12000"))
        assertEquals(10.0, charges("500"))
        transfer.getSplitAmounts(DMTReq(141, DMTReq.Param(senderMobile = "9812345670", amount = "12000")))
        idleUntil { transfer.splitAmountsState.value is UiState.Success }
        assertEquals(listOf(5000.0, 5000.0, 2000.0), transfer.splitAmountsState.value.dataOrNull?.map { it.amount })

        // One OTP for the whole transfer: the first split goes with it, the others follow on their own.
        transfer.sendTransactionOTP(DMTData("12000", 141, "9812345670", 120.0, "IMPS", amit), "", 26.9, 75.8)
        // The OTP step is done once the reply asks for an OTP and gives its groupID.
        idleUntil { transfer.updateStatusState.value.dataOrNull?.isOtpRequired == true }
        val otpStep = transfer.updateStatusState.value.dataOrNull!!
        transfer.dmtTransaction(TransactionReq(141, "", TransactionReq.Param(amount = "5000.0", beneId = "2001",
            senderMobile = "9812345670", transMode = "IMPS", groupID = otpStep.groupID, otp = lastOtp("transfer"))))
        // Only the first split is sent here; the model sends the other two, and the count reaches
        // 3.
        idleUntil { transfer.progressCount == 3 }
        assertEquals(List(3) { TransactionStatus.SUCCESS }, transfer.trxStatusList.toList())
        // 20000 − (12000 + 120) = 7880.
        assertEquals(20000.0 - 12120.0, user(101).get("balance").asDouble, 0.0)
        // More than the sender's limit left is refused with the server's message.
        transfer.getSplitAmounts(DMTReq(141, DMTReq.Param(senderMobile = "9812345670", amount = "20000")))
        idleUntil { transfer.splitAmountsState.value is UiState.Error }
        // A request above the ₹13000 the sender has left is refused with the backend's message.
        assertEquals(UiState.Error("Amount exceeds the sender's available limit of ₹13000"), transfer.splitAmountsState.value)
    }
}
