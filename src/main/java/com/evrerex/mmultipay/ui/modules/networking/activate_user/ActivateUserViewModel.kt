/*
 * Handles user activation: it looks up top-up details for a user ID, activates a user through the
 * app with a chosen package and wallet, and fetches the balance. Each operation launches a
 * coroutine in viewModelScope that sends a request to the repository along with a callback. Every
 * state the callback receives is written into that operation's own StateFlow, and each flow starts
 * at UiState.None. The request inputs are Compose-observable properties that the screen sets
 * before it calls the matching method. clearUserData resets the lookup result only after it has
 * succeeded.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserRepository
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserRequest
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserRequestNew
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserResponse
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ActivateUserViewModel @Inject constructor(
    private val repo: ActivateUserRepository
) : ViewModel() {
    private val _activateUserDataState: MutableStateFlow<UiState<ActivateUserResponse>> =
        MutableStateFlow(UiState.None)
    val activateUserDataState: StateFlow<UiState<ActivateUserResponse>> = _activateUserDataState

    private val _activateUserAppState: MutableStateFlow<UiState<CommonRes>> =
        MutableStateFlow(UiState.None)
    val activateUserAppState: StateFlow<UiState<CommonRes>> = _activateUserAppState

    private val _balanceDataState: MutableStateFlow<UiState<BalanceResponseV2>> =
        MutableStateFlow(UiState.None)
    val balanceDataState: StateFlow<UiState<BalanceResponseV2>> = _balanceDataState

    /**
     * Must be set before getTopUpDetailsByUserID is called, because an empty string is sent as it
     * is.
     */
    var strUserID by mutableStateOf("")

    /**
     * These activation inputs are read when activateUserApp builds its request, not when they
     * change.
     */
    var businessType: Int? by mutableStateOf(null)
    var ePin: String? by mutableStateOf(null)
    var packageAmount: Double? by mutableStateOf(null)
    var packageID: Int? by mutableStateOf(null)
    var topUpUserId: String? by mutableStateOf(null)
    var walletId: Int? by mutableStateOf(null)

    fun getTopUpDetailsByUserID() {
        viewModelScope.launch {
            // Business type 1 and appSession are fixed here, regardless of the businessType
            // property. Each state the repository emits replaces the current value, so collectors
            // see only the latest.
            repo.getTopUpDetailsByUserID(
                ActivateUserRequest(
                    BussinessEventID = 1,
                    strUserID = strUserID,
                    appSession = true
                )
            ) { newState ->
                _activateUserDataState.value = newState
            }
        }
    }

    fun activateUserApp() {
        viewModelScope.launch {
            repo.activateUserByApp(
                ActivateUserRequestNew(
                    BusinessType = businessType,
                    EPin = ePin ?: "",
                    PackageAmount = packageAmount,
                    PackageID = packageID,
                    TopupUserId = topUpUserId,
                    WalletId = walletId,
                    appSession = true
                )
            ) { newState ->
                _activateUserAppState.value = newState
            }
        }
    }

    fun getBalance() {
        viewModelScope.launch {
            repo.getBalance() { newState ->
                _balanceDataState.value = newState
            }
        }
    }

    /**
     * Loading and error states stay in place; only a Success goes back to None, so collectors then
     * see None instead of the old result.
     */
    fun clearUserData() {
        if (_activateUserDataState.value is UiState.Success) {
            _activateUserDataState.value = UiState.None
        }
    }

}
