/*
 * Keeps the package list and the upgrade result as state flows for a screen to observe. The
 * repository's callbacks write into these flows from coroutines in viewModelScope. Loading starts
 * when the view model is created. resetUpdateStatusState sets the upgrade state back to None, so a
 * new collector will not see an upgrade result that was already handled.
 */
package com.evrerex.mmultipay.ui.modules.fintech.packages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.packages.data.PackageDetails
import com.evrerex.mmultipay.ui.modules.fintech.packages.data.PackageRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PackageListViewModel @Inject constructor(
    private val repo: PackageRepo
) : ViewModel() {

    private val _packageListState = MutableStateFlow<UiState<List<PackageDetails>>>(UiState.None)
    val packageListState: StateFlow<UiState<List<PackageDetails>>> = _packageListState

    // Action State
    private val _updateStatusState = MutableStateFlow<UiState<String>>(UiState.None)
    val updateStatusState = _updateStatusState.asStateFlow()

    init {
        // The first fetch runs at construction. Calling getAvailablePackages again emits Loading
        // and then the new result into the same flow.
        getAvailablePackages()
    }

    fun getAvailablePackages() {
        viewModelScope.launch {
            // The callback can run twice, first with Loading and then with Success or Error, and
            // each call replaces the flow's value.
            repo.getAvailablePackages { response ->
                _packageListState.value = response
            }
        }
    }

    fun upgradePackage(packageId: Int, userId: Int) {
        viewModelScope.launch {
            // Each upgrade call overwrites any earlier upgrade result that was not reset.
            repo.upgradePackage(packageId, userId) { response ->
                _updateStatusState.value = response
            }
        }
    }

    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }
}
