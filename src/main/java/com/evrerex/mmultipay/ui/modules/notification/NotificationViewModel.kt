/*
 * Holds the notification list as a StateFlow of UiState, starting at None, and loads it as soon as
 * the ViewModel is created. Each state the repository reports, such as Loading, Success or Error,
 * replaces the exposed value.
 */
package com.evrerex.mmultipay.ui.modules.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.notification.data.NotificationData
import com.evrerex.mmultipay.ui.modules.notification.data.NotificationRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val repo: NotificationRepo
) : ViewModel() {
    private val _notificationListState: MutableStateFlow<UiState<List<NotificationData>>> = MutableStateFlow(UiState.None)
    val notificationListState:StateFlow<UiState<List<NotificationData>>> = _notificationListState

    init {
        // Loading here means collectors get data without asking for it first.
        getNotifications()
    }

    /**
     * Can be called again to refresh; each call launches its own coroutine, so overlapping calls
     * all write and the last callback wins.
     */
    fun getNotifications() {
        viewModelScope.launch {
            repo.getNotifications{
                _notificationListState.value = it
            }
        }
    }


}
