/*
 * Holds the user list and the outcome of user actions for the screen, and starts loading the list
 * as soon as the view model is created. Status changes, fund transfers and commission-rate lookups
 * all write to one shared status flow, so observers see only the latest action's outcome. A
 * successful status change or transfer starts a fresh list load so the list reflects the change.
 * resetUpdateStatusState puts the status flow back to None once an outcome has been handled.
 */
package com.evrerex.mmultipay.ui.modules.fintech.users.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.UiState.None
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.fintech.users.data.UserRepo
import com.evrerex.mmultipay.ui.modules.fintech.users.data.UserRoleList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UserListViewModel @Inject constructor(private val repo: UserRepo) : ViewModel() {

    /**
     * Stays None until the first repository callback for the list request arrives.
     */
    private val _userListState = MutableStateFlow<UiState<List<UserRoleList>>>(None)
    val userListState: StateFlow<UiState<List<UserRoleList>>> = _userListState

    /**
     * Shared by three actions, so a later action overwrites an earlier action's result.
     */
    private val _updateStatusState = MutableStateFlow<UiState<String>>(None)
    val updateStatusState: StateFlow<UiState<String>> = _updateStatusState


    init {
        getAppUserList()
    }

    fun getAppUserList() {
        viewModelScope.launch {
            repo.getAppUserList { _userListState.value = it }
        }
    }

    fun changeUserStatus(userId: String) {
        viewModelScope.launch {
            repo.changeUserStatus(userId) {
                _updateStatusState.value = it
                // Only a successful change reloads the list; errors leave the current list as it
                // is.
                if (it.isSuccess()) {
                    getAppUserList()
                }
            }
        }
    }

    fun appFundTransfer(req: Map<String, String>) {
        viewModelScope.launch {
            repo.appFundTransfer(req) {
                _updateStatusState.value = it
                if (it.isSuccess()) {
                    getAppUserList()
                }
            }
        }
    }

    fun geUserCommissionRate(userId: String, onSuccess: (Double) -> Unit) {
        viewModelScope.launch {
            repo.geUserCommissionRate(userId){
                when (it) {
                    UiState.Loading -> _updateStatusState.value = UiState.Loading

                    is UiState.Success -> {
                        onSuccess(it.dataOrNull!!)
                        _updateStatusState.value = UiState.Success("Commission Rate Updated Successfully")
                    }

                    is UiState.Error -> _updateStatusState.value = it

                    None -> _updateStatusState.value = None
                }
            }
        }
    }

    fun resetUpdateStatusState() {
        // None matches the initial value, so the flow looks as if no action had run yet.
        _updateStatusState.value = None
    }
}
