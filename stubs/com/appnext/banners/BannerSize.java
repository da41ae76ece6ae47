package com.appnext.banners;

/** Stands in for AppNext's banner sizes (height in dp). */
public enum BannerSize {
    BANNER(50),
    LARGE_BANNER(100);

    public final int height;

    BannerSize(int height) {
        this.height = height;
    }
}
