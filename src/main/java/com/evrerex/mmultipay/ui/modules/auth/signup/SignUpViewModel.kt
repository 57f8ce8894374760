/*
 * Keeps the sign-up result and the referral role list as StateFlows the UI observes, both starting
 * at UiState.None. Each request runs in viewModelScope, and the repository hands states to a
 * callback that overwrites the matching flow.
 */
package com.evrerex.mmultipay.ui.modules.auth.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.auth.data.AuthRepo
import com.evrerex.mmultipay.ui.modules.auth.data.RoleListResponse
import com.evrerex.mmultipay.ui.modules.auth.data.SignUpResponse
import com.evrerex.mmultipay.ui.modules.auth.data.SignUpRq
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SignUpViewModel @Inject constructor(private val repo: AuthRepo) : ViewModel() {


    // Sign up response
    private val _signUpResponse: MutableStateFlow<UiState<SignUpResponse>> =
        MutableStateFlow(UiState.None)
    val signUpResponse: StateFlow<UiState<SignUpResponse>> = _signUpResponse

    /**
     * Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared. Each state
     * the repo passes back replaces the previous one, so collectors see only the latest.
     */
    fun signUp(req: SignUpRq) {
        viewModelScope.launch {
            repo.userSignup(req) {
                _signUpResponse.value = it
            }
        }
    }


    // Role list for referral
    private val _roleResponse: MutableStateFlow<UiState<RoleListResponse>> =
        MutableStateFlow(UiState.None)
    val roleResponse: StateFlow<UiState<RoleListResponse>> = _roleResponse

    fun getRoleForReferral(id: String) {
        viewModelScope.launch {
            repo.getRoleForReferral(id) {
                _roleResponse.value = it
            }
        }
    }

    /**
     * Returns the role flow to None so a list or error from an earlier referral id is not shown
     * again. Collectors get nothing new if the flow is already None.
     */
    fun resetRoleList(){
        _roleResponse.value = UiState.None
    }
}
