package com.brisalin.billing;

class RefundTask extends BillingEvent {
    final WispBilling billing;

    String purchaseId;

    RefundTask(WispBilling billing, String purchaseId) {
        super(billing);

        this.billing = billing;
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
