package com.appnext.banners;

/** Stands in for AppNext's banner request. */
public final class BannerAdRequest {
    /**
     * Both setters ignore their argument here, whereas AppNext's request sends them.
     */
    public BannerAdRequest setCategories(String categories) {
        return this;
    }

    public BannerAdRequest setPostback(String postback) {
        return this;
    }
}
