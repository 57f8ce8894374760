/*
 * Holds the editable state of a profile form and drives its PAN, Aadhaar and save calls.
 * setProfileData fills the Compose text fields from a UserDetailInfo, and the other methods launch
 * repository calls in viewModelScope whose callbacks publish each UiState into one of three
 * StateFlows. A successful Aadhaar OTP check or profile update asks the view model from
 * context.appViewModel() to reload the profile with getProfile(true). After an update,
 * userDetailInfo is cleared so the next setProfileData call fills the form again.
 */
package com.evrerex.mmultipay.ui.modules.profile.update

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.common.data.UserDetailInfo
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.profile.data.ProfileRepo
import com.evrerex.mmultipay.ui.modules.profile.data.UpdateProfileReq
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UpdateProfileViewModel @Inject constructor(
    private val repo: ProfileRepo,
) : ViewModel() {

    /**
     * Used only as the guard for setProfileData: non-null means the form has already been filled,
     * so later calls cannot overwrite what the user has typed.
     */
    private var userDetailInfo: UserDetailInfo? = null

    /**
     * Each field is Compose snapshot state, so writes from setProfileData or the UI recompose any
     * readers; all stay empty until setProfileData runs.
     */
    var nameTextState by mutableStateOf("")
    var outletNameTextState by mutableStateOf("")
    var phoneTextState by mutableStateOf("")
    var altPhoneTextState by mutableStateOf("")
    var emailTextState by mutableStateOf("")
    var dobTextState by mutableStateOf("")
    var pinCodeTextState by mutableStateOf("")
    var addressTextState by mutableStateOf("")
    var gstTextState by mutableStateOf("")
    var aadhaarTextState by mutableStateOf("")
    var panTextState by mutableStateOf("")
    var qualificationTextState by mutableStateOf("")
    var populationTextState by mutableStateOf("")
    var shopTypeTextState by mutableStateOf("")
    var bankTextState by mutableStateOf("")
    var ifscTextState by mutableStateOf("")
    var locationTypeTextState by mutableStateOf("")
    var landmarkTextState by mutableStateOf("")
    var accountNumberTextState by mutableStateOf("")
    var accountNameTextState by mutableStateOf("")
    var branchNameTextState by mutableStateOf("")

    /**
     * Shared by generateAadhaarOTP and validateAadhaarOTP, so each result replaces the last one in
     * this flow; setProfileData also writes Success here when the profile reports Aadhaar as
     * verified.
     */
    private val _aadhaarStatusState: MutableStateFlow<UiState<CommonRes>> by lazy { MutableStateFlow(UiState.None) }
    val aadhaarStatusState: StateFlow<UiState<CommonRes>> = _aadhaarStatusState

    private val _profileUpdateStatusState: MutableStateFlow<UiState<String>> by lazy { MutableStateFlow(UiState.None) }
    val profileUpdateStatusState: StateFlow<UiState<String>> = _profileUpdateStatusState

    /**
     * Becomes true after a successful OTP validation, or takes the profile's flag in
     * setProfileData; only a false flag in setProfileData sets it back to false.
     */
    var isAadhaarVerified by mutableStateOf(false)

    private val _panStatusState: MutableStateFlow<UiState<String>> by lazy { MutableStateFlow(UiState.None) }
    val panStatusState: StateFlow<UiState<String>> = _panStatusState

    fun validatePANApp(pan: String) {
        viewModelScope.launch {
            // Every UiState the repository passes to the callback is published as it arrives.
            repo.validatePANApp(pan) {
                _panStatusState.value = it
            }
        }
    }

    fun generateAadhaarOTP(aadhaarNumber: String) {
        viewModelScope.launch {
            repo.generateAadhaarOTP(aadhaarNumber) {
                _aadhaarStatusState.value = it
            }
        }
    }

    /**
     * The Aadhaar number is read from aadhaarTextState, trimmed, not passed in, and a null refId
     * is sent as "0".
     */
    fun validateAadhaarOTP(otp: String, refId: Int?, context: Context) {
        viewModelScope.launch {
            repo.validateAadhaarOTP(
                aadhaarTextState.trim(),
                otp,
                refId?.toString() ?: "0"
            ) {
                _aadhaarStatusState.value = it
                if (it.isSuccess()) {
                    isAadhaarVerified = true

                    // The profile reload runs only when the success result also carries non-null
                    // data.
                    it.getDataOrNull()?.let { resData ->
                        context.appViewModel().getProfile(true)
                    }
                }
            }
        }
    }

    fun updateProfile(req: UpdateProfileReq, context: Context) {
        viewModelScope.launch {
            repo.updateProfile(req) {
                _profileUpdateStatusState.value = it
                if (it.isSuccess()) {
                    // Clearing the guard lets the refreshed profile from getProfile(true) fill the
                    // form again through setProfileData.
                    userDetailInfo = null
                    context.appViewModel().getProfile(true)
                }
            }
        }
    }

    /**
     * Setting None lets a later result count as a new change, because a StateFlow does not emit a
     * value equal to its current one.
     */
    fun resetPanStatusState() {
        _panStatusState.value = UiState.None
    }

    fun resetAadhaarStatusState() {
        _aadhaarStatusState.value = UiState.None
    }

    fun resetProfileUpdateStatusState() {
        _profileUpdateStatusState.value = UiState.None
    }

    fun setProfileData(data: UserDetailInfo) {
        // The form is filled only once, until a successful update clears userDetailInfo
        if (userDetailInfo != null) return
        userDetailInfo = data
        nameTextState = data.name.orEmpty()
        outletNameTextState = data.outletName.orEmpty()
        phoneTextState = data.mobileNo.orEmpty()
        altPhoneTextState = data.alternateMobile.orEmpty()
        emailTextState = data.emailID.orEmpty()
        dobTextState = data.dob.orEmpty()
        pinCodeTextState = data.pincode.orEmpty()
        addressTextState = data.address.orEmpty()
        gstTextState = data.gstin.orEmpty()
        aadhaarTextState = data.aadhar.orEmpty()
        panTextState = data.pan.orEmpty()
        qualificationTextState = data.qualification.orEmpty()
        populationTextState = data.poupulation.orEmpty()
        shopTypeTextState = data.shopType.orEmpty()
        bankTextState = data.bankName.orEmpty()
        ifscTextState = data.ifsc.orEmpty()
        locationTypeTextState = data.locationType.orEmpty()
        landmarkTextState = data.landmark.orEmpty()
        accountNumberTextState = data.accountNumber.orEmpty()
        accountNameTextState = data.accountName.orEmpty()
        branchNameTextState = data.branchName.orEmpty()

        // A null flag changes nothing, and false only clears isAadhaarVerified; true also
        // publishes Success with an empty CommonRes.
        data.isAadharVerified?.let {
            isAadhaarVerified = it
            if (it)
                _aadhaarStatusState.value = UiState.Success(CommonRes())
        }

        // Only true changes panStatusState; false or null leaves it as it was.
        data.isPANVerified?.let {
            if (it)
                _panStatusState.value = UiState.Success("Verified")
        }
    }
}
