package com.evrerex.mmultipay.ui.modules.auth.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.modules.auth.data.AuthRepo
import com.evrerex.mmultipay.ui.modules.auth.data.LoginRequest
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the typed mobile number and password and the state of the login. A Success with
 * statuscode 2 is the OTP step; validateOTP completes it with the same credentials.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(private val repo: AuthRepo) : ViewModel() {

    // Login response: null until a login is sent, and again after resetLoginResponse
    private val _loginResponse = MutableStateFlow<UiState<LoginResponse>?>(null)
    /**
     * The flow is exposed read-only, so only this view model writes the login state.
     */
    val loginResponse: StateFlow<UiState<LoginResponse>?> = _loginResponse

    /**
     * These are Compose state, so the fields recompose on every edit. They hold the raw text,
     * which is trimmed only when it is sent.
     */
    var mobileNoTextState by mutableStateOf("")
    var passTextState by mutableStateOf("")

    fun login() {
        // Launched in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            repo.login(
                LoginRequest(userID = mobileNoTextState.trim(), password = passTextState.trim())
            ) {
                // Each state the repo reports replaces the previous one in the flow.
                _loginResponse.value = it
            }
        }
    }

    /**
     * Sends the OTP with the credentials of the login that asked for it; the OTP session is the
     * session of that login's reply.
     */
    fun validateOTP(otp: String) {
        // Read before launching, so the session is the one present at call time. It is null when
        // no reply with data has arrived or after a reset.
        val otpSession = _loginResponse.value?.dataOrNull?.data?.session
        viewModelScope.launch {
            repo.validateOTP(
                LoginRequest(
                    userID = mobileNoTextState.trim(),
                    password = passTextState.trim(),
                    otp = otp.trim(),
                    oTPSession = otpSession
                )
            ) {
                // The OTP result goes into the same flow as the login result and replaces it.
                _loginResponse.value = it
            }
        }
    }

    /**
     * Back to null, which closes the OTP dialog and lets the login be sent again.
     */
    fun resetLoginResponse() {
        _loginResponse.value = null
    }
}
