package com.aldelia.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.PlayStoreBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import bolts.Task;
import timber.log.Timber;

/**
 * In-app purchases of the promotion products through the store's billing service. HappyActivity
 * connects it and hands it every activity result first; a purchase completes there. Every task
 * completes on the UI thread, so callers' continuations may touch views.
 */
@Singleton
public class Billing {
    private static final int PURCHASE_REQUEST_CODE = 1001;
    private static final List<String> PROMOTE_SKUS =
            Arrays.asList("promote_for_a_day", "promote_for_three_days", "promote_for_a_week");

    private PlayStoreBillingService service;
    private String packageName;
    /** The purchase waiting for the store's answer; one at a time. */
    private Task<Purchase>.TaskCompletionSource pendingPurchase;

    @Inject
    public Billing() {
    }

    public void connect(Context context) {
        packageName = context.getPackageName();
        PlayStoreBillingService store = PlayStoreBillingService.getInstance();
        service = store.isBillingSupported(packageName) ? store : null;
        Timber.d("billing connected: %b", service != null);
    }

    public void disconnect() {
        service = null;
    }

    public boolean isConnected() {
        return service != null;
    }

    public Task<List<SkuDetails>> getPromoteItems() {
        if (!isConnected()) {
            return Task.forError(new IllegalStateException("billing is not connected"));
        }
        List<SkuDetails> items = new ArrayList<>();
        for (String[] details : service.getSkuDetails(packageName, PROMOTE_SKUS)) {
            items.add(new SkuDetails(details[0], details[1]));
        }
        return Task.forResult(items);
    }

    /**
     * Opens the store's purchase flow. The task gets the purchase when the store answers paid, is
     * cancelled when it answers unpaid, and fails on any other answer.
     */
    public Task<Purchase> buy(Activity activity, String sku) {
        if (!isConnected()) {
            return Task.forError(new IllegalStateException("billing is not connected"));
        }
        if (pendingPurchase != null) {
            pendingPurchase.trySetCancelled();
        }
        pendingPurchase = Task.create();
        Task<Purchase> task = pendingPurchase.getTask();
        service.launchPurchaseFlow(activity, PURCHASE_REQUEST_CODE, sku);
        return task;
    }

    /** Uses up a purchase so the same product can be bought again. */
    public Task<Purchase> consume(Purchase purchase) {
        if (!isConnected()) {
            return Task.forError(new IllegalStateException("billing is not connected"));
        }
        int response = service.consumePurchase(packageName, purchase.getToken());
        if (response != PlayStoreBillingService.RESULT_OK) {
            return Task.forError(new Exception("consume failed, response " + response));
        }
        return Task.forResult(purchase);
    }

    /**
     * Claims the result of the store's purchase flow and completes the pending purchase with it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST_CODE) {
            return false;
        }
        Task<Purchase>.TaskCompletionSource purchase = pendingPurchase;
        pendingPurchase = null;
        if (purchase == null) {
            return true;
        }
        int response = data == null ? PlayStoreBillingService.RESULT_USER_CANCELED
                : data.getIntExtra(PlayStoreBillingService.RESPONSE_CODE, -1);
        if (resultCode == Activity.RESULT_OK && response == PlayStoreBillingService.RESULT_OK) {
            purchase.setResult(new Purchase(data.getStringExtra(PlayStoreBillingService.PURCHASE_SKU),
                    data.getStringExtra(PlayStoreBillingService.PURCHASE_TOKEN)));
        } else if (resultCode == Activity.RESULT_CANCELED
                || response == PlayStoreBillingService.RESULT_USER_CANCELED) {
            Timber.d("purchase not paid");
            purchase.setCancelled();
        } else {
            purchase.setError(new Exception("purchase failed, response " + response));
        }
        return true;
    }
}
