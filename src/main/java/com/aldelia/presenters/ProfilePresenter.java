/*
 * Handles the profile screen's promotion flow and the checks the fragment asks for. The presenter
 * is on the bus only between onLoad and onSave, so a PromoteItemSelectedEvent from the promote
 * dialog reaches it only while the screen is up. Promotion takes two steps. First,
 * onClickPromoteEvent looks up the current item's promotion and shows either the days left or a
 * dialog of store prices. Then the chosen sku arrives as an event; it is bought, consumed, logged
 * and turned into a Promotion of matching length. Both steps set the fragment's loading state at
 * the start and clear it at the end.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.dialogs.PromotionTimeLeftDialog;
import com.aldelia.fragments.ProfileFragment;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.billing.Purchase;
import com.aldelia.util.billing.SkuDetails;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Presents a user's profile: tells the fragment whether it is the current user's own, sends a
 * logged-out contact to login, and promotes the current user's items.
 */
@Singleton
public class ProfilePresenter extends FragmentPresenter<ProfileFragment> {

    /**
     * Registered in onLoad and unregistered in onSave; also carries the navigation events posted
     * here.
     */
    private final HappyBus bus;
    private final Billing billing;
    private final DialogManagerController dialogManagerController;

    @Inject
    public ProfilePresenter(HappyBus bus, Billing billing, DialogManagerController dialogManagerController) {
        this.bus = bus;
        this.billing = billing;
        this.dialogManagerController = dialogManagerController;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Registering here lets onPromoteItemSelected receive the dialog's choice while the screen
        // is shown.
        bus.register(this);
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
    }

    /**
     * The fragment messages a logged-in user itself; a logged-out one logs in first.
     */
    public void onContactMeClicked() {
        bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ContactMeButton));
    }

    public boolean isMe() {
        // The checks run in order, so getProfileUser is read only when a fragment is attached and
        // there is a logged-in user to compare; any missing piece gives false.
        return getFragment() != null && User.isLoggedIn()
                && getFragment().getProfileUser().hasSameId(User.me());
    }

    /**
     * A running promotion shows the days left; otherwise the store's prices are offered.
     */
    public void onClickPromoteEvent(final boolean isRealtor) {
        // A click after the fragment is gone does nothing and starts no loading state.
        if (getFragment() == null) {
            return;
        }
        getFragment().setLoadingState(true);
        Promotion.getCurrent(getFragment().getCurrentItem()).continueWithTask(new Continuation<Promotion, Task<List<SkuDetails>>>() {
            @Override
            public Task<List<SkuDetails>> then(Task<Promotion> task) throws Exception {
                // A failed lookup counts as no promotion, so the prices are offered instead of an
                // error.
                Promotion promotion = task.isFaulted() ? null : task.getResult();
                if (promotion == null) {
                    return billing.getPromoteItems();
                }
                // Days left are the remaining milliseconds divided by one day (86,400,000 ms),
                // truncated, plus one. With 36 hours left that is 1 + 1 = 2; with 2 hours left it
                // is 0 + 1 = 1.
                int days = (int) ((promotion.getEndsAt().getTime() - new Date().getTime()) / (24 * 60 * 60 * 1000)) + 1;
                dialogManagerController.show(PromotionTimeLeftDialog.create(days));
                // A null result tells the next step there are no prices to show.
                return Task.forResult(null);
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<List<SkuDetails>, Object>() {
            @Override
            public Object then(Task<List<SkuDetails>> task) throws Exception {
                // Loading is cleared first, on every path, including the time-left path and
                // failures.
                if (getFragment() != null) {
                    getFragment().setLoadingState(false);
                }
                // A failure here is only logged; no dialog opens.
                if (task.isFaulted()) {
                    Timber.e(task.getError(), "getPromoteItemsFailed");
                } else if (task.getResult() != null && getFragment() != null) {
                    // Maps each sku to its price for the dialog; a repeated sku keeps the last
                    // price.
                    final HashMap<String, String> promotionItems = new HashMap<>();
                    for (final SkuDetails skuDetails : task.getResult()) {
                        promotionItems.put(skuDetails.getSku(), skuDetails.getPrice());
                    }
                    dialogManagerController.show(PromoteDialog.create(promotionItems, isRealtor));
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Subscribe
    public void onPromoteItemSelected(final PromoteDialog.PromoteItemSelectedEvent event) {
        // The item is captured before the purchase starts, so the promotion goes to the item
        // current when the choice was made.
        final Item item = getFragment().getCurrentItem();
        getFragment().setLoadingState(true);

        // onSuccessTask skips its step when an earlier one failed or was cancelled, so a failed
        // buy skips consume and create and goes straight to the final continueWith.
        billing.buy(getFragment().getActivity(), event.getSku())
                .onSuccessTask(new Continuation<Purchase, Task<Purchase>>() {
                    @Override
                    public Task<Purchase> then(Task<Purchase> purchaseTask) throws Exception {
                        // The consumed purchase is passed on; its sku picks the promotion length.
                        return billing.consume(purchaseTask.getResult());
                    }
                })
                .onSuccessTask(new Continuation<Purchase, Task<Promotion>>() {
                    @Override
                    public Task<Promotion> then(Task<Purchase> purchaseTask) throws Exception {
                        final String sku = purchaseTask.getResult().getSku();
                        final Map<String, Object> props = new HashMap<>();
                        props.put("sku", sku);
                        MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_CONFIRMED, props);

                        // Only the three skus listed create a promotion. Any other sku resolves to
                        // null and creates nothing, though the confirmation event has already been
                        // logged.
                        switch (sku) {
                            case "promote_for_a_day":
                                return Promotion.create(item, Promotion.Length.Day);
                            case "promote_for_three_days":
                                return Promotion.create(item, Promotion.Length.ThreeDays);
                            case "promote_for_a_week":
                                return Promotion.create(item, Promotion.Length.Week);
                            default:
                                return Task.forResult(null);
                        }
                    }
                })
                .continueWith(new Continuation<Promotion, Object>() {
                    @Override
                    public Object then(Task<Promotion> task) throws Exception {
                        // Errors from the buy, consume or create step all arrive here; loading is
                        // cleared either way.
                        if (task.isFaulted()) {
                            Timber.e(task.getError(), "failed to promote an item");
                        }
                        if (getFragment() != null) {
                            getFragment().setLoadingState(false);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
}
