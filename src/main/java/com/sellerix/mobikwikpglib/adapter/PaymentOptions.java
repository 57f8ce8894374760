package com.sellerix.mobikwikpglib.adapter;

/**
 * One row of the payment options list: its label, and the id that
 * MobiKwikPGLibActivity.onPaymentOptionClicked switches on (1 card, 2 net banking, 3 wallet,
 * 4 ATM+PIN, 5 UPI).
 */
public class PaymentOptions {
    private final String name;
    /**
     * An int id, fixed at construction, that the click handler compares against.
     */
    private final int fragmentName;

    public PaymentOptions(String name, int fragmentName) {
        this.name = name;
        this.fragmentName = fragmentName;
    }

    public String getName() {
        return name;
    }

    public int getFragmentName() {
        return fragmentName;
    }
}
