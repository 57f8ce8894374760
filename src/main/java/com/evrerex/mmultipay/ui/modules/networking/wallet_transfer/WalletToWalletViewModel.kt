/*
 * Runs a user lookup and a wallet transfer through WalletTransferRepo in viewModelScope,
 * publishing each state the repository reports into its own StateFlow, which the UI observes and
 * resets to UiState.None after handling a result.
 */
package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindLevelByIdRequest
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data.WalletToWalletRequest
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data.WalletTransferRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WalletToWalletViewModel @Inject constructor(
    private val repo : WalletTransferRepo,
    @ApplicationContext private val context: Context
): ViewModel() {

    private val _userResponse : MutableStateFlow<UiState<CommonRes>> = MutableStateFlow(UiState.None)
    val userResponse : StateFlow<UiState<CommonRes>> get() = _userResponse


    fun findUserDetailsById(id : String) {
        viewModelScope.launch {
            // The id must parse as an Int; a non-numeric string makes toInt() throw inside the
            // launched coroutine before the repository is called.
            repo.findUserDetailsById(BindLevelByIdRequest(id.toInt(), true)) {
                _userResponse.value = it
            }
        }
    }
    /**
     * StateFlow skips a value equal to the current one, so returning to None lets an identical
     * later result be emitted again.
     */
    fun resetUserState() {
        _userResponse.value = UiState.None
    }

    private val _walletTransferResponse : MutableStateFlow<UiState<CommonRes>> = MutableStateFlow(UiState.None)
    val walletTransferResponse : StateFlow<UiState<CommonRes>> get() = _walletTransferResponse

    /**
     * Uses its own flow, so a transfer result never overwrites the lookup state.
     */
    fun walletToWalletTransfer(req : WalletToWalletRequest) {
        viewModelScope.launch {
            repo.walletToWalletTransfer(req) {
                _walletTransferResponse.value = it
            }
        }
    }
    fun resetWalletTransferState() {
        _walletTransferResponse.value = UiState.None
    }

}
