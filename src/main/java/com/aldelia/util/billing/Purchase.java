package com.aldelia.util.billing;

/**
 * A product bought from the store. The token is what the store needs to consume it.
 */
public class Purchase {
    private final String sku;
    private final String token;

    Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    String getToken() {
        return token;
    }
}
