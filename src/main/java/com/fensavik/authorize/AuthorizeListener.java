/*
 * The authorize code uses this interface both to ask its host for actions and to report results.
 * The result methods pair a value, such as a token, account or friend list, with a FensaVikError
 * in one call.
 */
package com.fensavik.authorize;

import com.fensavik.authorize.account.Account;
import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend;
import com.fensavik.authorize.token.FensaVikToken;
import com.fensavik.base.error.FensaVikError;
import com.fensavik.base.interfaces.EventUpdateListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.List;

/**
 * The authorize module's results and requests to the host (the facade implements it).
 */
public interface AuthorizeListener {
    /**
     * The methods up to setClientToAchievements carry no result; the last two report sign-in and
     * account results.
     */
    void onShowProfile();

    void logout();

    void onSendLogs(String tag);

    void restoreProducts();

    void destroyEventListener();

    void addEventUpdateListener(EventUpdateListener value);

    void updateInfo();

    void onGetSocialFriendsResult(List<FensaVikSocialFriend> friends, FensaVikError error);

    void onInviteResult(FensaVikError error);

    void setClientToAchievements(GoogleSignInAccount googleAccount);

    void onAuthorizeResult(FensaVikToken token, FensaVikError error);

    void onGetAccountResult(Account account, FensaVikError error);
}
