/*
 * Holds the three password fields a Compose screen edits, sends them as one map to the repository
 * in changePassword, and publishes the reply in updateStatusState. The state keeps the last reply
 * until resetUpdateStatusState sets it back to None.
 */
package com.evrerex.mmultipay.ui.modules.auth.changePass

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.ui.modules.auth.data.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(private val repo: AuthRepo) :
    ViewModel() {

    // update status
    private val _updateStatusState by lazy {
        MutableStateFlow<UiState<Pair<Boolean, String?>>>(UiState.None)
    }
    val updateStatusState: StateFlow<UiState<Pair<Boolean, String?>>> = _updateStatusState

    var passTextState by mutableStateOf("")
    var newPassTextState by mutableStateOf("")
    var confirmNewPassTextState by mutableStateOf("")

    fun changePassword(isPin: String, refId: String? = null) {
        viewModelScope.launch {
            val map = hashMapOf(
                "ConfirmP" to confirmNewPassTextState.trim(),
                "NewP" to newPassTextState.trim(),
                "isPin" to isPin,
                "oldP" to passTextState.trim()
            )

            // isPin is compared as the string "true". Only then is a non-null refId added as
            // reffID, so any other value sends no reference.
            if (isPin == "true") {
                refId?.let {
                    map["reffID"] = it
                }
            }

            repo.changePinOrPassword(map) {
                // After a failed PIN change only the old value is cleared, so the new and confirm
                // fields keep their text for a retry.
                if(it.isError && isPin == "true"){
                    passTextState = ""
                }
                _updateStatusState.value = it
            }
        }
    }

    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }
}
