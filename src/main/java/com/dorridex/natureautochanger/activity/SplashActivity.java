/*
 * Shows a splash screen that loads the wallpaper category list and then opens MainActivity.
 * onCreate starts a remote config fetch and, when the network is up, runs CategoryLoader, which
 * copies config values into preferences, downloads the category JSON on a worker thread and fills
 * the category lists. The loader's final step retries every second while no JSON URL is stored;
 * once one is stored it calls showInters. showInters counts launches and either goes straight to
 * startMain or loads an app open ad, whose load failure also leads to startMain. startMain waits a
 * second, may show a toast, then passes categoryStack to MainActivity and finishes this screen.
 */
package com.dorridex.natureautochanger.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dorridex.natureautochanger.R;

import app.common.base.ui.util.StatusBarUtil;
import app.model.WallpaperImage;
import app.ui.listeners.AppOpenAdCallback;
import app.ui.listeners.SplashAppCallbackListener;
import app.ui.listeners.SplashTaskSuccessListener;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.HttpMethod;
import app.wallpaper.HttpRequest;
import app.wallpaper.NetworkUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SplashActivity extends AppCompatActivity{

    /**
     * Holds this activity as a Context so the loader and its retry can look up strings.
     */
    public Context activity;
    public AppHelper helper;
    /**
     * Gets every parsed category in JSON order and is the list sent to MainActivity.
     */
    public ArrayList<WallpaperImage> categoryStack = new ArrayList<>();
    /**
     * Gets only the categories whose cat_type is 0.
     */
    public ArrayList<WallpaperImage> categoryStack2 = new ArrayList<>();
    /**
     * Drawable ids matched to categories by position. The thumbnail at index i becomes the image4k
     * of the category at index i in the JSON.
     */
    public ArrayList<Integer> thumbnails = new ArrayList<>();
    public FirebaseRemoteConfig sFirebaseRemoteConfig;
    public CircularProgressBar circularProgressBar;

    /**
     * State for the app open ad. appOpenAd and loadTime (wall-clock milliseconds) are set together
     * in onAdLoaded. isLoadingAd blocks overlapping loads. isShowingAd is set just before an ad is
     * shown.
     */
    public AppOpenAd appOpenAd = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    public long loadTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        helper = new AppHelper(this);

        StatusBarUtil.setDefaultStatusBar(SplashActivity.this);
        setContentView(R.layout.activity_splash);

        // The portrait lock is requested in code only on API levels below 26 (Android O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    // A failed token request is only logged. The splash flow does not wait on this
                    // listener.
                    if (!task.isSuccessful()) {
                        Log.e("Notii","Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();
                }
            });

        circularProgressBar = (CircularProgressBar) findViewById(R.id.circularProgressBar);

        // The same instance is kept in sFirebaseRemoteConfig so CategoryLoader can read it on its
        // worker thread.
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        sFirebaseRemoteConfig = firebaseRemoteConfig;

        // The builder sets no options, so the config keeps its default settings.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Fetch without a minimum fetch interval
        sFirebaseRemoteConfig.fetch(0)
                .addOnSuccessListener(this, new SplashTaskSuccessListener(this));

        // This order is part of the data contract: entry i pairs with category i in the downloaded
        // JSON. There are 29 entries, so a category at index 29 or later makes thumbnails.get
        // throw. The loader's catch absorbs that, and the lists keep the categories added before
        // it.
        thumbnails.add(R.drawable.category_settings);
        thumbnails.add(R.drawable.category_zero);
        thumbnails.add(R.drawable.bg_top_pics);
        thumbnails.add(R.drawable.category_one);
        thumbnails.add(R.drawable.category_two);
        thumbnails.add(R.drawable.category_three);
        thumbnails.add(R.drawable.category_four);
        thumbnails.add(R.drawable.category_five);
        thumbnails.add(R.drawable.category_seven);
        thumbnails.add(R.drawable.category_eight);
        thumbnails.add(R.drawable.bg_double_wallpaper);
        thumbnails.add(R.drawable.category_nine);
        thumbnails.add(R.drawable.category_ten);
        thumbnails.add(R.drawable.category_eleven);
        thumbnails.add(R.drawable.category_twelve);
        thumbnails.add(R.drawable.category_thirteen);
        thumbnails.add(R.drawable.category_fourteen);
        thumbnails.add(R.drawable.category_fifteen);
        thumbnails.add(R.drawable.bg_inspiration);
        thumbnails.add(R.drawable.category_sixteen);
        thumbnails.add(R.drawable.category_seventeen);
        thumbnails.add(R.drawable.category_eighteen);
        thumbnails.add(R.drawable.category_nineteen);
        thumbnails.add(R.drawable.category_twenty);
        thumbnails.add(R.drawable.bg_cute_pets);
        thumbnails.add(R.drawable.category_twentyone);
        thumbnails.add(R.drawable.category_twentytwo);
        thumbnails.add(R.drawable.category_twentythree);
        thumbnails.add(R.drawable.category_twentyfour);

        // Without a network only a toast is shown here. No loader is started from this branch.
        if (helper.isNetworkAvailable())
        {
            new CategoryLoader().execute();
        } else {
            helper.showLongToast(activity.getString(R.string.internet_error));
        }
    }


    public class CategoryLoader extends AsyncTask<String, String, String> {
        public JSONObject json;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Both lists are cleared before each run, so a retry started from onPostExecute does
            // not add entries twice.
            categoryStack.clear();
            categoryStack2.clear();
        }

        @Override
        public String doInBackground(String... params) {

            // Each run reads whatever values remote config holds at that moment and overwrites the
            // stored preferences. Every double quote is removed, so a value of "\"abc\"" is stored
            // as abc.
            helper.putStringPref("REMOTE_JSON_URL", sFirebaseRemoteConfig.getString("jsnurl4").replace("\"", ""));
            helper.putStringPref("RANDOMIZE_JSON_URL", sFirebaseRemoteConfig.getString("randomizejsnurl").replace("\"", ""));
            // Only spaces are percent-encoded. For example, "a b.json" becomes "a%20b.json".
            String jsonUrl = helper.getStringPref("REMOTE_JSON_URL").replaceAll(" ", "%20");
            helper.putStringPref(AppConstants.KEY_PRIVACY_POLICY_URL, sFirebaseRemoteConfig.getString("privacypolicy").replace("\"", ""));
            helper.putStringPref(AppConstants.KEY_HELP_URL, sFirebaseRemoteConfig.getString("gethelp").replace("\"", ""));
            helper.putStringPref(AppConstants.KEY_INTERSTITIAL_AD_UNIT, sFirebaseRemoteConfig.getString("ggautochanger_interstitial").replace("\"", ""));
            helper.putStringPref(AppConstants.KEY_APP_OPEN_AD_UNIT, sFirebaseRemoteConfig.getString("ggautochanger_appopen").replace("\"", ""));
            helper.putStringPref(AppConstants.KEY_APPLOVIN_SDK_KEY, sFirebaseRemoteConfig.getString("sdk_key_applovin").replace("\"", ""));

            try {
                // The request runs on the AsyncTask worker thread. Any failure in the request,
                // JSON parsing or a missing required key ends in the catch below, which leaves the
                // lists partly filled.
                HttpRequest req = new HttpRequest(jsonUrl);
                req.execute(HttpMethod.GET);
                json = new JSONObject(req.responseBody);//Response

                // An object with no keys is skipped, so nothing is stored and no categories are
                // built.
                if (json != null && json.length() != 0) {
                    String appTitle = json.getString("app_title");
                    NetworkUtils.saveStringPref(SplashActivity.this, "app_name", appTitle);
                    // optJSONArray returns null when the key is missing. Then toString throws, and
                    // the catch below ends the run before any category is added.
                    JSONArray interest_array = json.optJSONArray("wallpaper_categories");
                    helper.putStringPref(AppConstants.KEY_CATEGORIES, interest_array.toString());

                    for (int i = 0; i < interest_array.length(); i++) {
                        JSONObject interestObject = interest_array.optJSONObject(i);
                        WallpaperImage categoryClass = new WallpaperImage();
                        categoryClass.imageId = interestObject.getString("Name");
                        categoryClass.imageType = interestObject.getInt("cat_type");
                        categoryClass.imageTitle = interestObject.getString("item_count");
                        categoryClass.imageNew = interestObject.getString("cat_descrp");
                        String cat_icon = interestObject.getString("cat_icon");
                        String cat_image = interestObject.getString("cat_image");
                        categoryClass.image4k = thumbnails.get(i);
                        // optString returns an empty string when "wallpapers" is absent. That
                        // empty value then goes into the type-specific preferences below.
                        categoryClass.imageHd = interestObject.optString("wallpapers");
                        categoryStack.add(categoryClass);

                        // Categories of type 1 to 4 each write one shared preference per type.
                        // When several categories share a type, the last one in the array wins.
                        if (interestObject.getInt("cat_type") == 0) {
                            categoryStack2.add(categoryClass);
                        }
                        // The match is an exact, case-sensitive string comparison.
                        if (interestObject.getString("Name").contentEquals(AppConstants.RIPPLE_CATEGORY_NAME)) {
                            helper.putStringPref(AppConstants.KEY_SEA_WORLD_WALLPAPERS, categoryClass.imageHd);
                        }
                        if (interestObject.getInt("cat_type") == 1) {
                            helper.putStringPref(AppConstants.KEY_TYPE_ONE_WALLPAPERS, categoryClass.imageHd);
                        }
                        if (interestObject.getInt("cat_type") == 2) {
                            helper.putStringPref(AppConstants.KEY_TYPE_TWO_WALLPAPERS, categoryClass.imageHd);
                        }
                        if (interestObject.getInt("cat_type") == 3) {
                            helper.putStringPref(AppConstants.KEY_TYPE_THREE_WALLPAPERS, categoryClass.imageHd);
                        }
                        if (interestObject.getInt("cat_type") == 4) {
                            helper.putStringPref(AppConstants.KEY_TYPE_FOUR_WALLPAPERS, categoryClass.imageHd);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always null. onPostExecute decides what to do from the stored
            // preference instead of this value.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Only the stored URL is checked. A non-empty URL moves on to showInters even if
                // the download or parsing failed.
                String jsonUrl = helper.getStringPref("REMOTE_JSON_URL");
                // An empty JSON URL means the config values were not ready yet. Each retry, a second
                // later, checks the network again and reloads every key from remote config.
                if (jsonUrl.isEmpty()) {
                    if (helper.isNetworkAvailable()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A new loader is created for each retry because an AsyncTask
                                // instance can be executed only once.
                                new CategoryLoader().execute();
                            }
                        }, 1000);
                    } else {
                        helper.showLongToast(activity.getString(R.string.internet_error));
                    }
                } else {
                    showInters(SplashActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Counts launches and shows the app open ad once the threshold is reached
    public static void showInters(SplashActivity activity)
    {
        try {
            // Both branches store the old count plus one. For example, 0 becomes 1, and a stored 2
            // becomes 3. Nothing shown here resets the counter, so once it reaches
            // APP_OPEN_AD_MIN_LAUNCHES, every later launch takes the ad branch.
            if (activity.helper.getIntPref("actionApplylivewallpaper") == 0) {
                activity.helper.putIntPref("actionApplylivewallpaper",1);
            } else {
                activity.helper.putIntPref("actionApplylivewallpaper", activity.helper.getIntPref("actionApplylivewallpaper") + 1);
            }
            if (activity.helper.getIntPref("actionApplylivewallpaper") >= AppConstants.APP_OPEN_AD_MIN_LAUNCHES) {
                // Only takes the ad path when no fresh ad is held. loadAd repeats this check and
                // also returns while a load is already running.
                if (!activity.isAdAvailable()) {
                    activity.loadAd(activity);
                }
            } else {
                // Below the threshold no ad is requested, and the splash goes on to MainActivity.
                activity.startMain();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A loaded ad is considered stale after four hours
    public final boolean isAdAvailable() {
        // Uses Date milliseconds, the same clock onAdLoaded writes into loadTime. 14400000 ms is 4
        // × 60 × 60 × 1000.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    public final void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        // Set before the asynchronous load starts, so a second call returns early until one of the
        // callbacks clears it.
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        // The ad unit id comes from the preference CategoryLoader copied from remote config, so
        // this must run after the loader has stored it.
        String AD_UNIT_ID = helper.getStringPref(AppConstants.KEY_APP_OPEN_AD_UNIT);
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // The ad and its load time are stored before it is shown, so isAdAvailable sees it
                // as fresh. startMain is not called on this path. What follows the ad is left to
                // the callback objects set below.
                appOpenAd = ad;
                isLoadingAd = false;
                loadTime = (new Date()).getTime();
                final SplashAppCallbackListener splashAppCallbackListener = new SplashAppCallbackListener(SplashActivity.this);
                if (isShowingAd) {
                    Log.d("AppOpenAdManager", "The app open ad is already showing.");
                }
                else
                {
                    appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(SplashActivity.this,splashAppCallbackListener));
                    // Set before show, so a later onAdLoaded in this activity only logs instead of
                    // showing a second ad.
                    isShowingAd = true;
                    appOpenAd.show(SplashActivity.this);
                }
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                Log.e("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                // A failed load still opens the main screen, so the splash does not stop on an ad
                // error.
                startMain();
            }
        };
        // Requests a portrait ad. The result arrives in one of the two callbacks above.
        AppOpenAd.load(context, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void startMain ()
    {
        // The spinner stays visible for the one-second delay and is hidden when the Runnable runs.
        circularProgressBar.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //Splash delay
                circularProgressBar.setVisibility(View.GONE);

                try {
                    // The last-toast time is stored in this pattern. helper.getHoursSinceLastToast
                    // works out the hours from that stored value.
                    DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String localTime = date.format(new Date());
                    String lastToastTime = helper.getStringPref("TOAST_MESSAGE_LAST_TIME");
                    // On the first run the time is only recorded, so no toast appears before one
                    // interval has passed.
                    if (lastToastTime.isEmpty())
                    {
                        helper.putStringPref("TOAST_MESSAGE_LAST_TIME", localTime);

                    } else {

                        int hoursSinceLastToast = helper.getHoursSinceLastToast();
                        if (hoursSinceLastToast >= AppConstants.TOAST_INTERVAL) {
                            Random rn2 = new Random();
                            // nextInt(71) returns 0 to 70, so the number shown ranges from 20 to
                            // 90.
                            int newWallpaperCount = rn2.nextInt(71) + 20;
                            helper.showLongToast("We added " + (newWallpaperCount) + " new wallpapers since you last visited us.");
                            // The stored time moves forward only when a toast is shown. Until
                            // then, each launch measures from the same earlier time.
                            helper.putStringPref("TOAST_MESSAGE_LAST_TIME", localTime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                // Only the full categoryStack is passed to MainActivity. categoryStack2 is not
                // added to the intent.
                mainIntent.putExtra("categoryClass",categoryStack);
                startActivity(mainIntent);
                // Slide animations replace the default transition to MainActivity.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Close the activity so the user won't able to go back
                // this activity pressing Back button
                finish();
            }
        }, 1000);
    }
}
