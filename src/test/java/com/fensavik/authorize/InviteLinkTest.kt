/*
 * Runs the invite-link flow on two simulated devices within one test. A signed-in sender builds an
 * invite link, which the test takes out of the share chooser intent. A recipient device, with a
 * different Android id and cleared preferences, opens the game through that link, so the referrer
 * id and event are saved in Storage; it then signs in and writes a reward row for the referrer.
 * The sender's reward check then runs twice. A later database read acts as a barrier, so the final
 * assertion also sees any answer from the second check.
 */
package com.fensavik.authorize

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import com.fensavik.authorize.firebase.database.listeners.FirebaseDatabaseChangeListener
import com.fensavik.authorize.internal.LinkInvite
import com.fensavik.base.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 7: an invite link made for the signed-in user, and the reward row of its sender. */
class InviteLinkTest : AuthorizeTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Clears earlier results first, so the wait below only passes on this sign-in's answer; Accept
     * dismisses the user agreement that each fresh sign-in shows.
     */
    private fun signIn(authorize: AuthorizeManager) {
        authorizeResults.clear()
        authorize.authorize()
        compose.onNodeWithText("Accept").performClick()
        waitUntil("the sign-in result") { authorizeResults.isNotEmpty() }
    }

    @Test
    fun anInviteLinkLeadsToOneRewardForItsSender() {
        meta()
        config("""{"dynamic_link_domain": "https://game.page.example", "dynamic_link_url": "https://game.example/invite"}""")
        val sender = buildAuthorize()
        // FensaVik.initializeData
        sender.firebaseDynamicLinksManager.initializeParameters()
        signIn(sender)
        val senderId = sender.getCurrentUserGameId()

        // FensaVik.sendInviteLink: the link is offered to share
        sender.firebaseDynamicLinksManager.sendInvite(sender.account!!.userName!!, "level_5", senderId)
        // sendInvite starts a chooser; its EXTRA_INTENT is the inner share intent, and that
        // intent's EXTRA_TEXT holds the link.
        waitUntil("the share chooser") { shadowOf(app).peekNextStartedActivity() != null }
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT))

        // another device, where the game is opened through the link; its user signs in
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "e5f6a7b8")
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        val recipient = buildAuthorize()
        // checkDynamicLink reads the link from the activity's intent, so the intent must be set
        // before the call.
        activity.intent = Intent(Intent.ACTION_VIEW, link)
        recipient.firebaseDynamicLinksManager.checkDynamicLink()
        val storage = Storage(app)
        // The referrer id is saved asynchronously, so it is polled through a separate Storage
        // instance before being compared.
        waitUntil("the referrer kept") { storage.loadString(LinkInvite.KEY_REFERRER_ID, null) != null }
        assertEquals(senderId.toString(), storage.loadString(LinkInvite.KEY_REFERRER_ID, null))
        signIn(recipient)
        // Confirms the recipient signed in as a different user from the sender.
        assertNotEquals(senderId, recipient.getCurrentUserGameId())
        // FensaVik.checkUserLinkReward, the game having rewarded its user
        recipient.firebaseDatabaseManager.writeUserReward(
            storage.loadString(LinkInvite.KEY_REFERRER_ID, null),
            recipient.getCurrentUserGameId().toString(),
            storage.loadString(LinkInvite.KEY_EVENT, null)
        )

        // the sender's next sign-in finds the row (FensaVik.onAuthorizeResult), once
        sender.firebaseDatabaseManager.checkRewardReferrer(senderId.toString())
        waitUntil("the sender's reward") { referrerRewards.isNotEmpty() }
        // A second check of the same row; referrerRewards must still hold exactly one entry at the
        // end.
        sender.firebaseDatabaseManager.checkRewardReferrer(senderId.toString())
        // a read queued after that check has its answer after it
        var later = false
        // The listener sets later from its callback, and waitUntil polls it.
        sender.firebaseDatabaseManager.readUserToken(object : FirebaseDatabaseChangeListener {
            override fun doAfterGetProviderToken(providerToken: String?) {
                later = true
            }
        })
        waitUntil("a later read") { later }
        // Exactly one reward, carrying the event name that was passed to sendInvite.
        assertEquals(listOf("level_5"), referrerRewards)
    }
}
