/*
 * Loads the user's KYC document list when the view model is created and uploads document images.
 * Each upload sends a compressed JPEG multipart part plus a text part holding JSON with session
 * and device fields. Every operation runs in viewModelScope and writes the states from
 * ProfileRepo's callback into one of three StateFlows. A successful upload starts a fresh fetch of
 * the document list. Login data comes from the app-wide view model, reached through the
 * application context.
 */
package com.evrerex.mmultipay.ui.modules.profile.kyc

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.profile.data.KycDoc
import com.evrerex.mmultipay.ui.modules.profile.data.ProfileRepo
import com.evrerex.mmultipay.util.androidId
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.compress
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

@HiltViewModel
class KycDocsViewModel @Inject constructor(
    private val repo: ProfileRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _updateStatusState = MutableStateFlow<UiState<String>>(UiState.None)
    val updateStatusState: StateFlow<UiState<String>> = _updateStatusState

    private val _kycUpdateStatusState = MutableStateFlow<UiState<String>>(UiState.None)
    val kycUpdateStatusState: StateFlow<UiState<String>> = _kycUpdateStatusState

    /**
     * This is set synchronously before the upload starts, so it holds the latest upload's type
     * even while that upload is pending or after it fails.
     */
    var uploadedDocTypeId: Int? = null

    private val _kycDocListState = MutableStateFlow<UiState<List<KycDoc>>>(UiState.None)
    val kycDocListState: StateFlow<UiState<List<KycDoc>>> = _kycDocListState

    init {
        appDocumentDetails()
    }

    /**
     * Sends userID 0 when no login data is available. It runs from init and again after each
     * successful upload, each time replacing the list state.
     */
    private fun appDocumentDetails() {
        viewModelScope.launch {
            val loginData = context.appViewModel().getLoginData()
            repo.appDocumentDetails(loginData?.userID ?: 0) {
                _kycDocListState.value = it
            }
        }
    }

    fun uploadDocs(byteArray: ByteArray, docTypeId: Int?) {
        uploadedDocTypeId = docTypeId
        viewModelScope.launch {
            // Loading is emitted here, before compression and request building, rather than
            // waiting for the repo callback.
            _updateStatusState.value = UiState.Loading

            // Values are null when login data is missing, and Gson by default leaves null map
            // entries out of the JSON, so those keys are absent. uid and userID carry the same
            // value, as do imei and serialNo.
            val appRequestMap = mapOf<String, Any?>(
                "docTypeID" to docTypeId,
                "domain" to "paydomain.example",
                "uid" to context.appViewModel().getLoginData()?.userID,
                "userID" to context.appViewModel().getLoginData()?.userID,
                "appid" to "YOUR_APP_ID",
                "imei" to context.androidId(),
                "loginTypeID" to context.appViewModel().getLoginData()?.loginTypeID,
                "serialNo" to context.androidId(),
                "session" to context.appViewModel().getLoginData()?.session,
                "sessionID" to context.appViewModel().getLoginData()?.sessionID,
                "version" to "1.2"
            )

            val fileBody = compress(byteArray).toRequestBody("image/jpeg".toMediaTypeOrNull())
            // The millisecond timestamp makes each file name distinct, for example
            // image_123456.jpg.
            val filePart = MultipartBody.Part.createFormData("file", "image_" + System.currentTimeMillis() + ".jpg", fileBody)
            // The metadata goes as a text/plain part holding the JSON string, not as a JSON
            // request body.
            val requestBody = Gson().toJson(appRequestMap).toRequestBody("text/plain".toMediaTypeOrNull())
            repo.uploadDocs(filePart, requestBody) {
                _updateStatusState.value = it
                // Only success refreshes the document list; a failure leaves the previous list in
                // place.
                if (it.isSuccess) {
                    appDocumentDetails()
                }
            }
        }
    }

    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }

    fun resetKycUpdateStatusState() {
        _kycUpdateStatusState.value = UiState.None
    }

    fun resetKycDocListState() {
        _kycDocListState.value = UiState.None
    }

    fun updateKYCStatus(outletID: Int?) {
        viewModelScope.launch {
            // A null outletID is sent as 0. Unlike uploadDocs, this sets no Loading state of its
            // own beyond what the callback reports.
            repo.updateKYCStatus(outletID ?: 0) {
                _kycUpdateStatusState.value = it
            }
        }
    }
}
