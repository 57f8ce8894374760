/*
 * Gathers app-wide constant values in one object: server and image URLs, support contact details,
 * a request code, a size limit, the domain, trip service settings and a tag.
 */
package com.evrerex.mmultipay.util

object Constants {

    const val BASE_URL = "https://payportal.example/"
    /**
     * Each image base URL ends in a slash, so a file name appended to it forms the full path with
     * no extra separator.
     */
    const val IMAGE_URL = "https://payportal.example/Image/operator/"
    const val PG_IMAGE_URL = "https://payportal.example/Image/PG/"
    const val BANK_LOGO_URL = "https://payportal.example/image/BankLogo/"
    const val NOTIFICATION_IMAGE_URL = "https://payportal.example/Image/Notification/"
    const val KYC_IMAGE_URL = "https://payportal.example/Image/KYC/"
    const val BASE_LOGO_URL = "https://payportal.example/Image/Website/"

    const val YOUTUBE_URL = "https://youtube.com/@sample_channel"   // ADD A YOUTUBE URL FOR HELP

    const val SUPPORT_CONTACT = "+910000000000"
    const val SUPPORT_EMAIL = "support@payportal.example"

    const val INTENT_PAYTM_REQUEST_CODE = 100
    /**
     * 1048576 is 1024 × 1024, the byte count of one mebibyte.
     */
    const val ONE_MB = 1048576

    const val DOMAIN = "payportal.example"

    ///  FOR TRIP
    const val APP_ID = "YOUR_APP_ID"                     // TRIP APP ID
    const val TRAVEL_URL = "https://tripservice.example/"   // TRIP BASE URL

    const val TAG = "Demo Wallet"
}
