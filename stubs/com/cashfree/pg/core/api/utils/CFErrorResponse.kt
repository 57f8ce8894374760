/*
 * Stand-in for Cashfree's error answer (com.cashfree.pg.core.api.utils.CFErrorResponse, not served
 * here). See com/cashfree/pg/api/CFPaymentGatewayService.kt.
 */
package com.cashfree.pg.core.api.utils

class CFErrorResponse(val status: String?, val code: String?, val message: String?)
