package com.fensavik.authorize.firebase

/**
 * Results of the Firebase parts that go to the game: implemented by the facade.
 */
interface FirebaseCallbackListeners {
    /**
     * A user who came through this user's invite link was rewarded for the event; the referrer
     * gets its reward once per such row.
     */
    fun callLinkReferrerReward(event: String?)
}
