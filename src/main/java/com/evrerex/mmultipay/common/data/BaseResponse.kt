package com.evrerex.mmultipay.common.data

/**
 * The reply envelope of the calls that carry one payload under "data": statuscode 1 is success and
 * msg the server's text.
 */
data class BaseResponse<T>(
    val statuscode: Int? = null,
    val msg: String? = null,
    val data: T? = null,
)

/** Only the message of a reply, for a JSON error body read by hand. */
data class Base(
    val statuscode: Int? = null,
    val msg: String? = null,
)
