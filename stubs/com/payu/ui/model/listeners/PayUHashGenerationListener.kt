/*
 * Stand-in for PayU CheckoutPro's PayUHashGenerationListener (com.payu.ui.model.listeners, not
 * served here): how the app hands a hash it had the server make back to checkout.
 */
package com.payu.ui.model.listeners

fun interface PayUHashGenerationListener {
    /** map holds one entry: the hash name asked for, and the hash. */
    fun onHashGenerated(map: HashMap<String, String?>)
}
