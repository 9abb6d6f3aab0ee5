package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the Google Mobile Ads SDK (AdMob; not served by Maven Central), shared by its
 * full-screen ads: a load serves this plain placeholder ad once the request has an ad unit id; a
 * show reports shown, the reward (rewarded kinds) and dismissed. An ad is shown once, as in AdMob.
 */
public abstract class PlaceholderAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String DOMAIN = "com.google.android.gms.ads";

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown;

    protected static <T> void serve(String adUnitId, AdLoadCallback<T> loadCallback, T ad) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: the ad unit id is missing", DOMAIN));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MAIN.post(() -> {
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown", DOMAIN));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    public String getType() {
                        return "reward";
                    }

                    public int getAmount() {
                        return 1;
                    }
                });
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
