/*
 * Drives user sign-in for the SDK: it loads a saved token, checks it with the server, and
 * otherwise chooses guest sign-in, automatic Google sign-in or an authorize dialog based on
 * configuration. Social network results arrive through the listener registered in init, are
 * exchanged with the API for an SDK token, and end in onAuthorizeResult, which loads the account
 * and then notifies the AuthorizeListener. The sign-in paths share session state (guest flag,
 * guest window start, selected button, token and account), saveData persists it and logout clears
 * it. initializeData restores the persisted flags that authorize and showProfile later read.
 */
package com.fensavik.authorize

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.InstallationTokenResult
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.Token
import com.fensavik.api.results_listeners.AuthorizeResultListener
import com.fensavik.api.results_listeners.DeleteAccountResultListener
import com.fensavik.api.results_listeners.DeleteCharacterResultListener
import com.fensavik.api.results_listeners.LogoutResultListener
import com.fensavik.api.results_listeners.SendUserLogResultListener
import com.fensavik.authorize.account.Account
import com.fensavik.authorize.account.AccountManager
import com.fensavik.authorize.di.components.DaggerAuthorizeComponent
import com.fensavik.authorize.di.module.AuthorizeModule
import com.fensavik.authorize.dialogs.AuthorizeWarningType
import com.fensavik.authorize.dialogs.DialogType
import com.fensavik.authorize.dialogs.DialogsManager
import com.fensavik.authorize.dialogs.actions_listener.AuthorizeActionsListener
import com.fensavik.authorize.dialogs.actions_listener.ProfileActionsListener
import com.fensavik.authorize.dialogs.actions_listener.WarningActionsListener
import com.fensavik.authorize.firebase.FirebaseCallbackListeners
import com.fensavik.authorize.firebase.database.FirebaseDatabaseManager
import com.fensavik.authorize.firebase.database.FirebaseUtils
import com.fensavik.authorize.firebase.database.listeners.FirebaseDatabaseChangeListener
import com.fensavik.authorize.firebase.database.listeners.FirebaseDatabaseResultListener
import com.fensavik.authorize.firebase.database.listeners.InitDatabaseResultListener
import com.fensavik.authorize.firebase.dynamiclinks.FirebaseDynamicLinksManager
import com.fensavik.authorize.social_networks.SocialNetworkManager
import com.fensavik.authorize.social_networks.components.SocialNetworkVK
import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkListener
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.authorize.support.SupportManager
import com.fensavik.authorize.token.CheckTokenListener
import com.fensavik.authorize.token.FensaVikToken
import com.fensavik.authorize.token.TokenManager
import com.fensavik.base.BaseConfig
import com.fensavik.base.BuildConfig
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.base.dialogs.view_models.EulaViewModel
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.base.interfaces.EventUpdateListener
import com.fensavik.base.internal.StoreType
import com.fensavik.base.logcat_helper.LogcatHelperFile
import com.fensavik.base.logcat_helper.LogcatHelperResult
import com.fensavik.utils.UtilsManager
import javax.inject.Inject

/**
 * Built by the Dagger component in Builder.build. apiManager and baseManager may be null, and the
 * ?. calls through them are then skipped rather than throwing.
 */
