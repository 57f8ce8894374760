/*
 * Drives a fund-request screen. On creation it loads the users a request can go to, and when
 * exactly one comes back it loads that user's banks and payment modes without waiting for the UI.
 * Submitting sends a multipart upload to the repo: a compressed JPEG receipt plus a JSON string of
 * order fields. Each repo callback writes its state straight into a private MutableStateFlow,
 * which the UI reads through the matching read-only StateFlow.
 */
package com.evrerex.mmultipay.ui.modules.wallet.fundReq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.auth.data.LoginData
import com.evrerex.mmultipay.ui.modules.wallet.data.FundRequestBank
import com.evrerex.mmultipay.ui.modules.wallet.data.FundRequestUser
import com.evrerex.mmultipay.ui.modules.wallet.data.PaymentMode
import com.evrerex.mmultipay.ui.modules.wallet.data.WalletRepo
import com.evrerex.mmultipay.util.compress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

@HiltViewModel
class FundReqViewModel @Inject constructor(private val repo: WalletRepo) : ViewModel() {


    /**
     * Starts at None so the UI can tell "not requested yet" from any state the repo reports; each
     * callback value replaces the previous one.
     */
    private val _fundRequestRolesState = MutableStateFlow<UiState<List<FundRequestUser>>>(UiState.None)
    val fundRequestRolesState: StateFlow<UiState<List<FundRequestUser>>> = _fundRequestRolesState
    private val _fundRequestBanksState = MutableStateFlow<UiState<List<FundRequestBank>>>(UiState.None)
    val fundRequestBanksState: StateFlow<UiState<List<FundRequestBank>>> = _fundRequestBanksState

    /**
     * Runs once per ViewModel instance, so collectors that come back to the same instance see the
     * stored list instead of causing a new fetch.
     */
    init {
        fundRequestTo()
    }

    fun fundRequestTo() {
        viewModelScope.launch {
            repo.fundRequestTo { state ->
                _fundRequestRolesState.value = state
                // Banks are only fetched on success and with a single target, e.g.
                // [user(parentID=7)] leads to getBankAndPaymentMode(7). With two or more targets
                // the UI must call getBankAndPaymentMode itself, and a null parentID falls back to
                // 0.
                if (state.isSuccess) {
                    // A single fund request target is selected automatically
                    if (state.getDataOrNull()?.size == 1) getBankAndPaymentMode(state.getDataOrNull()?.firstOrNull()?.parentID ?: 0)
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine, so a quick second call can finish first; the banks
     * state holds whichever callback ran last.
     */
    fun getBankAndPaymentMode(parentId: Int) {
        viewModelScope.launch {
            repo.getBankAndPaymentMode(parentId) {
                _fundRequestBanksState.value = it
            }
        }
    }

    private val _updateStatusState = MutableStateFlow<UiState<String>>(UiState.None)
    val updateStatusState: StateFlow<UiState<String>> = _updateStatusState
    fun appFundOrder(
        byteArray: ByteArray,
        loginData: LoginData?, androidId: String, bankID: String, amount: String, transactionID: String, chequeNo: String, paymentModeID: String, walletTypeID: String
    ) {
        viewModelScope.launch {
            // Both uid and userID carry the user's id, and both imei and serialNo carry androidId;
            // fields from a null loginData become null.
            val jsonObj: Map<String, Any?> = mapOf(
                "bankID" to bankID,
                "paymentID" to paymentModeID,
                "amount" to amount,
                "transactionID" to transactionID,
                "chequeNo" to chequeNo,
                "walletTypeID" to walletTypeID,
                "uid" to loginData?.userID,
                "userID" to loginData?.userID,
                "appid" to "YOUR_APP_ID",
                "imei" to androidId,
                "loginTypeID" to loginData?.loginTypeID,
                "serialNo" to androidId,
                "session" to loginData?.session,
                "sessionID" to loginData?.sessionID,
                "version" to "1.2",
            )
            // The image is compressed before wrapping and labelled image/jpeg whatever the input
            // bytes were.
            val requestFile = compress(byteArray).toRequestBody("image/jpeg".toMediaTypeOrNull())
            // The part name is "file", and the millisecond timestamp gives each upload a distinct
            // file name.
            val body = MultipartBody.Part.createFormData("file", "image_${System.currentTimeMillis()}.jpg", requestFile)
            // The order fields travel as one JSON string in a text/plain part beside the image.
            val strEntity = Gson().toJson(jsonObj).toRequestBody("text/plain".toMediaTypeOrNull())
            repo.appFundOrder(body, strEntity) {
                _updateStatusState.value = it
            }
        }
    }

    /**
     * Sends the form as a fund order into the prepaid wallet (wallet type 1): the chosen bank's id,
     * the payment mode's id as paymentID, the reference number as transactionID and the receipt
     * image. roleTo and remarks are not part of the order.
     */
    fun submitFundRequest(
        roleTo: FundRequestUser?,
        roleToBankSelected: FundRequestBank?,
        paymentModeSelected: PaymentMode?,
        referenceNumber: String,
        amount: String,
        remarks: String,
        receiptImage: ByteArray,
        loginData: LoginData?,
        androidId: String,
    ) {
        // A missing bank or payment mode becomes an empty id, chequeNo is always empty, and amount
        // and reference are trimmed, e.g. " 500 " becomes "500".
        appFundOrder(
            receiptImage, loginData, androidId,
            bankID = roleToBankSelected?.id?.toString() ?: "",
            amount = amount.trim(),
            transactionID = referenceNumber.trim(),
            chequeNo = "",
            paymentModeID = paymentModeSelected?.id?.toString() ?: "",
            walletTypeID = "1"
        )
    }

    /**
     * A StateFlow keeps its last value, so without this reset a collector would be handed the
     * previous submission's result again.
     */
    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }
}
