/*
 * Loads certificate bytes through the report repository as soon as the view model is created. Each
 * loading state it reports is exposed as a read-only flow, and calling the same load method again
 * reloads it.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.certificate

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CertificateViewModel @Inject constructor(
    private val repo: ReportRepo
) : ViewModel() {

    /**
     * Starts at UiState.None until the repository first reports. Only this class writes it; the
     * public property below is the same flow typed read-only.
     */
    private val _dataListState: MutableStateFlow<UiState<ByteArray>> = MutableStateFlow(UiState.None)
    val dataListState: StateFlow<UiState<ByteArray>> = _dataListState

    /**
     * Held as Compose state so composables that read it recompose when it changes; it starts as
     * null.
     */
    var fileUri by mutableStateOf<Uri?>(null)

    init {
        getCertificateUrl()
    }

    fun getCertificateUrl() {
        viewModelScope.launch {
            // Each state the repository passes back replaces the current value, so collectors see
            // only the latest one.
            repo.getCertificateUrl {
                _dataListState.value = it
            }
        }
    }
}
