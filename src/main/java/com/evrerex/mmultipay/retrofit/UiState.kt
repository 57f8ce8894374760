package com.evrerex.mmultipay.retrofit

/**
 * This type holds the state of one request for the UI: idle, in progress, a result or an error
 * message.
 */
sealed class UiState<out T> {
    data object None : UiState<Nothing>()
    data object Loading : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val message: String) : UiState<Nothing>()

}
