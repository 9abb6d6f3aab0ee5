/*
 * Runs the RateUs plugin inside a resumed Robolectric activity and clicks each button of its
 * popup. Each click is checked for the one result line it sends to the native side. The rate
 * button must also start a view intent on the URL, and the other buttons must start nothing. The
 * results list is shared between the static shadow and the tests, so setUp clears it and
 * rateAndClick removes each entry it checks.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;

import com.dalrarix.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A host activity loads RateUs the way the plugin framework does (PluginWrapper.initPlugin) and
 * calls rate(url); each button of the popup sends its result to the host's native side, which the
 * shadow of RateUsWrapper's native methods records here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.plugin", shadows = RateUsTest.NativeSide.class)
public class RateUsTest {
    static final String URL = "market://details?id=com.example.game";
    static final String PLUGIN = "org/cocos2dx/plugin/RateUs";
    /**
     * Static because the shadow's static methods have no test instance to reach.
     */
    static final List<String> results = new ArrayList<>();

    /**
     * Robolectric applies shadows only to classes it instruments, hence org.cocos2dx.plugin in
     * instrumentedPackages; each native call becomes one space-separated line naming the outcome,
     * class name and URL.
     */
    @Implements(RateUsWrapper.class)
    public static class NativeSide {
        @Implementation
        protected static void nativeOnRateCanceled(String className, String url) {
            results.add("canceled " + className + " " + url);
        }

        @Implementation
        protected static void nativeOnRatePostponed(String className, String url) {
            results.add("postponed " + className + " " + url);
        }

        @Implementation
        protected static void nativeOnRateFinished(String className, String url) {
            results.add("finished " + className + " " + url);
        }

        @Implementation
        protected static void nativeOnRateError(String className, String url, int errorId, String msg) {
            results.add("error " + className + " " + url + " " + errorId + " " + msg);
        }
    }

    Activity host;
    InterfaceRateUs plugin;

    @Before
    public void setUp() {
        results.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        PluginWrapper.init(host);
        // The plugin is named by a slash-separated path, and that same string comes back as the
        // class name in every result.
        plugin = (InterfaceRateUs) PluginWrapper.initPlugin(PLUGIN);
    }

    /** rate(url), then a click on the button; returns what reached the native side. */
    private String rateAndClick(int buttonId) {
        plugin.rate(URL);
        // Idling runs whatever rate posted to the main looper, so the popup is up before it is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(buttonId).performClick();
        // Idled again so the dismissal and the native callback have run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // Exactly one result per click; removing it leaves the list empty, which lets the second
        // test click three buttons in turn.
        assertEquals(1, results.size());
        return results.remove(0);
    }

    @Test
    public void rateOpensTheUrlAndReportsFinished() {
        assertEquals("finished " + PLUGIN + " " + URL, rateAndClick(R.id.btn_rate));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(URL), opened.getData());
    }

    @Test
    public void otherButtonsReportCanceledOrPostponed() {
        assertEquals("canceled " + PLUGIN + " " + URL, rateAndClick(R.id.btn_ignore));
        assertEquals("postponed " + PLUGIN + " " + URL, rateAndClick(R.id.btn_remind_later));
        assertEquals("canceled " + PLUGIN + " " + URL, rateAndClick(R.id.btn_close));
        // None of the three buttons started an activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
