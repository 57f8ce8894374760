/*
 * Lists the service kinds as plain enum constants, with no values or methods attached. Anything
 * that stores ordinals would see those values change if constants were reordered or inserted.
 */
package com.evrerex.mmultipay.common.data

enum class ServiceEnum {
    /**
     * NONE is declared first, so its ordinal is 0.
     */
    NONE,
    AePS_WITHDRAWAL,
    CASH_DEPOSIT,
    BALANCE_ENQUIRY,
    MINI_STATEMENT,
    MICRO_ATM,
    UPI_ATM,
    AADHAAR_PAY,
    MOVE_TO_BANK,

    MONEY_TRANSFER,

    CMS,
    LOAN_REPAYMENT,


    PREPAID_RECHARGE,
    POSTPAID_BILL,
    LANDLINE_BILL,
    BROADBAND_BILL,
    CREDIT_CARD_PAYMENT,
    FAS_TAG,

    LIC_PREMIUM,
    INSURANCE_PREMIUM,
    MOTOR_INSURANCE,
    RAIL_BOOKING,
    GENERAL_INSURANCE,


    LPG_GAS,
    PIPED_GAS,
    WATER_BILL,
    ELECTRICITY_BILL,


    BUS,
    FLIGHT,
    HOTEL,
    HOLIDAY,
    VIZA,


    CABLE_TV,
    DTH_RECHARGE,
    OTT_RECHARGE,
    GOOGLE_PLAY_RECHARGE,

    USER_LIST,
    FUND_ORDER,
    CREATE_USER,
    CREATE_FOS_USER,
    FUND_REQUEST,
    FUND_TRANSFER
}
