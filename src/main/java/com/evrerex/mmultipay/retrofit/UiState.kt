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

/** The data of a Success, else null; also read as getDataOrNull() and getDataOrNull(state). */
val <T> UiState<T>.dataOrNull: T? get() = (this as? UiState.Success<T>)?.data
@JvmName("dataOf")
fun <T> UiState<T>.getDataOrNull(): T? = dataOrNull
@JvmName("dataOfState")
fun <T> getDataOrNull(state: UiState<T>): T? = state.dataOrNull

/** The message of an Error, else null. */
val UiState<*>.errorOrNull: String? get() = (this as? UiState.Error)?.message
@JvmName("errorOf")
fun UiState<*>.getErrorOrNull(): String? = errorOrNull
@JvmName("errorOfState")
fun getErrorOrNull(state: UiState<*>): String? = state.errorOrNull

val UiState<*>.isNone: Boolean get() = this is UiState.None
@JvmName("isNoneState")
fun isNone(state: UiState<*>): Boolean = state.isNone

val UiState<*>.isLoading: Boolean get() = this is UiState.Loading
@JvmName("isLoadingCall")
fun UiState<*>.isLoading(): Boolean = isLoading
@JvmName("isLoadingState")
fun isLoading(state: UiState<*>): Boolean = state.isLoading

val UiState<*>.isSuccess: Boolean get() = this is UiState.Success<*>
@JvmName("isSuccessCall")
fun UiState<*>.isSuccess(): Boolean = isSuccess
@JvmName("isSuccessState")
fun isSuccess(state: UiState<*>): Boolean = state.isSuccess

val UiState<*>.isError: Boolean get() = this is UiState.Error
@JvmName("isErrorCall")
fun UiState<*>.isError(): Boolean = isError
@JvmName("isErrorState")
fun isError(state: UiState<*>): Boolean = state.isError

/** A request can be sent (again) when none is under way and none has succeeded: None or Error. */
val UiState<*>.isRetry: Boolean get() = isNone || isError
@JvmName("isRetryCall")
fun UiState<*>.isRetry(): Boolean = isRetry
@JvmName("isRetryState")
fun isRetry(state: UiState<*>): Boolean = state.isRetry
