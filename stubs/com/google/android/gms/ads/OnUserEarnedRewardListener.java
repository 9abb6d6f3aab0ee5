package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for AdMob's reward callback (see PlaceholderAd). */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
