/*
 * Lets the user pick the categories of their wallpaper zone as multi-select chips. onCreate reads
 * the stored zone names, builds one chip per fixed padded name and checks the ones already stored.
 * Only then does it attach a listener that adds or removes a name in the database on each later
 * toggle. The create title re-queries the database and opens the zone screen only when at least
 * two categories are stored. It records the outcome in the ZONE_CREATED preference.
 */
package com.dorridex.natureautochanger.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.dorridex.natureautochanger.R;

import app.common.base.ui.util.StatusBarUtil;

import app.database.WallpaperDatabase;
import app.tabs.ChipCloud;
import app.tabs.TabStyle;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class MyWallpaperZoneCategoryActivity extends AppCompatActivity {

    public Context context;
    public AppHelper appHelper;
    public WallpaperDatabase database;
    public Cursor cursor;
    public TextView createTitleText;
    public CircularProgressBar progressBar;
    public ImageView  backButton;
    public ChipCloud chipCloud;
    public TabStyle chipStyle;
    public int selectedIndex = -1;
    public ArrayList<String> selectedCategories=new ArrayList<>();
    /**
     * Each name has two spaces on either side; the database stores these exact strings, so
     * changing the padding would stop stored choices from matching their chips.
     */
    public String[] categoryNames = {"  Exclusives  ", "  Top Pics  ", "  Lively  ", "  Fluidic  ", "  Beaches  ", "  Borders  ", "  Lock Screens  ", "  Mystic Earth  ", "  Wild Life  ", "  Vectorize  ", "  Drone Shots  ", "  Patterns  ", "  Close-Ups  ", "  Outer Space  ", "  Minimalism  ", "  Inspiration  ", "  Autumn  ", "  Abstract  ", "  Quotes  ", "  Winter Chill  ", "  Cute Pets  ", "  Aurora  ", "  Black  ", "  Amoled  ", "  Flowers  "};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        appHelper = new AppHelper(this);
        StatusBarUtil.setDefaultStatusBar(this);
        setContentView(R.layout.activity_mywallpaperzonecategory);
        progressBar = findViewById(R.id.circularProgressBar);
        database=new WallpaperDatabase(MyWallpaperZoneCategoryActivity.this);
        cursor=database.getZoneCategories();
        Log.e("cursorUserWallpaper",cursor.getCount()+"_");
        backButton=findViewById(R.id.imgBack);
        createTitleText=findViewById(R.id.txtCreateMyWallpaperZone);

        // Loads the names saved earlier, in cursor order, for comparison with categoryNames below.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                selectedCategories.add(cursor.getString(1));
                cursor.moveToNext();
            }
        }
        cursor.close();

        FlexboxLayout flexboxLayout = findViewById(R.id.flexbox);
        chipStyle = new TabStyle();
        // Multi mode lets several chips stay checked at once, which the zone needs since it
        // requires at least two.
        chipStyle.mode = ChipCloud.ChipCloudMode.multi;
        chipStyle.checkedTextColor = Color.parseColor("#ffffff");
        chipStyle.uncheckedTextColor = Color.parseColor("#000000");
        chipStyle.textSize = 16.0F;
        chipStyle.paddingLeft = 20;
        chipStyle.paddingTop = 10;
        chipStyle.paddingRight = 20;
        chipStyle.paddingBottom = 10;
        chipStyle.marginLeft = 10;
        chipStyle.marginTop = 5;
        chipStyle.marginRight = 10;
        chipStyle.marginBottom = 5;

        chipCloud = new ChipCloud(this, flexboxLayout, chipStyle);
        // builds one toggle chip per category and adds it to the cloud
        for (String name : categoryNames) {
            chipCloud.addChip(name);
        }
        Log.e("strCategoryName",categoryNames.length+"_");
        // Uses exact equals on padded strings: a stored name checks the chip with the same index,
        // and a name not in categoryNames checks nothing.
        for (int i=0; i<categoryNames.length; i++) {
            for(int j=0;j<selectedCategories.size();j++) {
                if (categoryNames[i].equals(selectedCategories.get(j))) {
                    selectedIndex = i;
                    Log.e("Aaaazxzx",categoryNames[i]+"_"+selectedCategories.get(j)+"_"+selectedIndex);
                    // checks the stored category's chip; the listener is set below, so nothing is
                    // written back
                    chipCloud.setChecked(i);
                }
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        createTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the startup cursor and queries again so the count reflects toggles made
                // since the screen opened.
                cursor.close();
                cursor=database.getZoneCategories();
                // Two or more stored categories count as a created zone; with one or none the flag
                // is set to 0 and a toast explains the minimum.
                if(cursor.getCount()>=2) {
                    appHelper.putIntPref(AppConstants.ZONE_CREATED, 1);
                    Intent i = new Intent(MyWallpaperZoneCategoryActivity.this, MyWallpaperZoneActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    appHelper.putIntPref(AppConstants.ZONE_CREATED, 0);
                    appHelper.showLongToast(getString(R.string.err_min_category));
                }
            }
        });

        chipCloud.setListener(new ChipCloud.ChipListener() {
            @Override
            public void chipCheckedChange(int i, boolean checked, boolean userClick) {
                // the zone keeps the padded name, which the check above compares
                if (checked) {
                    database.addZoneCategory(categoryNames[i]);
                } else {
                    database.deleteZoneCategory(categoryNames[i]);
                }
            }

            @Override
            public void chipDeleted(int i, String s) {
                Log.e("chipDeleted",i+"_"+s+"_");
            }

        });



    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whichever cursor was assigned last, the startup one or the one from the create
        // click.
        cursor.close();
    }

    @Override
    public void onBackPressed() {
        ActivityHelper.onNavigateBack();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
