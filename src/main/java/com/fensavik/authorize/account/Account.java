/*
 * An immutable record of the signed-in user's ids, display name, photo URL and guest flag, set
 * once by the constructor and read through getters. AccountManager builds it from the backend
 * reply or from its stored JSON. Loading from storage turns an empty name or photo into null, so
 * those two getters can return null.
 */
package com.fensavik.authorize.account;

/**
 * The signed-in user's account as the backend gives it (api/auth/user_game).
 */
public class Account {
    private final long accountId;
    private final long userGameId;
    private final long portalId;
    private final long mobileId;
    private final String userName;
    private final String userPhotoUrl;
    private final boolean isGuest;

    public Account(long accountId, long userGameId, long portalId, long mobileId, String userName, String userPhotoUrl, boolean isGuest) {
        this.accountId = accountId;
        this.userGameId = userGameId;
        this.portalId = portalId;
        this.mobileId = mobileId;
        this.userName = userName;
        this.userPhotoUrl = userPhotoUrl;
        this.isGuest = isGuest;
    }

    public long getAccountId() {
        return accountId;
    }

    public long getUserGameId() {
        return userGameId;
    }

    public long getPortalId() {
        return portalId;
    }

    public long getMobileId() {
        return mobileId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public boolean isGuest() {
        return isGuest;
    }

    @Override
    public String toString() {
        // The photo URL is left out of this text, and a null name prints as "null".
        return "Account{accountId=" + accountId + ", userGameId=" + userGameId + ", portalId=" + portalId + ", mobileId=" + mobileId + ", userName=" + userName + ", isGuest=" + isGuest + "}";
    }
}
