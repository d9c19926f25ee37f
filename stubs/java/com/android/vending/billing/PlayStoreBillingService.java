// Stand-in for the Google Play store's in-app billing service (the store app and its purchase
// screen are not on this host). It lists the app's three promotion SKUs with prices and answers
// every purchase unpaid, the way the store answers when the user leaves the purchase screen
// without paying. Only code under src/test may call setPaid(true); nothing in src/main does.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayStoreBillingService {

    /** Response codes, put in the purchase result under RESPONSE_CODE. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Extras of the purchase result. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PURCHASE_SKU = "PURCHASE_SKU";
    public static final String PURCHASE_TOKEN = "PURCHASE_TOKEN";

    private static final PlayStoreBillingService instance = new PlayStoreBillingService();

    /** The store's catalogue: sku to formatted price. */
    private final Map<String, String> prices = new LinkedHashMap<>();
    /** Bought and not yet consumed: purchase token to sku. */
    private final Map<String, String> owned = new HashMap<>();
    private boolean paid = false;

    private PlayStoreBillingService() {
        prices.put("promote_for_a_day", "$0.99");
        prices.put("promote_for_three_days", "$1.99");
        prices.put("promote_for_a_week", "$2.99");
    }

    public static PlayStoreBillingService getInstance() {
        return instance;
    }

    /**
     * Lets purchases through as paid (true) or answers them unpaid again (false). For tests under
     * src/test only: the app never calls it, so in a run every purchase stays unpaid.
     */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isBillingSupported(String packageName) {
        return packageName != null;
    }

    /** Price of each known sku among the given ones, in the given order. */
    public synchronized List<String[]> getSkuDetails(String packageName, List<String> skus) {
        List<String[]> details = new ArrayList<>();
        for (String sku : skus) {
            if (prices.containsKey(sku)) {
                details.add(new String[]{sku, prices.get(sku)});
            }
        }
        return details;
    }

    /**
     * Stands in for the store's purchase screen: once the caller's current work is done, the
     * answer arrives in the activity's onActivityResult with the given request code, as the system
     * hands back the result of a finished screen. Unpaid is RESULT_CANCELED with
     * RESULT_USER_CANCELED; paid is RESULT_OK with the sku and a purchase token.
     */
    public void launchPurchaseFlow(final Activity activity, final int requestCode, final String sku) {
        final Intent data = new Intent();
        final int resultCode;
        synchronized (this) {
            if (!prices.containsKey(sku)) {
                resultCode = Activity.RESULT_OK;
                data.putExtra(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
            } else if (!paid) {
                resultCode = Activity.RESULT_CANCELED;
                data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
            } else {
                String token = UUID.randomUUID().toString();
                owned.put(token, sku);
                resultCode = Activity.RESULT_OK;
                data.putExtra(RESPONSE_CODE, RESULT_OK);
                data.putExtra(PURCHASE_SKU, sku);
                data.putExtra(PURCHASE_TOKEN, token);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, requestCode, resultCode, data);
            }
        });
    }

    /** Uses up a bought purchase so its sku can be bought again. */
    public synchronized int consumePurchase(String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the purchase result", e);
        }
    }
}
