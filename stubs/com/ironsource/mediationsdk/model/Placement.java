package com.ironsource.mediationsdk.model;

/** Stand-in for IronSource's placement reward (see com.ironsource.mediationsdk.IronSource). */
public final class Placement {
    /**
     * Keeps only the reward; IronSource's Placement also gives the placement's name.
     */
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
