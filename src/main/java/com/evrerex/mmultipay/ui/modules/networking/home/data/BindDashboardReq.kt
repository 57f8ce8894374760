package com.evrerex.mmultipay.ui.modules.networking.home.data

/**
 * Request of Dashboard/BindNetworkDashboard, sent under the key "Request". It carries only the
 * appSession flag: the server takes the user from the session fields nested under it.
 */
data class BindDashboardReq(
    val appSession: Boolean? = true,
)
