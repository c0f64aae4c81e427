package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** The page loads the stored URL, shows its progress until done, and back leaves. */
    private static void checkPage(Activity page, WebView webView, String url) {
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        ProgressBar progress = page.findViewById(R.id.pbWebProgress);
        // The chrome client is called directly to report load progress. At 40 the bar must hold
        // that value and be visible. At 100 it must be GONE, not merely invisible.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        page.findViewById(R.id.imgBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyPolicyAndInstructionsLoadTheirStoredPages() {
        MainActivity main = AppRun.home(AppRun.launch()).get();

        main.findViewById(R.id.txtPrivacyPolicyMenu).performClick();
        // Robolectric does not start the activity on a click. The recorded intent is taken and
        // built with setup(), which runs the activity through to resumed before its views are
        // read.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        checkPage(privacy, privacy.webView, "http://127.0.0.1:8765/privacy.html");

        main.findViewById(R.id.relLiveWallpaperNotWorking).performClick();
        InstructionActivity help = Robolectric.buildActivity(InstructionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        checkPage(help, help.webView, "http://127.0.0.1:8765/help.html");
    }
}
