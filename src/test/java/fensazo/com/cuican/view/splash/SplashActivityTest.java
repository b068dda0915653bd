/*
 * Tests the agreement screen shown at launch. A first launch shows a dialog that cannot be
 * cancelled, whose text has one blue phrase and two clickable titles. Agreeing stores the isAgree
 * flag, starts ActivitiesActivity and finishes; a later launch skips the dialog and moves on after
 * one to two seconds. Declining removes the flag and exits with status 0. The two titles open an
 * agreement page and a policy web page, each closed by back.
 */
package fensazo.com.cuican.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import fensazo.com.cuican.R;
import fensazo.com.cuican.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup runs create, start and resume before returning.
     */
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Taps the dialog's clickable span over the given text and returns the intent it started. */
    private Intent tapSpan(SplashActivity splash, String text) {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        Spanned spanned = (Spanned) content.getText();
        int start = spanned.toString().indexOf(text);
        ClickableSpan[] spans = spanned.getSpans(start, start + text.length(), ClickableSpan.class);
        // Exactly one clickable span must overlap the text, so the tap cannot pick the wrong one.
        assertEquals(1, spans.length);
        // Calls the span's handler directly, as a tap on it would, and then returns the intent it
        // queued.
        spans[0].onClick(content);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheAgreementDialog() {
        launch();
        // Back and outside touches cannot dismiss the dialog.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        Spanned text = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText();
        assertTrue(text.toString().startsWith("       请您务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款"));
        ForegroundColorSpan[] blue = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, blue.length);
        assertEquals(Color.BLUE, blue[0].getForegroundColor());
        // The only coloured span is blue and covers just this phrase.
        assertEquals("审慎阅读", text.subSequence(text.getSpanStart(blue[0]), text.getSpanEnd(blue[0])).toString());
        // One clickable span for each bracketed title.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
        assertEquals("不同意", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cancel)).getText().toString());
        assertEquals("同意", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.submit)).getText().toString());
    }

    @Test
    public void agreeStoresTheFlagAndTheNextLaunchSkipsTheDialog() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // The stored value is the string isAgree, under the key of the same name.
        assertEquals("isAgree", SPUtils.get(splash, "isAgree", ""));
        assertEquals(ActivitiesActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The start was taken off the queue above, so none remains.
        assertNull(shadowOf(splash).getNextStartedActivity());
        SplashActivity again = launch();
        // Shown dialogs add up within the test, so a count that is still 1 means the second launch
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The second launch waits more than one second and at most two before starting
        // ActivitiesActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(again).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ActivitiesActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void declineRemovesTheFlagAndExits() {
        SplashActivity splash = launch();
        // The flag is set first so the test can see decline remove it.
        SPUtils.put(splash, "isAgree", "isAgree");
        SecurityManager before = System.getSecurityManager();
        // This manager turns System.exit into a SecurityException carrying the status, and allows
        // every other check, including restoring the previous manager below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            // Reached only if the cancel click returned without exiting.
            fail("no System.exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Once the key is removed, get falls back to the empty default.
        assertEquals("", SPUtils.get(splash, "isAgree", ""));
    }

    @Test
    public void userAgreementSpanOpensTheAgreement() {
        Intent intent = tapSpan(launch(), "《用户协议》");
        assertEquals(UserAgreement.class.getName(), intent.getComponent().getClassName());
        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title_text)).getText().toString());
        ArrayList<View> found = new ArrayList<>();
        agreement.getWindow().getDecorView().findViewsWithText(found, "欢迎使用本应用", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // Another key is reported as handled but leaves the page open; back then finishes it.
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        assertFalse(agreement.isFinishing());
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(agreement.isFinishing());

        // A second page built from the same intent checks the title bar's back view.
        UserAgreement second = Robolectric.buildActivity(UserAgreement.class, intent).setup().get();
        TextView back = second.findViewById(R.id.tv_title_back);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void privacySpanOpensThePolicyPage() {
        Intent intent = tapSpan(launch(), "《隐私政策》");
        assertEquals(Rivacy.class.getName(), intent.getComponent().getClassName());
        Rivacy rivacy = Robolectric.buildActivity(Rivacy.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) rivacy.findViewById(R.id.tv_title_text)).getText().toString());
        WebView webView = rivacy.findViewById(R.id.webview_rivacy);
        // The policy page loads this address into its WebView.
        assertEquals("https://www.shop.example/yinsi.html", shadowOf(webView).getLastLoadedUrl());
        // The title bar's back view finishes this page as well.
        rivacy.findViewById(R.id.tv_title_back).performClick();
        assertTrue(rivacy.isFinishing());
    }
}
