package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/** Stand-in for IronSource's banner (see IronSource): a loaded banner holds a plain grey box. */
public final class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private BannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    void load(IronSourceError error) {
        if (listener == null) return;
        if (error != null) {
            listener.onBannerAdLoadFailed(error);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        View ad = new View(getContext());
        ad.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        // SMART (width -1) fills the parent's width at 50 dp on every device, whereas IronSource
        // picks 320x50 or 728x90 by device type.
        addView(ad, new LayoutParams(size.width < 0 ? LayoutParams.MATCH_PARENT : (int) (size.width * density),
                (int) (size.height * density)));
        listener.onBannerAdLoaded();
    }

    void destroy() {
        listener = null;
        removeAllViews();
        if (getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) getParent()).removeView(this);
    }
}
