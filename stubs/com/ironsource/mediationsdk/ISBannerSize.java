package com.ironsource.mediationsdk;

/** Stand-in for IronSource's banner sizes in dp (see IronSource). */
public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    public static final ISBannerSize LARGE = new ISBannerSize(320, 90);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(300, 250);
    /** The screen's width. */
    public static final ISBannerSize SMART = new ISBannerSize(-1, 50);

    final int width;
    final int height;

    private ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
