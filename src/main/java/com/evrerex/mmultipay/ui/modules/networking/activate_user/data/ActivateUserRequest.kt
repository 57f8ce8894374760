/*
 * Body for the top-up details lookup, sent wrapped under the "Request" key.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user.data

data class ActivateUserRequest(
    var BussinessEventID: Int? = null,
    var strUserID: String? = null,
   val appSession: Boolean?
)
