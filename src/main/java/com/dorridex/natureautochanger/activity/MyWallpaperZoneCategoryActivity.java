package com.dorridex.natureautochanger.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.dorridex.natureautochanger.R;

import d.f.b.e.j0.j_2;

import app.database.WallpaperDatabase;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

import fisk.chipcloud.ToggleChip;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import h.a.a.a.g_2;

import java.util.ArrayList;

public class MyWallpaperZoneCategoryActivity extends AppCompatActivity {

    public Context context;
    public AppHelper appHelper;
    public WallpaperDatabase database;
    public Cursor cursor;
    public TextView createTitleText;
    public CircularProgressBar progressBar;
    public ImageView  backButton;
    public f.a.b_2 chipCloud;
    public f.a.c_2 chipStyle;
    public int selectedIndex = -1;
    public ArrayList<String> selectedCategories=new ArrayList<>();
    public String[] categoryNames = {"  Exclusives  ", "  Top Pics  ", "  Lively  ", "  Fluidic  ", "  Beaches  ", "  Borders  ", "  Lock Screens  ", "  Mystic Earth  ", "  Wild Life  ", "  Vectorize  ", "  Drone Shots  ", "  Patterns  ", "  Close-Ups  ", "  Outer Space  ", "  Minimalism  ", "  Inspiration  ", "  Autumn  ", "  Abstract  ", "  Quotes  ", "  Winter Chill  ", "  Cute Pets  ", "  Aurora  ", "  Black  ", "  Amoled  ", "  Flowers  "};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        appHelper = new AppHelper(this);
        j_2.M(this);
        setContentView(R.layout.activity_mywallpaperzonecategory);
        progressBar = findViewById(R.id.circularProgressBar);
        database=new WallpaperDatabase(MyWallpaperZoneCategoryActivity.this);
        cursor=database.getZoneCategories();
        Log.e("cursorUserWallpaper",cursor.getCount()+"_");
        backButton=findViewById(R.id.imgBack);
        createTitleText=findViewById(R.id.txtCreateMyWallpaperZone);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                selectedCategories.add(cursor.getString(1));
                cursor.moveToNext();
            }
        }

        FlexboxLayout flexboxLayout = findViewById(R.id.flexbox);
        chipStyle = new f.a.c_2();
        chipStyle.l = f.a.b_2.b_3.multi;
        Color.parseColor("#ddaa00");
        chipStyle.a = Color.parseColor("#ffffff");
        Color.parseColor("#e0e0e0");
        chipStyle.b = Color.parseColor("#000000");
        chipStyle.c = 16.0F;
        chipStyle.d = 20;
        chipStyle.e = 10;
        chipStyle.f_4 = 20;
        chipStyle.g = 10;
        chipStyle.h = 10;
        chipStyle.i = 5;
        chipStyle.j = 10;
        chipStyle.k = 5;

        chipCloud = new f.a.b_2(this, flexboxLayout, chipStyle);
        // builds one toggle chip per category and adds it to the cloud
        for (String name : categoryNames) {
            ToggleChip chip;
            Resources resources;
            int chipHeightRes;
            if (chipCloud.n.m) {
                chip = (ToggleChip) LayoutInflater.from(chipCloud.k).inflate(e.a.a.c_2.inset_toggle_chip, chipCloud.l, false);
                resources = chipCloud.k.getResources();
                chipHeightRes = e.a.a.a_2.inset_chip_height;
            } else {
                chip = (ToggleChip) LayoutInflater.from(chipCloud.k).inflate(e.a.a.c_2.toggle_chip, chipCloud.l, false);
                resources = chipCloud.k.getResources();
                chipHeightRes = e.a.a.a_2.chip_height;
            }
            int chipHeight = resources.getDimensionPixelSize(chipHeightRes);
            chip.setLabel(name.toString());
            f.a.c_2 config = chipCloud.n;
            if (config != null) {
                chip.setTextSize(config.c);
                chip.setTextColor(config.b);
                chip.setPadding(config.d, config.e, config.f_4, config.g);
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(-2, -2);
                params.setMargins(config.h, config.i, config.j, config.k);
                chip.setLayoutParams(params);
            }
            f.a.c_2 currentConfig = chipCloud.n;
            if (currentConfig.l == f.a.b_2.b_3.close) {
                if (chipCloud.q == null) {
                    Context cloudContext = chipCloud.k;
                    int tintColor = currentConfig.o;
                    Drawable drawable = b.i.f.a_2.e(cloudContext, e.a.a.b_2.cross);
                    Drawable tintedDrawable;
                    if (drawable != null) {
                        tintedDrawable = a.a.b.a.a_2.u0(drawable.mutate());
                        tintedDrawable.setTint(tintColor);
                        tintedDrawable.setTintMode(PorterDuff.Mode.SRC_IN);
                    } else {
                        tintedDrawable = null;
                    }
                    chipCloud.q = tintedDrawable;
                }
                Drawable closeIcon = chipCloud.q;
                if (chip.getCompoundDrawables()[0] != null) {
                    chip.setCompoundDrawablesWithIntrinsicBounds(chip.getCompoundDrawables()[0], null, closeIcon, null);
                    chip.setPadding(0, 0, chip.getResources().getDimensionPixelOffset(e.a.a.a_2.eight_dp), 0);
                } else {
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, closeIcon, null);
                    chip.setPadding(chip.getResources().getDimensionPixelOffset(e.a.a.a_2.twelve_dp), 0,
                            chip.getResources().getDimensionPixelOffset(e.a.a.a_2.eight_dp), 0);
                }
            }
            chip.setMinHeight(chipHeight);
            chip.setOnClickListener(chipCloud);
            chipCloud.l.addView(chip);
            if (chipCloud.l.getChildCount() >= 0) {
                chipCloud.r.add(new f.a.a_2(chipCloud.l.getChildCount() - 1 < 0 ? 0 : chipCloud.l.getChildCount() - 1, chip.getLabel(), null));
            }
        }
        Log.e("strCategoryName",categoryNames.length+"_");
        for (int i=0; i<categoryNames.length; i++) {
            for(int j=0;j<selectedCategories.size();j++) {
                if (categoryNames[i].equals(selectedCategories.get(j))) {
                    selectedIndex = i;
                    Log.e("Aaaazxzx",categoryNames[i]+"_"+selectedCategories.get(j)+"_"+selectedIndex);
                    // checks the stored category's chip without notifying the listener
                    ToggleChip selectedChip = (ToggleChip) chipCloud.l.getChildAt(i);
                    chipCloud.a(selectedChip, true, false);
                    f.a.b_2.b_3 mode = chipCloud.m;
                    if (mode == f.a.b_2.b_3.single || mode == f.a.b_2.b_3.mandatory) {
                        int childCount = chipCloud.l.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View otherChip = chipCloud.l.getChildAt(k);
                            if (otherChip != selectedChip) {
                                chipCloud.a((ToggleChip) otherChip, false, false);
                            }
                        }
                    }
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
                cursor=database.getZoneCategories();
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

        chipCloud.o = new f.a.d_2() {
            @Override
            public void a(int i, String s) {
                Log.e("chipDeleted",i+"_"+s+"_");
            }

        };



    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(g_2.a(base));
    }

    @Override
    public void onBackPressed() {
        ActivityHelper.onNavigateBack();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
