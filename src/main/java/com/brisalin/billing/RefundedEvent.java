/*
 * Holds a purchase id until execution, so the refund reaches the WispBilling given at
 * construction.
 */
package com.brisalin.billing;

class RefundedEvent extends BillingEvent {
    String purchaseId;

    RefundedEvent(WispBilling billing, String purchaseId) {
        super(billing);

        this.purchaseId = purchaseId;
    }

    /**
     * Hands the stored purchase id to billing.refunded when the event executes.
     */
    @Override
    public void execute() {
        billing.refunded(purchaseId);
    }
}
