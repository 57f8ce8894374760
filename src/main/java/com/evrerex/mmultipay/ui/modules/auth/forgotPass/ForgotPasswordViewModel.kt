package com.evrerex.mmultipay.ui.modules.auth.forgotPass

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.ui.modules.auth.data.AuthRepo
import com.evrerex.mmultipay.ui.modules.auth.data.ForgotPasswordReq
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(private val repo: AuthRepo) : ViewModel() {
    /**
     * Starts at UiState.None, so observers see no result until the first request finishes.
     */
    private val _updateStatusState by lazy {
        MutableStateFlow<UiState<Pair<Boolean, String?>>>(UiState.None)
    }
    val updateStatusState: StateFlow<UiState<Pair<Boolean, String?>>> = _updateStatusState

    var mobileTextState by mutableStateOf("")
    var newPassTextState by mutableStateOf("")
    var otpTextState by mutableStateOf("")

    fun forgotPassword(isResend: Boolean = false) {
        // Once an OTP has been sent (a success flagged false), the request carries the OTP and the
        // new password; before that, or on a resend, it carries only the number and asks for an OTP.
        val otpSent = _updateStatusState.value.dataOrNull?.first == false
        // Runs in viewModelScope, so a request still running is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            repo.forgotPassword(
                req = ForgotPasswordReq(
                    userID = mobileTextState.trim(),
                    param = if (otpSent && !isResend) {
                        ForgotPasswordReq.Param(newPassword = newPassTextState.trim(), otp = otpTextState.trim())
                    } else null
                )
            ) {
                // On failure, clear the fields entered for the reset step
                if (it.isError) {
                    otpTextState = ""
                    newPassTextState = ""
                }
                // Published after the fields are cleared, so an observer reacting to an error
                // already sees empty OTP and password.
                _updateStatusState.value = it
            }
        }
    }

    /**
     * StateFlow skips a value equal to the current one, so resetting to None lets an identical
     * later result emit again.
     */
    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }
}
