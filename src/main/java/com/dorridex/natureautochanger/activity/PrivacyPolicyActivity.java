/*
 * Shows the privacy policy page in an in-app WebView. It loads the address stored under the
 * privacy-policy preference key with JavaScript and zoom enabled. Its WebView client keeps every
 * followed link inside the view, and its Chrome client drives the load progress bar. The back icon
 * and the system back key both end the screen through onBackPressed.
 */
package com.dorridex.natureautochanger.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dorridex.natureautochanger.R;

import app.common.base.ui.util.StatusBarUtil;

import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public Context context;
    public WebView webView;
    public AppHelper appHelper;
    public ImageView imgBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appHelper = new AppHelper(this);
        StatusBarUtil.setStatusBarColor(PrivacyPolicyActivity.this, "#505050");
        // InstructionActivity inflates this same layout, so the imgBack, wvWebView and
        // pbWebProgress ids are shared by both screens.
        setContentView(R.layout.activity_privacypolicy);
        imgBack=findViewById(R.id.imgBack);
        webView = findViewById(R.id.wvWebView);
        webView.setWebChromeClient(new PrivacyChromeClient());
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page shown is whatever AppHelper returns for the privacy-policy key, so changing the
        // page means changing that stored value.
        webView.loadUrl(appHelper.getStringPref(AppConstants.KEY_PRIVACY_POLICY_URL));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public class PrivacyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    public class PrivacyChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Shows how far the page has loaded; the bar goes away once it is complete.
            ProgressBar progressBar = findViewById(R.id.pbWebProgress);
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the shared back-navigation step, then sets the exit animation before finish so the
        // screen slides out to the right.
        ActivityHelper.onNavigateBack();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

}
