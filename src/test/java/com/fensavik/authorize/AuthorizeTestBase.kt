/*
 * Base class for the authorize tests. It stores every AuthorizeListener callback in lists or
 * counters in arrival order, so tests can assert on results after waiting. buildAuthorize creates
 * a fresh activity and an ApiManager, builds the base manager with both and waits for a config
 * result. It then builds the AuthorizeManager with the listeners and runs initializeData, which
 * means meta() and config() must already have been called. Each test instance writes a random
 * ANDROID_ID into the secure settings before any of this.
 */
package com.fensavik.authorize

import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.fensavik.api.ApiManager
import com.fensavik.authorize.account.Account
import com.fensavik.authorize.firebase.FirebaseCallbackListeners
import com.fensavik.authorize.firebase.database.listeners.InitDatabaseResultListener
import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend
import com.fensavik.authorize.token.FensaVikToken
import com.fensavik.base.BaseTestBase
import com.fensavik.base.error.FensaVikError
import com.fensavik.base.interfaces.EventUpdateListener
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** AuthorizeManager built as FensaVik.initializeModules builds it; the listener keeps each callback. */
abstract class AuthorizeTestBase : BaseTestBase() {
    /**
     * Each entry pairs the delivered token with its error, either of which can be null; tests read
     * them by index or with single().
     */
    val authorizeResults = mutableListOf<Pair<FensaVikToken?, FensaVikError?>>()
    val accountResults = mutableListOf<Account?>()
    val inviteResults = mutableListOf<FensaVikError?>()
    val friendsResults = mutableListOf<Pair<List<FensaVikSocialFriend>?, FensaVikError?>>()
    val referrerRewards = mutableListOf<String?>()
    /**
     * Only counted, because the tests check how many times these were called and not their
     * arguments.
     */
    var logouts = 0
    var logsShown = 0
    /**
     * These are set only by buildAuthorize; reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var game: ActivityController<AppCompatActivity>
    lateinit var activity: AppCompatActivity

    init {
        // a device of its own per test: the database stand-in keeps its rows (the token per device)
        // for the process; a restart or reinstall within a test keeps the device
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().take(16))
    }

    val listener = object : AuthorizeListener {
        // These callbacks are accepted as no-ops because these tests do not check them.
        override fun onShowProfile() = Unit
        override fun logout() { logouts++ }
        override fun onSendLogs(tag: String) { logsShown++ }
        override fun restoreProducts() = Unit
        override fun destroyEventListener() = Unit
        override fun addEventUpdateListener(value: EventUpdateListener) = Unit
        override fun updateInfo() = Unit
        // The friends list and the error are stored as one pair, either of which may be null.
        override fun onGetSocialFriendsResult(friends: MutableList<FensaVikSocialFriend>?, error: FensaVikError?) {
            friendsResults += friends to error
        }
        override fun onInviteResult(error: FensaVikError?) { inviteResults += error }
        override fun setClientToAchievements(googleAccount: GoogleSignInAccount?) = Unit
        override fun onAuthorizeResult(token: FensaVikToken?, error: FensaVikError?) { authorizeResults += token to error }
        override fun onGetAccountResult(account: Account?, error: FensaVikError?) { accountResults += account }
    }

    /** The game's config and meta-data first (config(), meta()), then this; initializeData as the facade calls it. */
    fun buildAuthorize(): AuthorizeManager {
        game = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = game.get()
        // The same ApiManager goes to the base manager and to the authorize manager, so both use
        // one client.
        val api = ApiManager.Builder().build().apply {
            setDeviceName("Pixel")
            setVersionOS("15")
        }
        val base = build(activity, api)
        // Any config result is enough here, unlike the exact counts in the advertising tests.
        waitUntil("config") { configResults.isNotEmpty() }
        return AuthorizeManager.Builder(activity)
            .setApiManager(api)
            .setBaseManager(base)
            .setInitDatabaseResultListener(object : InitDatabaseResultListener {
                override fun onInitDatabaseResult(error: FensaVikError?) = Unit
            })
            .setFirebaseCallbackListeners(object : FirebaseCallbackListeners {
                override fun callLinkReferrerReward(event: String?) { referrerRewards += event }
            })
            .setAuthorizeListener(listener)
            .build()
            .apply { initializeData() }
    }
}