class AuthorizeManager @Inject constructor(
    val tokenManager: TokenManager,
    val dialogsManager: DialogsManager,
    val supportManager: SupportManager,
    val socialNetworkManager: SocialNetworkManager,
    val firebaseDatabaseManager: FirebaseDatabaseManager,
    val firebaseDynamicLinksManager: FirebaseDynamicLinksManager,
    private val apiManager: ApiManager?,
    val baseManager: BaseManager?,
    val utilsManager: UtilsManager,
    private val storage: Storage,
    private val context: Context,
    private val baseConfig: BaseConfig,
    val accountManager: AccountManager,
    private var authorizeListener: AuthorizeListener?
) {

    /**
     * Watchdog for the sign-in in progress. startAuthorizeTimer replaces it and
     * cancelAuthorizeTimer stops it; when it finishes it only writes a log.
     */
    private var authorizeTimer: CountDownTimer? = null

    /**
     * Check if session now "Guest"
     */
    var guestSession: Boolean = false
    /**
     * True once the guest session's 24-hour window has run out. initializeData sets it to true
     * first and recomputes it only for a stored guest session, so a non-guest session counts as
     * timed out.
     */
    var guestSessionTimeout: Boolean = false
    val accessTokenValue
        get() = tokenManager.getAccessToken()
    val isGuestCurrentAccount: Boolean
        get() = accountManager.isGuest
    val token: FensaVikToken?
        get() = tokenManager.currentToken
    val account: Account?
        get() = accountManager.getAccount()
    /**
     * Set while the user binds a social account to an existing login, either through the bind
     * warning's "yes" or through the profile's sign-in. It stops onAuthorizeClick from logging out
     * first, and onAuthorizeResult resets it to false.
     */
    internal var isSign: Boolean = false

    private val KEY_GUEST_SESSION = "guest_session"
    private val KEY_SELECTED_BUTTON = "selected_button"
    /**
     * Holds the epoch millis at which the current guest window started; 0 means it has not been
     * set.
     */
    private val KEY_FIRST_INIT = "last_init"

    // for authorize dialog
    private var selectedButton: Int = -1

    /**
     * Whether the authorize dialog offers the guest option; read from config with a default of
     * true.
     */
    var guestEnabled: Boolean
    /**
     * True only when Play services are available and the config enables it. getTokenFromDb then
     * tries Google sign-in before the general flow when no token is saved.
     */
    private var googleAuthFirstSession: Boolean
    /**
     * When true, initializeData turns guestEnabled on, and a missing stored guest flag defaults to
     * a guest session.
     */
    var autoLogin: Boolean
    var guestTimeoutEnabled: Boolean

    /**
     * Not set in this class. When true, onExitClick finishes the activity after logging out, and
     * both exit and cancel reset it.
     */
    var isGuestNeedExit: Boolean = false

    /**
     * Highest session number at which automatic Google sign-in is still tried. With the default 4,
     * session number 4 qualifies and 5 does not.
     */
    var maxGoogleAutoAuthorization: Int = MAX_GOOGLE_AUTHORIZATION_COUNT_DEFAULT

    companion object {
        const val LOG_TAG = "101XP AUTHORIZATION"
        /**
         * 60-second limit after which the watchdog logs a slow sign-in.
         */
        private const val COUNT_DOWN_AUTHORIZE_TIME = 60000L
        private const val GUEST_TIMEOUT = 86400000L // 24 hours
        private const val MAX_GOOGLE_AUTHORIZATION_COUNT_DEFAULT = 4

        /**
         * API error codes that the social-auth exchange maps to warning dialogs; other API codes
         * go on as a plain authorize error.
         */
        const val ERROR_ACCOUNT_HAS_BIND_CODE = 1100
        const val ERROR_ACCOUNT_SOCIAL_EMAIL_BUSIED = 2022790
        const val ERROR_ACCOUNT_BAN = 20840
        const val ERROR_ACCOUNT_DELETED = 20841
        const val ERROR_ACCOUNT_EMAIL_BUSIED = 2002111
        const val ERROR_ACCOUNT_HAS_PROGRESS = 2002112
        const val ERROR_ACCOUNT_NO_PROGRESS = 2002113
    }

    init {
        guestEnabled = baseConfig.getGuestEnabled(true)
        // Play services are checked against the dialog activity. A null baseManager gives null,
        // which falls to the else branch as false.
        googleAuthFirstSession = when (baseManager?.isGooglePlayServicesAvailable(dialogsManager.activity)) {
            true -> baseConfig.getGoogleAuthFirstSession(false)
            else -> false
        }
        autoLogin = baseConfig.getAutoLoginEnabled(true)
        guestTimeoutEnabled = baseConfig.getGuestTimeOutEnabled(true)
        maxGoogleAutoAuthorization = baseConfig.getGoogleMaxAutoCount(MAX_GOOGLE_AUTHORIZATION_COUNT_DEFAULT)

        // set callback to SDK user
        socialNetworkManager.setSocialNetworkListener(object : SocialNetworkListener {
            // Receives the outcome of a social sign-in. A null token ends in a Google-to-guest
            // fallback or an error result. A portal token is already an SDK token and is
            // deserialized directly. A token from another provider is exchanged through
            // apiManager.socialAuth, which binds it to the current account when one is logged in.
            override fun onResult(socialNetwork: SocialNetwork, token: String?, error: FensaVikError?) {
                @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                Log.d(LOG_TAG, "SocialNetworkListener->onResult{socialNetwork:$socialNetwork, token:${token?.take(20)}, error:$error}")
                var tokenResult: FensaVikToken? = null
                // The progress dialog is shown for every provider except Google; when a token
                // arrived, dismissDialogs closes it again right after.
                if (socialNetwork.getProvider() != "google") {
                    dialogsManager.showProgressDialog()
                }
                token?.let {
                    dialogsManager.dismissDialogs()
                    // if auth at portal we have a token now
                    if (socialNetwork.getProvider() == "portal101xp") {
                        // Portal sign-in clears the guest flag before the token is installed.
                        guestSession = false
                        // A malformed token string makes deserialization throw. That is reported
                        // as an error result, and the method returns before anything is saved.
                        runCatching {
                            tokenManager.deserializeInCurrentToken(it)
                            tokenResult = this@AuthorizeManager.token
                        }.onFailure { e: Throwable ->
                            baseManager?.sendLog(LOG_TAG, "socialNetworkListener->deserializeToken ex:${e.message}")
                            onAuthorizeResult(null, FensaVikError(Exception(e)))
                            return
                        }
                        // The serialized current token is saved once deserialization has
                        // succeeded above. A save error is only logged and does not change the result.
                        firebaseDatabaseManager.saveUserToken(tokenManager.serializeCurrentToken(), object : FirebaseDatabaseResultListener {
                            override fun onActionResult(error: FensaVikError?) {
                                error?.let {
                                    Log.d(LOG_TAG, "socialNetworkListener->saveUserToken->onActionResult error:$error")
                                }
                            }
                        })
                        Log.d(LOG_TAG, "deserializeToken:$tokenResult")
                        // The error passed in by the network goes along with the token unchanged.
                        onAuthorizeResult(tokenResult, error)
                        return
                    }
                    // social network token authorize
                    val isBinding = this@AuthorizeManager.isLoggedIn && (this@AuthorizeManager.token?.accessToken?.length ?: 0) > 0
                    val provider = socialNetwork.getProvider()
                    Log.d(LOG_TAG, "socialAuth provider:$provider, token:${token.take(20)}, isBinding:$isBinding")
                    var vkEnvClientId: String? = null
                    // VK sends its client id with the exchange; other networks send null.
                    if (socialNetwork is SocialNetworkVK) {
                        vkEnvClientId = socialNetwork.getVKClientId()
                    }
                    apiManager?.socialAuth(socialNetwork.getProvider(), token, isBinding, vkEnvClientId, object : AuthorizeResultListener {
                        override fun onAuthorizeResult(authorizeToken: Token?, exception: Exception?) {
                            // Failed exchange. An API error closes the progress dialog and maps
                            // the known codes to warnings. A non-API Google error falls back to
                            // guest sign-in while automatic Google sign-in is still allowed. Any
                            // other error becomes an error result.
                            exception?.let {
                                Log.d(LOG_TAG, "Bind exception: $exception")
                                val error = FensaVikError.convertExceptionToError(exception)
                                if (error.errorType == BaseErrorType.ERROR_API) {
                                    dialogsManager.dismissCurrentDialog(DialogType.DIALOG_PROGRESS)
                                    when (error.errorCode) {
                                        ERROR_ACCOUNT_HAS_BIND_CODE -> showWarningDialog(AuthorizeWarningType.ACCOUNT_HAS_BIND_WARNING, null)
                                        ERROR_ACCOUNT_SOCIAL_EMAIL_BUSIED -> showWarningDialog(AuthorizeWarningType.ACCOUNT_SOCIAL_EMAIL_BUSIED, null)
                                        ERROR_ACCOUNT_BAN -> showWarningDialog(AuthorizeWarningType.ACCOUNT_BAN, null)
                                        ERROR_ACCOUNT_DELETED -> showWarningDialog(AuthorizeWarningType.ACCOUNT_DELETED_WARNING, null)
                                        ERROR_ACCOUNT_EMAIL_BUSIED -> showWarningDialog(AuthorizeWarningType.ACCOUNT_EMAIL_BUSIED, null)
                                        ERROR_ACCOUNT_HAS_PROGRESS -> showWarningDialog(AuthorizeWarningType.HAS_BIND_PROGRESS_WARNING, null)
                                        ERROR_ACCOUNT_NO_PROGRESS -> showWarningDialog(AuthorizeWarningType.ACCOUNT_NO_PROGRESS_WARNING, null)
                                        else -> this@AuthorizeManager.onAuthorizeResult(null, FensaVikError(exception))
                                    }
                                    return
                                }
                                if (socialNetwork.getProvider() == "google" && isGoogleAbleAuthorize()) {
                                    Log.d(LOG_TAG, "Google Error: $error")
                                    cancelAuthorizeTimer()
                                    guestAuthorizeAction()
                                    return
                                }
                                this@AuthorizeManager.onAuthorizeResult(null, error)
                                return
                            }
                            // Captured before the new token replaces the current one, so
                            // isNeedShowAuthorizeWarning can compare the old and new providers.
                            val previousToken = this@AuthorizeManager.token
                            // If deserializing the API token throws, an error result is delivered
                            // and nothing is saved.
                            runCatching {
                                authorizeToken?.let {
                                    tokenManager.deserializeInCurrentTokenApi(authorizeToken, socialNetwork.getProvider(), false)
                                    tokenResult = this@AuthorizeManager.token
                                }
                            }.onFailure { e: Throwable ->
                                this@AuthorizeManager.onAuthorizeResult(null, FensaVikError(Exception(e)))
                                return
                            }
                            // The guest flag is cleared once the social token is installed.
                            this@AuthorizeManager.guestSession = false
                            // finalAccountAction saves the token to Firebase and delivers the
                            // success result. It runs at once when no account was loaded, or after
                            // the account fetch below.
                            tokenResult?.let { token: FensaVikToken ->
                                val finalAccountAction: () -> Unit = {
                                    firebaseDatabaseManager.saveUserToken(tokenManager.serializeCurrentToken(), object : FirebaseDatabaseResultListener {
                                        override fun onActionResult(error: FensaVikError?) {
                                            error?.let {
                                                Log.d(LOG_TAG, "saveUserToken onActionResult error:$error")
                                            }
                                        }
                                    })
                                    this@AuthorizeManager.onAuthorizeResult(tokenResult, null)
                                }
                                // When an account is already loaded, it is fetched again with the
                                // new token. A fetch error still delivers the token, together with
                                // an API error. If the previous and new tokens are both Facebook
                                // and the fetched account has the current user game id, the
                                // Facebook warning is shown when the manager has one, and no
                                // result is delivered from here.
                                account?.let {
                                    accountManager.getAccountFromApi(token.tokenForApi) { account, e ->
                                        e?.let {
                                            this@AuthorizeManager.onAuthorizeResult(token, FensaVikError(BaseErrorType.ERROR_API.ordinal, "getAccountFromApi error message:${e.message}"))
                                            return@getAccountFromApi
                                        }
                                        account?.let {
                                            if (isNeedShowAuthorizeWarning("facebook", token, account, previousToken)) {
                                                socialNetworkManager.getSocialWarning(Platform101XPSNType.FACEBOOK)?.let { socialWarning ->
                                                    socialWarning.showAuthorizeWarning()
                                                    return@getAccountFromApi
                                                }
                                            }
                                        }
                                        finalAccountAction()
                                    }
                                    return
                                }
                                finalAccountAction()
                            }
                        }
                    })
                    return
                } ?: let {
                    // No token came back. A Google failure falls back to guest sign-in while
                    // automatic Google sign-in is allowed; otherwise the error received is passed
                    // on.
                    if (socialNetwork.getProvider() == "google" && isGoogleAbleAuthorize()) {
                        cancelAuthorizeTimer()
                        guestAuthorizeAction()
                    } else {
                        onAuthorizeResult(null, error)
                    }
                }
            }

            override fun onInviteResult(socialNetwork: SocialNetwork, error: FensaVikError?) {
                authorizeListener?.onInviteResult(error)
            }

            // Results of getSocialFriends arrive here, and the progress dialog it opened is hidden
            // before the listener is told.
            override fun onFriendsResult(friendsList: List<FensaVikSocialFriend>?, error: FensaVikError?) {
                dialogsManager.hideProgressDialog()
                authorizeListener?.onGetSocialFriendsResult(friendsList, error)
            }

        })
    }

    /**
     * Restores persisted session state and, when a token exists, checks it with the server. With
     * no cached account, a valid token loads the account and registers its details with
     * baseManager, while an invalid one logs out and reopens the authorize dialog. With a cached
     * account, the analytics ids are set first, and the token is checked again only when the
     * network is up, so an offline start keeps the session.
     */
    fun initializeData() {
        if (autoLogin) {
            this.guestEnabled = true
        }
        // autoLogin is the default value, so a first start with auto-login enabled counts as a
        // guest session.
        guestSession = storage.loadBoolean(KEY_GUEST_SESSION, autoLogin)
        guestSessionTimeout = true
        if (guestSession) {
            // 0 means no window has started yet, so the first guest start stamps the current time
            // and saves it.
            var firstInitTime = storage.loadLong(KEY_FIRST_INIT, 0)
            if (firstInitTime == 0.toLong()) {
                firstInitTime = System.currentTimeMillis()
                storage.saveLong(KEY_FIRST_INIT, firstInitTime)
            }
            // Example: a first init at 1,000 ms expires once the clock passes 1,000 + 86,400,000 =
            // 86,401,000 ms.
            guestSessionTimeout = (firstInitTime + GUEST_TIMEOUT < System.currentTimeMillis())
        }
        selectedButton = storage.loadInt(KEY_SELECTED_BUTTON, -1)
        token?.let { token ->
            if (account === null) {
                tokenManager.checkToken(object : CheckTokenListener {
                    override fun onCheckTokenResult(error: Exception?) {
                        error?.let {
                            logoutAndAuthorize()
                            return
                        } ?: accountManager.loadFromApiAccount(token.tokenForApi) {
                            accountManager.getAccount()?.let {
                                baseManager?.setAccountToSentry(
                                    com.fensavik.api.internal.dto.Account(
                                        id = it.getAccountId(),
                                        user_game_id = it.getUserGameId(),
                                        portal_id = it.getPortalId(),
                                        mobile_id = it.getMobileId(),
                                        display_name = it.getUserName(),
                                        photo = it.getUserPhotoUrl()
                                    )
                                )
                            }
                        }
                    }
                })

                return
            }
            account?.let {
                baseManager?.analyticsSetUserGameId(accountManager.getCurrentUserGameId(), accountManager.getCurrentAccountId())
            }
            if (utilsManager.isNetworkAvailable()) {
                tokenManager.checkToken(object : CheckTokenListener {
                    override fun onCheckTokenResult(error: Exception?) {
                        error?.let {
                            logoutAndAuthorize()
                        }
                    }

                })
            }
        }
    }

    fun getCurrentAccountId(): Long {
        return accountManager.getCurrentAccountId()
    }

    fun getCurrentUserGameId() = accountManager.getCurrentUserGameId()

    fun getMobileId() = accountManager.getMobileId()

    /**
     * Starts a 60-second watchdog on the UI thread, because CountDownTimer posts its callbacks
     * through the Looper of the thread that creates it. Ticks do nothing, and onFinish only logs
     * that the named sign-in took too long; cancelling before then means no log is written.
     */
    internal fun startAuthorizeTimer(authorizeName: String) {
        Log.d(LOG_TAG, "Authorize $authorizeName start")
        dialogsManager.activity.runOnUiThread {
            authorizeTimer = object : CountDownTimer(COUNT_DOWN_AUTHORIZE_TIME, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    val crashLog = "To long $authorizeName authorization"
                    if (baseManager != null) {
                        baseManager.sendLog(LOG_TAG, crashLog)
                    } else {
                        Log.d(LOG_TAG, "CrashReport is null! Report message: $crashLog")
                    }
                }
            }
            authorizeTimer?.start()
        }
    }

    /**
     * Posted to the UI thread like the start, so it acts on the timer created there. With no timer
     * it does nothing.
     */
    fun cancelAuthorizeTimer() {
        dialogsManager.activity.runOnUiThread { authorizeTimer?.cancel() }
    }

    /**
     * Shows the EULA, then routes by state. A first init reads the stored token as a non-guest, a
     * logged-out user gets the authorize dialog, and a logged-in user gets the profile. Cancelling
     * the EULA delivers a canceled result.
     */
    fun showProfile() {
        Log.d(LOG_TAG, "101XP AUTHORIZATION -> showProfile")
        baseManager?.showEulaFragment(object : EulaViewModel.AuthorizeListener {
            override fun doAuthorizeAction(isFirstInit: Boolean) {
                if (isFirstInit) {
                    guestSession = false
                    getTokenFromDb()
                } else if (!this@AuthorizeManager.isLoggedIn) {
                    authorizeAction()
                } else {
                    managedAuthorizeAction()
                }
            }
        }) {
            this@AuthorizeManager.dialogDoCancelAction("Eula Dialog")
        }
    }

    /**
     * Hands the social network manager to DialogsManager; this is called before the authorize and
     * profile dialogs are opened.
     */
    private fun setSocialNetworkManagerInDialogFactory() {
        Log.d(LOG_TAG, "setSocialNetworkManagerInDialogFactory")
        dialogsManager.setSnManager(socialNetworkManager)
    }

    //-----------------------------------------------------------------------------
    // Login/Registration actions
    //-----------------------------------------------------------------------------
    fun managedAuthorizeAction() {
        // Entry point to the profile for a logged-in user: it wires the network manager into the
        // dialogs, opens the profile and asks the listener to refresh its info.
        setSocialNetworkManagerInDialogFactory()
        Log.d(LOG_TAG, "Account get userGameId:${accountManager.getCurrentUserGameId()}")
        val eventUpdateListener = object : EventUpdateListener {
            override fun onUpdate() {
            }
        }
        authorizeListener?.addEventUpdateListener(eventUpdateListener)
        openProfileDialog()
        authorizeListener?.updateInfo()
    }

    private fun openProfileDialog() {
        // Runs on the UI thread. Without a loaded account no dialog is shown, and only a log line
        // is written.
        utilsManager.launchOnUiThread {
            Log.d(LOG_TAG, "openProfileDialog")
            accountManager.getAccount()?.let {
                dialogsManager.showProfileDialogs(it, supportManager.getCurrentSupport(), getProfileListener())
                trackProfileAction("sdk_profile_open")
            } ?: Log.d(LOG_TAG, "openProfileDialog accountManager.getAccount == NULL")
        }
    }

    private fun trackProfileAction(eventName: String) {
        baseManager?.analyticsTrack(eventName, null)
    }

    /**
     * Callbacks from the profile dialog. The closing paths track sdk_profile_close. Cancel sends a
     * logged-in non-guest back through showProfile. Logout from a guest session shows
     * GUEST_LOGOUT_WARNING, while other sessions log out at once.
     */
    private fun getProfileListener(): ProfileActionsListener {
        return object : ProfileActionsListener {
            override fun onSendLogs() {
                authorizeListener?.onSendLogs("logs Dialog")
            }

            override fun onShowSupportForm() {
                // The support form triggers a log upload, which sendUserLog guards with a token
                // check.
                sendUserLog()
            }

            override fun onDeleteAccountClick() {
                deleteAccount()
            }

            override fun onDeleteCharacterClick() {
                deleteCharacter()
            }

            /**
             * isSign comes from the dialog and decides whether onAuthorizeClick keeps the current
             * login for binding.
             */
            override fun onAuthorizeClick(isSign: Boolean) {
                this@AuthorizeManager.isSign = isSign
                authorizeAction()
            }

            override fun onCancelClick() {
                trackProfileAction("sdk_profile_close")
                if (!guestSession && isLoggedIn) {
                    showProfile()
                } else {
                    dialogDoCancelAction("Profile Dialog")
                }
            }

            override fun onDismissDialog() {
                trackProfileAction("sdk_profile_close")
                authorizeListener?.destroyEventListener()
            }

            override fun onLogoutClick() {
                trackProfileAction("sdk_profile_close")
                Log.d(LOG_TAG, "onLogoutClick")
                if (guestSession) {
                    showWarningDialog(AuthorizeWarningType.GUEST_LOGOUT_WARNING, null)
                } else {
                    logout()
                    authorizeListener?.updateInfo()
                }
            }

            override fun onCloseClick() {
                trackProfileAction("sdk_profile_close")
                dialogDoCancelAction("Profile Dialog")
            }
        }
    }

    /**
     * Closes open dialogs, then shows the warning. With snType set, "yes" restarts that network's
     * sign-in in binding mode; without it, "yes" opens the authorize dialog in binding mode.
     */
    fun showWarningDialog(warningType: AuthorizeWarningType, snType: Platform101XPSNType?) {
        dialogsManager.dismissDialogs()
        val warningActionsListener = object : WarningActionsListener {
            override fun onBindYesClick() {
                this@AuthorizeManager.isSign = true
                snType?.let {
                    socialNetworkManager.authorize(snType)
                } ?: authorizeAction()
            }

            override fun onCancelClick() {
                isGuestNeedExit = false
                snType?.let {
                    this@AuthorizeManager.isSign = false
                    showProfile()
                } ?: when {
                    // Without a network type, cancel depends on the warning. A type outside the
                    // seven listed (for example GUEST_AUTHORISE_WARNING) returns to sign-in, which
                    // is guest sign-in when the guest window has run out. ACCOUNT_HAS_BIND_WARNING
                    // just closes the dialogs, and the other listed types return to the profile
                    // flow.
                    warningType != AuthorizeWarningType.GUEST_LOGOUT_WARNING &&
                        warningType != AuthorizeWarningType.ACCOUNT_HAS_BIND_WARNING &&
                        warningType != AuthorizeWarningType.ACCOUNT_NO_PROGRESS_WARNING &&
                        warningType != AuthorizeWarningType.ACCOUNT_DELETED_WARNING &&
                        warningType != AuthorizeWarningType.ACCOUNT_BAN &&
                        warningType != AuthorizeWarningType.ACCOUNT_EMAIL_BUSIED &&
                        warningType != AuthorizeWarningType.ACCOUNT_SOCIAL_EMAIL_BUSIED -> {
                        if (guestSession && guestSessionTimeout) guestAuthorizeAction() else authorizeAction()
                    }
                    warningType != AuthorizeWarningType.ACCOUNT_HAS_BIND_WARNING -> showProfile()
                    else -> dialogsManager.dismissDialogs()
                }
                // Runs after every cancel branch, so the caller gets a canceled result even when a
                // new sign-in was just started.
                dialogDoCancelAction("Warning Dialog")
            }

            override fun onExitClick() {
                logout()
                // After the back press's guest warning, logging out also leaves the game.
                if (isGuestNeedExit) {
                    isGuestNeedExit = false
                    dialogsManager.activity.finish()
                }
            }
        }

        // The dialog is shown from the UI thread.
        utilsManager.launchOnUiThread {
            Log.d(LOG_TAG, "showWarningDialog")
            dialogsManager.showWarningDialog(warningType, warningActionsListener)
        }
    }

    //-----------------------------------------------------------------------------
    // Client<->SDK actions.
    //-----------------------------------------------------------------------------
    fun isGuest(): Boolean = guestSession

    /**
     * Persists the token, guest flag, selected button and account. Sign-in results and logout call
     * it, so storage matches memory.
     */
    fun saveData() {
        tokenManager.saveCurrentToken()
        storage.saveBoolean(KEY_GUEST_SESSION, isGuest())
        storage.saveInt(KEY_SELECTED_BUTTON, selectedButton)
        accountManager.saveAccountData()
    }

    /**
     * The index is the network type's ordinal, saved at once together with the rest of the state.
     */
    internal fun selectAuthorizeButton(index: Int) {
        selectedButton = index
        saveData()
    }

    /**
     * Clearing the stored start time makes initializeData open a fresh 24-hour window for the next
     * guest session.
     */
    internal fun resetGuestSessionTimeout() {
        storage.saveLong(KEY_FIRST_INIT, 0)
    }

    /**
     * Cancellation is reported as ERROR_CANCELED through onAuthorizeResult, so the watchdog and
     * progress dialog are cleaned up as for any other result.
     */
    internal fun dialogDoCancelAction(dialogName: String) {
        Log.d(LOG_TAG, "User call onCancel() on $dialogName")
        onAuthorizeResult(null, FensaVikError(BaseErrorType.ERROR_CANCELED))
    }

    /**
     * Main sign-in entry. After the EULA, a first init reads the token stored in Firebase; later
     * starts try automatic Google sign-in and fall back to doAuthorize.
     */
    fun authorize() {
        baseManager?.showEulaFragment(object : EulaViewModel.AuthorizeListener {
            override fun doAuthorizeAction(isFirstInit: Boolean) {
                if (isFirstInit) {
                    getTokenFromDb()
                } else {
                    doGoogleAuthorizeAction()
                }
            }
        }) {
            dialogDoCancelAction("Eula Dialog")
        }
    }

    /**
     * Reads the token saved in the Firebase database while the watchdog runs. A token that is
     * found sets the guest flag from itself and is checked with the server. Without one,
     * configuration picks guest sign-in, Google sign-in or doAuthorize.
     */
    private fun getTokenFromDb() {
        dialogsManager.showProgressDialog()
        startAuthorizeTimer("firebase_db")
        // Only an exception thrown while starting the read is caught here, and it is delivered as
        // an authorize error.
        runCatching {
            firebaseDatabaseManager.readUserToken(object : FirebaseDatabaseChangeListener {
                override fun doAfterGetProviderToken(providerToken: String?) {
                    cancelAuthorizeTimer()
                    // A null provider token leaves the current token as it was, which may itself
                    // be null.
                    providerToken?.let { tokenManager.deserializeInCurrentToken(it) }
                    val token = this@AuthorizeManager.token
                    when (token) {
                        null -> {
                            dialogsManager.hideProgressDialog()
                            when {
                                // Order matters here: auto-login guest comes before Google-first,
                                // which comes before the general flow.
                                autoLogin && guestEnabled -> guestAuthorizeAction()
                                googleAuthFirstSession && socialNetworkManager.isEnabled(Platform101XPSNType.GOOGLE) -> doGoogleAuthorizeAction()
                                else -> doAuthorize()
                            }
                        }

                        else -> {
                            guestSession = token.isGuest
                            checkToken(token, guestSession)
                        }
                    }
                }
            })
        }.onFailure { e: Throwable ->
            Log.d(LOG_TAG, "Can't read User Token. ${e.message}")
            onAuthorizeResult(null, FensaVikError(Exception(e)))
        }
    }

    /**
     * Checks a token with the server. On failure the Firebase token and the session are cleared,
     * and sign-in restarts in the same mode (guest sign-in or the authorize dialog). On success
     * the token goes to onAuthorizeResult.
     */
    private fun checkToken(token: FensaVikToken, guest: Boolean) {
        tokenManager.checkToken(object : CheckTokenListener {
            override fun onCheckTokenResult(error: Exception?) {
                error?.let {
                    firebaseDatabaseManager.removeToken()
                    logout()
                    if (guest) {
                        guestAuthorizeAction()
                    } else {
                        authorizeAction()
                    }
                } ?: onAuthorizeResult(token, null)
            }
        })
    }

    /**
     * Requests a guest token. On success the session becomes guest, and the token is installed,
     * saved locally and in Firebase, then delivered. An exception is wrapped and delivered as an
     * error.
     */
    internal fun guestAuthorizeAction() {
        baseManager?.sendLog(LOG_TAG, "Start guest authorization")
        startAuthorizeTimer("guest")
        dialogsManager.showProgressDialog()
        apiManager?.guestSignIn(object : AuthorizeResultListener {
            override fun onAuthorizeResult(token: Token?, exception: Exception?) {
                var localToken: FensaVikToken? = null
                token?.let {
                    guestSession = true
                    // Guest tokens carry an empty provider string.
                    tokenManager.deserializeInCurrentTokenApi(token, "", true)
                    localToken = this@AuthorizeManager.token
                    saveData()
                    firebaseDatabaseManager.saveUserToken(tokenManager.serializeCurrentToken(), object : FirebaseDatabaseResultListener {
                        override fun onActionResult(error: FensaVikError?) {
                            error?.let {
                                Log.d(LOG_TAG, "guestAuthorizeAction->saveUserToken->onActionResult error:$error")
                            }
                        }
                    })
                    this@AuthorizeManager.onAuthorizeResult(localToken, null)
                }

                exception?.let {
                    this@AuthorizeManager.onAuthorizeResult(null, FensaVikError(Exception("guestAuthorizeAction->onAuthorizeResult exception:$exception")))
                }
            }
        })
    }

    //-----------------------------------------------------------------------------
    // Oauth Authorize actions
    //-----------------------------------------------------------------------------
    fun authorizeAction() {
        setSocialNetworkManagerInDialogFactory()
        val authorizeActionsListener = object : AuthorizeActionsListener {

            override fun onAuthorizeClick(socialNetworkType: Platform101XPSNType) {
                // Outside binding mode, choosing a network ends the current session first. In
                // binding mode (isSign) the login is kept, so socialAuth runs with isBinding true.
                if (!isSign && isLoggedIn) {
                    logout()
                }
                selectAuthorizeButton(socialNetworkType.ordinal)
                // No progress dialog is shown for the portal type.
                if (socialNetworkType != Platform101XPSNType.PORTAL) {
                    dialogsManager.showProgressDialog()
                }
                startAuthorizeTimer(socialNetworkType.toString())
                socialNetworkManager.authorize(socialNetworkType)
            }

            override fun onGuestClick() {
                // A user already signed in as guest who picks guest again gets a canceled result.
                if (isLoggedIn && isGuest()) {
                    onAuthorizeResult(null, FensaVikError(BaseErrorType.ERROR_CANCELED))
                } else {
                    dialogsManager.showProgressDialog()
                    // The guest window is restarted before the new guest sign-in.
                    resetGuestSessionTimeout()
                    guestAuthorizeAction()
                    dialogsManager.dismissCurrentDialog(DialogType.DIALOG_AUTHORIZE)
                    dialogsManager.dismissCurrentDialog(DialogType.DIALOG_MANAGED_AUTHORIZE)
                }
            }

            override fun onCancelClick() {
                dialogDoCancelAction("Authorize Dialog")
            }
        }
        // Guest-only configuration skips the dialog entirely.
        if (baseConfig.getGuestOnlyAuth()) {
            dialogsManager.showProgressDialog()
            resetGuestSessionTimeout()
            guestAuthorizeAction()
        } else {
            utilsManager.launchOnUiThread {
                Log.d(LOG_TAG, "authorizeAction")
                // The second flag is true only for a logged-in guest in binding mode; guestEnabled
                // decides whether the guest option is offered.
                dialogsManager.showAuthorizeDialogs(
                    authorizeActionsListener,
                    isLoggedIn && isGuest() && isSign,
                    guestEnabled
                )
            }
        }
    }

    /**
     * Picks the next step when Google sign-in is not used. For a guest session or guest-only
     * config: an expired window with timeout enabled shows the guest warning, no token starts
     * guest sign-in, guest-only offline reuses the cached token and account without a server
     * check, and otherwise the token is checked as guest. For other sessions, a token is checked,
     * or else the authorize dialog opens.
     */
    private fun doAuthorize() {
        token.let {
            when {
                guestSession || baseConfig.getGuestOnlyAuth() -> when {
                    guestTimeoutEnabled && guestSessionTimeout -> {
                        dialogsManager.hideProgressDialog()
                        showWarningDialog(AuthorizeWarningType.GUEST_AUTHORISE_WARNING, null)
                    }

                    it === null -> guestAuthorizeAction()

                    baseConfig.getGuestOnlyAuth() && utilsManager.isNetworkAvailable().not() -> {
                        dialogsManager.hideProgressDialog()
                        // Offline, the cached token goes straight to the listener, bypassing
                        // onAuthorizeResult, so no account reload or saveData happens.
                        authorizeListener?.onAuthorizeResult(it, null)
                        account?.let { authorizeListener?.onGetAccountResult(it, null) }
                    }

                    else -> checkToken(it, true)
                }

                else -> it?.let { checkToken(it, false) } ?: authorizeAction()
            }
        }
    }

    /**
     * Requests an installation token through FirebaseUtils only when a notification icon or color
     * is configured (non-zero; both default to 0 when baseManager or configManager is null). The
     * result is only logged, cut to 20 characters.
     */
    fun getPushToken() {
        val firebaseUtils = FirebaseUtils()
        val notificationIconResId = baseManager?.configManager?.getInt("default_notification_icon", 0) ?: 0
        val notificationColor = baseManager?.configManager?.getInt("default_notification_color", 0) ?: 0
        when {
            notificationIconResId != 0 || notificationColor != 0 -> firebaseUtils.saveToken(
                OnCompleteListener<InstallationTokenResult> { task: Task<InstallationTokenResult> ->
                    task.exception?.let {
                        Log.d(LOG_TAG, "getPushToken->OnCompleteListener<InstallationTokenResult> error:${FensaVikError(task.exception ?: Exception("unknown"))}")
                    } ?: run {
                        val token = task.result.token
                        Log.d(LOG_TAG, "getPushToken->token:${token.take(20)}")
                    }
                }
            )
        }
    }

    /**
     * Automatic Google sign-in is allowed when baseManager exists, Play services are available,
     * Google is enabled and the session number is at most maxGoogleAutoAuthorization. Example:
     * session 3 with the default 4 gives true, and session 6 gives false.
     */
    fun isGoogleAbleAuthorize(): Boolean {
        baseManager?.let {
            return when {
                it.isGooglePlayServicesAvailable(dialogsManager.activity).not() -> false
                socialNetworkManager.isEnabled(Platform101XPSNType.GOOGLE).not() -> false
                it.getSessionNumber() <= maxGoogleAutoAuthorization -> true
                else -> false
            }
        }
        return false
    }

    /**
     * Google sign-in starts its watchdog right after sending the request; otherwise doAuthorize
     * runs.
     */
    private fun doGoogleAuthorizeAction() {
        when (isGoogleAbleAuthorize()) {
            true -> {
                socialNetworkManager.authorize(Platform101XPSNType.GOOGLE)
                startAuthorizeTimer(Platform101XPSNType.GOOGLE.type)
            }

            else -> doAuthorize()
        }
    }

    //-----------------------------------------------------------------------------
    // Authorize actions
    //-----------------------------------------------------------------------------
    val isLoggedIn: Boolean
        get() = tokenManager.isLoggedIn

    /**
     * Ends the session. The server logout runs asynchronously and its result is only logged. Local
     * state is cleared at once: the Firebase token, account, analytics ids, selected button, guest
     * flag and social sessions. saveData then persists the cleared state last.
     */
    fun logout() {
        dialogsManager.hideProgressDialog()
        firebaseDatabaseManager.removeToken()
        tokenManager.tokenLogout(object : LogoutResultListener {
            override fun onLogoutResult(error: Exception?) {
                if (error != null) {
                    baseManager?.sendLog(LOG_TAG, error.message ?: error.toString())
                } else {
                    Log.d(LOG_TAG, "Logout request done!")
                    baseManager?.analyticsTrack("sdk_account_logout", null)
                }
            }
        })
        // The account is unregistered from baseManager before accountManager clears it.
        account?.let { baseManager?.setAccountToSentry(null) }
        accountManager.logout()
        baseManager?.analyticsSetUserGameId(0, 0)
        selectedButton = -1
        guestSession = false
        socialNetworkManager.logout()
        authorizeListener?.logout()
        saveData()
    }

    /**
     * Common exit for sign-in results. With a token, the account is loaded from the API and
     * registered with baseManager before the listener is told; without one, the listener is told
     * at once. In both cases the watchdog is cancelled, progress is hidden, state is saved and
     * isSign is reset.
     */
    internal fun onAuthorizeResult(token: FensaVikToken?, error: FensaVikError?) {
        val finalResult = {
            Log.d(LOG_TAG, "onAuthorizeResult auth")
            cancelAuthorizeTimer()
            dialogsManager.hideProgressDialog()
            saveData()
            isSign = false
            authorizeListener?.onAuthorizeResult(token, error)
        }
        token?.let {
            accountManager.loadFromApiAccount(it.tokenForApi) {
                accountManager.getAccount()?.let {
                    baseManager?.setAccountToSentry(
                        com.fensavik.api.internal.dto.Account(
                            id = it.getAccountId(),
                            user_game_id = it.getUserGameId(),
                            portal_id = it.getPortalId(),
                            mobile_id = it.getMobileId(),
                            display_name = it.getUserName(),
                            photo = it.getUserPhotoUrl()
                        )
                    )
                }
                finalResult()
            }
        } ?: finalResult()
    }

    /**
     * Returns false when there was no token before this sign-in.
     */
    internal fun isNeedShowAuthorizeWarning(snProvider: String, token: FensaVikToken, account: Account, localToken: FensaVikToken?): Boolean {
        // True only when both tokens come from snProvider and the current user game id equals the
        // fetched account's. Example: previous and new "facebook" tokens with game ids 7 and 7
        // give true, and 7 and 8 give false.
        return localToken?.let {
            localToken.provider == snProvider && token.provider == snProvider && this@AuthorizeManager.getCurrentUserGameId() == account.getUserGameId()
        } ?: false
    }

    fun onInviteResult(error: FensaVikError?) {
        authorizeListener?.onInviteResult(error)
    }

    /**
     * Forwards activity results to the social network manager so network sign-in flows can
     * complete.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        socialNetworkManager.onActivityResult(requestCode, resultCode, data)
    }

    //-----------------------------------------------------------------------------
    // CheckToken call
    //-----------------------------------------------------------------------------
    private fun logoutAndAuthorize() {
        // Used when a token check fails: it clears the session, then reopens the authorize dialog.
        logout()
        authorizeAction()
    }

    /**
     * Needs a login and a network type. The token is checked first: a failed check logs out and
     * reopens sign-in, otherwise the friends request runs and its result arrives in
     * onFriendsResult. If either requirement is missing, the listener gets an error result
     * instead.
     */
    fun getSocialFriends(socialNetworkType: Platform101XPSNType?) {
        when (isLoggedIn && socialNetworkType !== null) {
            true -> tokenManager.checkToken(object : CheckTokenListener {
                override fun onCheckTokenResult(error: Exception?) {
                    error?.let { logoutAndAuthorize() } ?: kotlin.run {
                        dialogsManager.showProgressDialog()
                        socialNetworkManager.getSocialFriends(socialNetworkType)
                    }
                }
            })

            else -> authorizeListener?.onGetSocialFriendsResult(null, FensaVikError(Exception("You not logged in or Social network Platform101XPSNType is null!")))
        }
    }

    /**
     * Uploads logs only after the token passes the server check; a failed check logs out and
     * reopens sign-in.
     */
    private fun sendUserLog() {
        tokenManager.checkToken(object : CheckTokenListener {
            override fun onCheckTokenResult(error: Exception?) {
                error?.let {
                    logoutAndAuthorize()
                } ?: createAndCallLogHelper()
            }
        })
    }

    /**
     * Once the log helper reports a file path, the file is uploaded with the API access token and
     * the outcome is only logged. With no access token, nothing is sent.
     */
    private fun createAndCallLogHelper() {
        val oLogHelper = LogcatHelperFile(context, object : LogcatHelperResult {

            override fun onComplete(filePath: String) {
                tokenManager.getAccessTokenForApi()?.let {
                    apiManager?.sendUserLog(it, filePath, object : SendUserLogResultListener {
                            override fun onSendUserLogResult(exception: Exception?) {
                                exception?.let {
                                    Log.d(LOG_TAG, "sendUserLog onComplete exception:$exception")
                                } ?: run {
                                    Log.d(LOG_TAG, "sendUserLog onComplete")
                                }
                            }
                        }
                    )
                } ?: run {
                    Log.d(LOG_TAG, "sendUserLog tokenManager.getAccessTokenValue NULL")
                }
            }
        })

        oLogHelper.start("")
    }

    /**
     * The analytics event is tracked even without a token; with no token nothing else happens.
     * With a token, the server deletion runs, and logout and the listener refresh follow whether
     * it failed or not.
     */
    private fun deleteAccount() {
        baseManager?.analyticsTrack("sdk_delete_account", null)
        token?.let {
            apiManager?.deleteAccount(it.tokenForApi, object : DeleteAccountResultListener {
                override fun onDeleteAccountResult(error: Exception?) {
                    error?.let {
                        Log.d(LOG_TAG, "deleteAccount onComplete exception:$error")
                    } ?: run {
                        Log.d(LOG_TAG, "deleteAccount onComplete")
                    }
                    logout()
                    authorizeListener?.updateInfo()
                }

            })
        }
    }

    /**
     * Same flow as deleteAccount: the character is deleted on the server, then the session is
     * logged out whether the request failed or not.
     */
    private fun deleteCharacter() {
        baseManager?.analyticsTrack("sdk_delete_character", null)
        token?.let {
            apiManager?.deleteCharacter(it.tokenForApi, object : DeleteCharacterResultListener {
                override fun onDeleteCharacterResult(error: Exception?) {
                    error?.let {
                        Log.d(LOG_TAG, "deleteCharacter onComplete exception:$error")
                    } ?: run {
                        Log.d(LOG_TAG, "deleteCharacter onComplete")
                    }
                    logout()
                    authorizeListener?.updateInfo()
                }

            })
        }
    }

    /**
     * Passes the user's position to the social networks and blocks the authorize dialog when
     * isUserPositionRu reports true for it.
     */
    fun handleUserPosition(position: String?) {
        socialNetworkManager.handleUserPosition(position)
        dialogsManager.setBlockToAuthorizeDialog(socialNetworkManager.isUserPositionRu(position))
    }

    /**
     * Collects optional dependencies before build. Unset ones reach AuthorizeModule as null, which
     * matches the nullable apiManager and baseManager in the manager. Each setter returns the
     * builder for chaining.
     */
    class Builder(private val activity: AppCompatActivity) {
        private var apiManager: ApiManager? = null
        private var baseManager: BaseManager? = null
        private var initDatabaseResultListener: InitDatabaseResultListener? = null
        private var firebaseCallbackListeners: FirebaseCallbackListeners? = null
        private var authorizeListener: AuthorizeListener? = null

        fun setAuthorizeListener(listener: AuthorizeListener): Builder {
            this.authorizeListener = listener
            return this
        }

        fun setInitDatabaseResultListener(listener: InitDatabaseResultListener): Builder {
            this.initDatabaseResultListener = listener
            return this
        }

        fun setFirebaseCallbackListeners(listener: FirebaseCallbackListeners): Builder {
            this.firebaseCallbackListeners = listener
            return this
        }


        fun setApiManager(manager: ApiManager): Builder {
            this.apiManager = manager
            return this
        }

        fun setBaseManager(manager: BaseManager): Builder {
            this.baseManager = manager
            return this
        }

        fun build(): AuthorizeManager {
            // The build flavor picks the store type; unknown flavors default to Google Play.
            val storeType = when (BuildConfig.FLAVOR) {
                "amazon"  -> StoreType.AMAZON
                "rustore" -> StoreType.RUSTORE
                "huawei"  -> StoreType.HUAWEI
                "samsung" -> StoreType.SAMSUNG
                else      -> StoreType.GOOGLE_PLAY
            }
            val module = AuthorizeModule(
                activity,
                apiManager,
                baseManager,
                initDatabaseResultListener,
                firebaseCallbackListeners,
                authorizeListener,
                storeType
            )
            // The generated Dagger component assembles the manager and its collaborators from the
            // module.
            val component = DaggerAuthorizeComponent.builder().authorizeModule(module).build()

            return component.getAuthorizeManager()
        }
    }
}
