/*
 * Carries only the appSession flag, which has no default value.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user.data

data class SelfBusiness(
    val appSession:Boolean?
)
