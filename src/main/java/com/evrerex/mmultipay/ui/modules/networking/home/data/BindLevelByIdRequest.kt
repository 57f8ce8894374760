package com.evrerex.mmultipay.ui.modules.networking.home.data

/**
 * An id sent under "request": the income op id for Dashboard/BindLevel, the user id for
 * FindUserDetailsById. appSession true nests the session fields under "appSession".
 */
data class BindLevelByIdRequest(
    val request: Int? = null,
    val appSession: Boolean? = true,
)
