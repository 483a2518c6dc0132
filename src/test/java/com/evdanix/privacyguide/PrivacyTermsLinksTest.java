/*
 * Starts WelcomeActivity on a fresh install and takes the dialog it shows. The first clickable
 * span in the terms text must cover 《隐私条款》, and clicking it must open NormalWebViewActivity with
 * the policy url.
 */
package com.evdanix.privacyguide;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evdanix.cet.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** On the first start the privacy guide's dialog links 《隐私条款》 to the policy page, in a web screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsLinksTest {
    @Test
    public void privacyTermsLinkOpensThePolicyPage() {
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling runs work the welcome screen posted, which is when the dialog appears.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView terms = dialog.findViewById(R.id.tv_first_1);
        Spanned text = (Spanned) terms.getText();
        // Collects every clickable span over the whole text. Only the first is checked, both for
        // the exact characters it covers and for what its click starts.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私条款》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(terms);

        // The click is expected to start the web screen, with the page passed in the "url" extra.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://list.learnsite.example/policy", next.getStringExtra("url"));
    }
}
