/*
 * Shows a two-column grid of wallpapers loaded from a JSON endpoint, with two tabs that switch
 * between a static set and a live set. onCreate binds the views and, when the network is up,
 * starts RandomWallpaperTask, which parses the JSON off the UI thread into its own lists.
 * onPostExecute copies those into the activity's full lists, shuffles them once and opens the
 * static tab. Each show method rebuilds a capped display list from the shuffled lists and installs
 * a fresh adapter. The two like methods toggle the current adapter's like button and update the
 * favorites database.
 */
package com.dorridex.natureautochanger.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.R;

import app.common.base.ui.util.StatusBarUtil;
import app.ui.listeners.RandomWallpaperItemListener;
import app.ui.listeners.RandomWallpaperCategoryItemListener;
import app.adapter.HomeWallpaperAdapter;
import app.adapter.WallpaperAdapter;
import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
import app.wallpaper.AppHelper;
import app.wallpaper.HttpMethod;
import app.wallpaper.HttpRequest;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RandomWallpaperActivity extends AppCompatActivity
{

    /**
     * The same object as the activity itself, assigned in onCreate and used as the Context for the
     * grid layout manager.
     */
    public Context context;
    /**
     * Helper used for the network check, the error toast and reading the endpoint URL from
     * preferences.
     */
    public AppHelper appUtils;
    public CircularProgressBar progressBar;

    public RelativeLayout relStatic, relLive;
    public ImageView imgBack, imgIsStatic, imgIsLive;
    public TextView txtStatic, txtLive;
    public WallpaperAdapter staticAdapter;
    public HomeWallpaperAdapter liveAdapter;
    public RecyclerView rvRandomWallpaperList;
    /**
     * Favorites store written by updateStaticLike and updateLiveLike: a like adds the whole item
     * and a dislike deletes by imageId.
     */
    public WallpaperDatabase likeStore;

    /**
     * The two full lists are shuffled once per task run. The two random lists are capped copies
     * that each show method rebuilds and hands to a new adapter.
     */
    public ArrayList<WallpaperItem> staticWallpaperList = new ArrayList<>();
    public ArrayList<WallpaperItem> allLiveWallpaperList = new ArrayList<>();
    public ArrayList<WallpaperItem> randomStaticWallpaperList = new ArrayList<>();
    public ArrayList<WallpaperItem> randomLiveWallpaperList = new ArrayList<>();

    @Override
    public void attachBaseContext(Context base)
    {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = RandomWallpaperActivity.this;
        appUtils = new AppHelper(this);
        StatusBarUtil.setDefaultStatusBar(RandomWallpaperActivity.this);
        setContentView(R.layout.activity_random_wallpaper);
        likeStore = new WallpaperDatabase(this);

        progressBar = findViewById(R.id.circularProgressBar);
        rvRandomWallpaperList = findViewById(R.id.rvRandomWallpaperList);
        rvRandomWallpaperList.setNestedScrollingEnabled(false);

        // Two columns per row for both tabs, because each show method only swaps the adapter on
        // this one RecyclerView.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        rvRandomWallpaperList.setLayoutManager(mLayoutManager);
        rvRandomWallpaperList.setNestedScrollingEnabled(false);

        imgBack=findViewById(R.id.imgBack);
        relStatic=findViewById(R.id.relRandomStatic);
        relLive=findViewById(R.id.relRandomLive);
        imgIsStatic=findViewById(R.id.imgIsStatic);
        imgIsLive=findViewById(R.id.imgIsLive);
        txtStatic=findViewById(R.id.txtRandomStatic);
        txtLive=findViewById(R.id.txtRandomLive);

        // Without a network the task never runs, so both lists stay empty and tapping either tab
        // shows an empty grid.
        if (appUtils.isNetworkAvailable()) {
            new RandomWallpaperTask().execute();
        } else {
            appUtils.showLongToast(getString(R.string.internet_error));
        }

        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Tab clicks only rebuild the grid from lists already loaded and never refetch. Tapping
        // before the task finishes shows an empty grid, and any exception is printed and
        // swallowed.
        relStatic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    showStaticWallpapers(RandomWallpaperActivity.this);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        relLive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    showLiveWallpapers(RandomWallpaperActivity.this);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fetches and parses the random wallpaper JSON. Results collect in this instance's statics and
     * lives lists on the background thread and reach the activity's lists only in onPostExecute on
     * the UI thread, where AsyncTask makes the background writes visible.
     */
    public class RandomWallpaperTask extends AsyncTask<String, Void, String>
    {

        public JSONObject response;
        public ArrayList<WallpaperItem> statics = new ArrayList<>(), lives = new ArrayList<>();

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Cleared on the UI thread before onPostExecute refills them from this task's lists, so
            // a second run does not append to the previous results.
            staticWallpaperList.clear();
            allLiveWallpaperList.clear();
            randomStaticWallpaperList.clear();
            randomLiveWallpaperList.clear();
        }

        @Override
        public String doInBackground(String... params)
        {
            try
            {
                // The URL is the string preference stored under RANDOMIZE_JSON_URL. The body is
                // read as {"randomize_category":[{"randomize":[...]},{"edgecolors":[...]}]}.
                HttpRequest req = new HttpRequest(appUtils.getStringPref("RANDOMIZE_JSON_URL"));
                req.execute(HttpMethod.GET);
                response = new JSONObject(req.responseBody);
                response.toString();

                // An empty object {} skips all parsing and leaves both lists empty. A missing
                // randomize_category key throws JSONException, which is caught below with the same
                // result.
                if (response != null && response.length() != 0)
                {
                    JSONArray jsonArray = response.getJSONArray("randomize_category");
                    // Index 0 holds the static set. An empty array throws here before anything is
                    // added, so neither tab gets items.
                    JSONObject category_object = jsonArray.getJSONObject(0);

                    //For setting Static Wallpapers to the main list(from 'randomize_category')
                    if (category_object != null && category_object.length() != 0)
                    {
                        JSONArray TypeArray = category_object.getJSONArray("randomize");
                        for (int j = 0; j < TypeArray.length(); j++)
                        {
                            // optJSONObject returns null for an element that is not an object. The
                            // has call below then throws, and the general catch ends parsing,
                            // keeping only the items added before it.
                            JSONObject explrObject = TypeArray.optJSONObject(j);
                            WallpaperItem allWallpaperList = new WallpaperItem();
                            // A missing key leaves that WallpaperItem field at its default. A key
                            // that is present with the wrong type, such as a non-numeric type_hd,
                            // throws JSONException and stops all further parsing.
                            if (explrObject.has("image_id"))
                            {
                                allWallpaperList.imageId = explrObject.getString("image_id");
                            }
                            if (explrObject.has("type"))
                            {
                                allWallpaperList.imageType = explrObject.getString("type");
                            }
                            if (explrObject.has("image_title"))
                            {
                                allWallpaperList.imageTitle = explrObject.getString("image_title");
                            }
                            // Only type_new is guarded against JSON null, falling back to 0, so
                            // "type_new": null still parses. A null in type_hd or type_4k makes
                            // getInt throw.
                            if (explrObject.has("type_new") && !explrObject.isNull("type_new"))
                            {
                                allWallpaperList.imageNew = explrObject.getInt("type_new");
                            }
                            else
                            {
                                allWallpaperList.imageNew = 0;
                            }
                            if (explrObject.has("type_hd"))
                            {
                                allWallpaperList.imageHd = explrObject.getInt("type_hd");
                            }
                            if (explrObject.has("type_4k"))
                            {
                                allWallpaperList.image4k = explrObject.getInt("type_4k");
                            }
                            if (explrObject.has("image_small"))
                            {
                                allWallpaperList.imageSmall = explrObject.getString("image_small");
                            }
                            if (explrObject.has("image_url"))
                            {
                                allWallpaperList.imageUrl = explrObject.getString("image_url");
                            }
                            statics.add(allWallpaperList);
                        }
                    }

                    // Index 1 holds the live set and is read only after the static loop finishes.
                    // A response with a single category therefore still fills the static tab,
                    // while the live tab stays empty.
                    JSONObject category_object_Live = jsonArray.getJSONObject(1);

                    //For setting Live Wallpapers to the main list(from 'edgecolors')
                    if (category_object_Live != null && category_object_Live.length() != 0)
                    {
                        JSONArray TypeArray = category_object_Live.getJSONArray("edgecolors");
                        for (int j = 0; j < TypeArray.length(); j++)
                        {
                            JSONObject explrObject = TypeArray.optJSONObject(j);
                            WallpaperItem allWallpaperList = new WallpaperItem();
                            if (explrObject.has("image_id"))
                            {
                                allWallpaperList.imageId = explrObject.getString("image_id");
                            }
                            if (explrObject.has("type"))
                            {
                                allWallpaperList.imageType = explrObject.getString("type");
                            }
                            if (explrObject.has("image_title"))
                            {
                                allWallpaperList.imageTitle = explrObject.getString("image_title");
                            }
                            if (explrObject.has("type_new") && !explrObject.isNull("type_new"))
                            {
                                allWallpaperList.imageNew = explrObject.getInt("type_new");
                            }
                            else
                            {
                                allWallpaperList.imageNew = 0;
                            }
                            if (explrObject.has("type_hd"))
                            {
                                allWallpaperList.imageHd = explrObject.getInt("type_hd");
                            }
                            if (explrObject.has("type_4k"))
                            {
                                allWallpaperList.image4k = explrObject.getInt("type_4k");
                            }
                            // Live elements carry the same keys as static ones, plus type_music,
                            // music_yes_no and video_url.
                            if (explrObject.has("type_music"))
                            {
                                allWallpaperList.imageTypeMusic = explrObject.getInt("type_music");
                            }
                            if (explrObject.has("music_yes_no"))
                            {
                                allWallpaperList.imageMusicYesNo = explrObject.getInt("music_yes_no");
                            }
                            if (explrObject.has("image_small"))
                            {
                                allWallpaperList.imageSmall = explrObject.getString("image_small");
                            }
                            if (explrObject.has("image_url"))
                            {
                                allWallpaperList.imageUrl = explrObject.getString("image_url");
                            }
                            if (explrObject.has("video_url"))
                            {
                                allWallpaperList.imageVideoUrl = explrObject.getString("video_url");
                            }
                            lives.add(allWallpaperList);
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The return value is ignored; results travel through statics and lives instead.
            return null;
        }

        @Override
        public void onPostExecute(String strJson)
        {
            super.onPostExecute(strJson);
            try
            {
                progressBar.setVisibility(View.GONE);
                // This runs even after a parse failure and adds whatever was parsed before the
                // exception. For example, 40 statics and 0 lives if only the live array failed.
                staticWallpaperList.addAll(statics);
                allLiveWallpaperList.addAll(lives);

                // Shuffled once here. Tab switches copy these lists in the same order, so the
                // order changes only when a new task runs.
                Collections.shuffle(staticWallpaperList);
                Collections.shuffle(allLiveWallpaperList);

                // The static tab is selected by default after each load.
                showStaticWallpapers(RandomWallpaperActivity.this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void showStaticWallpapers(RandomWallpaperActivity activity)
    {
        // Highlights the static tab by tinting its icon and label white, and dims the live tab to
        // filter_label_normal; showLiveWallpapers does the reverse.
        activity.imgIsStatic.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        activity.imgIsLive.setColorFilter(ContextCompat.getColor(activity, R.color.filter_label_normal), PorterDuff.Mode.MULTIPLY);
        activity.txtStatic.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        activity.txtLive.setTextColor(activity.getResources().getColor(R.color.filter_label_normal));

        // Shows at most this many static wallpapers from the shuffled list
        int No_of_Wallpaper = 100;
        activity.randomStaticWallpaperList.clear();
        // Walks the whole list but adds only while fewer than 100 items are held, so 250 shuffled
        // items yield the first 100 and 30 yield all 30. Each entry is a new WallpaperItem holding
        // only the static fields.
        for (int i = 0; i < activity.staticWallpaperList.size(); i++)
        {
            if (activity.randomStaticWallpaperList.size() < No_of_Wallpaper)
            {
                WallpaperItem allWallpaperItem = new WallpaperItem();
                allWallpaperItem.imageId = activity.staticWallpaperList.get(i).imageId;
                allWallpaperItem.imageType = activity.staticWallpaperList.get(i).imageType;
                allWallpaperItem.imageTitle = activity.staticWallpaperList.get(i).imageTitle;
                allWallpaperItem.imageNew = activity.staticWallpaperList.get(i).imageNew;
                allWallpaperItem.imageHd = activity.staticWallpaperList.get(i).imageHd;
                allWallpaperItem.image4k = activity.staticWallpaperList.get(i).image4k;
                allWallpaperItem.imageSmall = activity.staticWallpaperList.get(i).imageSmall;
                allWallpaperItem.imageUrl = activity.staticWallpaperList.get(i).imageUrl;
                activity.randomStaticWallpaperList.add(allWallpaperItem);
            }
        }
        // A new adapter is built on every call and replaces the previous one on the shared
        // RecyclerView. updateStaticLike reads this adapter's likeButton, so staticAdapter must
        // have been set here first.
        activity.staticAdapter = new WallpaperAdapter(activity, activity.randomStaticWallpaperList);
        activity.rvRandomWallpaperList.setAdapter(activity.staticAdapter);
        activity.staticAdapter.notifyDataSetChanged();
        // Item clicks on this adapter go to a RandomWallpaperItemListener bound to this activity.
        activity.staticAdapter.listener = new RandomWallpaperItemListener(activity);
    }

    public static void showLiveWallpapers(RandomWallpaperActivity activity)
    {
        activity.imgIsLive.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        activity.imgIsStatic.setColorFilter(ContextCompat.getColor(activity, R.color.filter_label_normal), PorterDuff.Mode.MULTIPLY);
        activity.txtLive.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        activity.txtStatic.setTextColor(activity.getResources().getColor(R.color.filter_label_normal));

        // Shows at most this many live wallpapers from the shuffled list
        int No_of_LiveWallpaper = 60;
        activity.randomLiveWallpaperList.clear();
        for (int i = 0; i < activity.allLiveWallpaperList.size(); i++)
        {
            // Same capping as the static tab but at 60, so 90 live items yield the first 60. The
            // copy also carries the music flags and the video URL.
            if (activity.randomLiveWallpaperList.size() < No_of_LiveWallpaper)
            {
                WallpaperItem allWallpaperItem = new WallpaperItem();
                allWallpaperItem.imageId = activity.allLiveWallpaperList.get(i).imageId;
                allWallpaperItem.imageType = activity.allLiveWallpaperList.get(i).imageType;
                allWallpaperItem.imageTitle = activity.allLiveWallpaperList.get(i).imageTitle;
                allWallpaperItem.imageNew = activity.allLiveWallpaperList.get(i).imageNew;
                allWallpaperItem.imageHd = activity.allLiveWallpaperList.get(i).imageHd;
                allWallpaperItem.image4k = activity.allLiveWallpaperList.get(i).image4k;
                allWallpaperItem.imageTypeMusic = activity.allLiveWallpaperList.get(i).imageTypeMusic;
                allWallpaperItem.imageMusicYesNo = activity.allLiveWallpaperList.get(i).imageMusicYesNo;
                allWallpaperItem.imageSmall = activity.allLiveWallpaperList.get(i).imageSmall;
                allWallpaperItem.imageUrl = activity.allLiveWallpaperList.get(i).imageUrl;
                allWallpaperItem.imageVideoUrl = activity.allLiveWallpaperList.get(i).imageVideoUrl;
                activity.randomLiveWallpaperList.add(allWallpaperItem);
            }
        }
        // The live tab uses HomeWallpaperAdapter rather than WallpaperAdapter. This is the adapter
        // whose likeButton updateLiveLike toggles.
        activity.liveAdapter = new HomeWallpaperAdapter(activity, activity.randomLiveWallpaperList);
        activity.rvRandomWallpaperList.setAdapter(activity.liveAdapter);
        activity.liveAdapter.notifyDataSetChanged();
        activity.liveAdapter.listener = new RandomWallpaperCategoryItemListener(activity);
    }

    /**
     * A likeflag of "2", compared case-insensitively, marks the item liked and stores it as a
     * favorite. Any other value unlikes it and deletes the favorite by imageId, and a null
     * likeflag throws NullPointerException. The method toggles the single likeButton field of
     * staticAdapter, which must be non-null.
     */
    public static void updateStaticLike(RandomWallpaperActivity activity, String likeflag, WallpaperItem allWallpaperItem)
    {
        if (likeflag.equalsIgnoreCase("2"))
        {
            Log.e("setLike", "setLike");
            activity.staticAdapter.likeButton.setLiked(Boolean.TRUE);
            activity.likeStore.addFavorite(allWallpaperItem);
        }
        else
        {
            Log.e("setDisLike", "setDisLike");
            activity.staticAdapter.likeButton.setLiked(Boolean.FALSE);
            activity.likeStore.deleteFavorite(allWallpaperItem.imageId);
        }
    }

    /**
     * Same rule as updateStaticLike, applied to liveAdapter's likeButton. liveAdapter stays null
     * until showLiveWallpapers has run at least once.
     */
    public static void updateLiveLike(RandomWallpaperActivity activity, String likeflag, WallpaperItem allWallpaperItem)
    {
        if (likeflag.equalsIgnoreCase("2"))
        {
            Log.e("setLike", "setLike");
            activity.liveAdapter.likeButton.setLiked(Boolean.TRUE);
            activity.likeStore.addFavorite(allWallpaperItem);
        }
        else
        {
            Log.e("setDisLike", "setDisLike");
            activity.liveAdapter.likeButton.setLiked(Boolean.FALSE);
            activity.likeStore.deleteFavorite(allWallpaperItem.imageId);
        }
    }

    /**
     * Replaces the default back handling: it calls ActivityHelper.onNavigateBack and closes this
     * screen with a left-to-right slide.
     */
    @Override
    public void onBackPressed()
    {
        ActivityHelper.onNavigateBack();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // Calls finish directly instead of super.onBackPressed, so the default back handling does
        // not run.
        super.finish();
    }
}
