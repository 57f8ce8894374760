/*
 * Drives two profile switches, the real API setting and the two-factor setting, by calling
 * ProfileRepo inside viewModelScope. Each UiState that the repo callback reports goes into a
 * StateFlow that the UI can collect. After a success that needs no further step, it asks the
 * app-wide view model to reload the profile. The two-factor flow keeps its last result so that a
 * later call can reuse that result's refID. The reset methods set a flow back to UiState.None.
 */
package com.evrerex.mmultipay.ui.modules.profile.details

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.profile.data.ProfileRepo
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val repo: ProfileRepo
) : ViewModel() {

    /**
     * Tracks whether the latest real API update is running; it is true only while the callback
     * reports Loading and becomes false on any other state.
     */
    var isRealApiLoading = false
    private val _updateStatusState = MutableStateFlow<UiState<String>>(UiState.None)
    val updateStatusState: StateFlow<UiState<String>> = _updateStatusState

    private val _twoFAUpdateStatusState = MutableStateFlow<UiState<CommonRes>>(UiState.None)
    val twoFAUpdateStatusState: StateFlow<UiState<CommonRes>> = _twoFAUpdateStatusState

    fun changeRealAPIStatus(isEnabled: Boolean, context: Context) {
        viewModelScope.launch {
            repo.changeRealAPIStatus(isEnabled) {
                isRealApiLoading = it is UiState.Loading
                _updateStatusState.value = it
                if (it is UiState.Success) {
                    // The shared profile is reloaded only after success, so a failed switch leaves
                    // it untouched.
                    context.appViewModel().getProfile()
                }
            }
        }
    }

    fun changeDFStatus(isEnabled: Boolean, otp: String, context: Context) {
        viewModelScope.launch {
            // This reads refID from the previous two-factor result before the callback overwrites
            // the flow. If the flow holds no CommonRes, as on the first call or after a reset, an
            // empty refID is sent.
            val refID = _twoFAUpdateStatusState.value.getDataOrNull<CommonRes>()?.refID ?: ""
            repo.changeDFStatus(isEnabled, otp, refID) {
                _twoFAUpdateStatusState.value = it
                if (it is UiState.Success) {
                    val success = it.getDataOrNull<CommonRes>()
                    //if otp not required
                    if (success?.isOTPRequired == false) {
                        // A null response or isOTPRequired true skips the reload, and the Success
                        // state stays in the flow so its refID feeds the next call.
                        context.appViewModel().getProfile()
                    }
                }
            }
        }
    }

    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }

    /**
     * Clearing this flow also drops the stored refID, so the next changeDFStatus call sends an
     * empty one.
     */
    fun resetTwoFAUpdateStatusState() {
        _twoFAUpdateStatusState.value = UiState.None
    }
}
