/*
 * Lets the user pick how often the auto-changing wallpaper rotates (24, 12, 6, 3 or 1 hours) and
 * then hands off to the system live wallpaper chooser. onCreate reads the saved interval and ticks
 * the matching row. Row taps change only durationHours and the ticks, in memory. Tapping the
 * change-duration text saves durationHours and starts the chooser for one of two wallpaper
 * services, picked by the awcType extra. When the chooser returns, onActivityResult checks which
 * live wallpaper is active; if it is one of this app's two services, it shows a popup whose
 * continue button may show an interstitial ad.
 */
package com.dorridex.natureautochanger.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.utils.CategoryAwcWallpaperService;
import com.dorridex.natureautochanger.utils.MyRandomWallpaperService;

import app.common.base.ui.util.StatusBarUtil;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AWCDurationActivity extends AppCompatActivity implements View.OnClickListener {


    public ImageView backImage;
    public TextView categoryDescText,changeDurationText,categoryNameText;
    public Context context;
    public RelativeLayout select24HourLayout, select12HourLayout,select6HourLayout,select3HourLayout,select1HourLayout;
    public ImageView every24HourImage,every12HourImage,every6HourImage,every3HourImage,every1HourImage;
    /**
     * Only an initial value: onCreate overwrites it with the stored interval before any row can be
     * tapped, and onClick saves whatever it holds when the change-duration text is tapped.
     */
    public Integer durationHours=24;
    /**
     * Wallpaper Request Code
     */
    public int wallpaperRequestCode = 1001;

    /**
     * Set from the "awcType" extra; "AWC_TYPE_NORMAL" in any letter case makes the chooser open
     * MyRandomWallpaperService, and any other string makes it open CategoryAwcWallpaperService.
     */
    public String awcType="";
    @Override
    public void onBackPressed() {

        // Runs the shared navigation hook before the slide-out animation is set and the activity
        // closes.
        ActivityHelper.onNavigateBack();

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;

        new AppHelper(AWCDurationActivity.this);
        StatusBarUtil.setDefaultStatusBar(AWCDurationActivity.this);

        setContentView(R.layout.activity_awc_duration);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            awcType = extras.getString("awcType");

        }

        // The trailing underscore makes an empty awcType still visible in the log.
        Log.e("awcType",awcType+"_");
        // Whatever is stored is kept in durationHours even if it is not one of the five choices,
        // and it is saved back unchanged if the user taps change-duration without picking a row.
        durationHours=NetworkUtils.getIntPref(AWCDurationActivity.this,AppConstants.HOUR_INTERVAL_KEY);
        backImage=(ImageView)findViewById(R.id.imgBack);
        // A view keeps only its last click listener, so the anonymous listener set below replaces
        // this one and back taps on imgBack call onBackPressed directly.
        backImage.setOnClickListener(this);

        categoryDescText=(TextView)findViewById(R.id.txtCategoryDesc);
        changeDurationText=(TextView)findViewById(R.id.txtChangeDuration);
        categoryNameText=(TextView)findViewById(R.id.txtCategoryName);

        select24HourLayout =(RelativeLayout) findViewById(R.id.relSelect24hour);
        select12HourLayout =(RelativeLayout) findViewById(R.id.relSelect12hour);
        select6HourLayout =(RelativeLayout) findViewById(R.id.relSelect6hour);
        select3HourLayout =(RelativeLayout) findViewById(R.id.relSelect3hour);
        select1HourLayout =(RelativeLayout) findViewById(R.id.relSelect1hour);

        every24HourImage=(ImageView)findViewById(R.id.imgEvey24hour);
        every12HourImage=(ImageView)findViewById(R.id.imgEvey12hour);
        every6HourImage=(ImageView)findViewById(R.id.imgEvey6hour);
        every3HourImage=(ImageView)findViewById(R.id.imgEvey3hour);
        every1HourImage=(ImageView)findViewById(R.id.imgEvey1hour);

        select24HourLayout.setOnClickListener(this);
        select12HourLayout.setOnClickListener(this);
        select6HourLayout.setOnClickListener(this);
        select3HourLayout.setOnClickListener(this);
        select1HourLayout.setOnClickListener(this);

        changeDurationText.setOnClickListener(this);


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });




        // Each branch reads the preference again instead of using durationHours. For example, a
        // stored 6 fails the 24 and 12 tests and calls select6Hours, which sets durationHours to 6
        // and shows only the 6-hour tick.
        if(NetworkUtils.getIntPref(AWCDurationActivity.this,AppConstants.HOUR_INTERVAL_KEY)==24){
            select24Hours();
        }else if(NetworkUtils.getIntPref(AWCDurationActivity.this,AppConstants.HOUR_INTERVAL_KEY)==12)
        {
            select12Hours();

        }else if(NetworkUtils.getIntPref(AWCDurationActivity.this,AppConstants.HOUR_INTERVAL_KEY)==6){

            select6Hours();

        }else if(NetworkUtils.getIntPref(AWCDurationActivity.this,AppConstants.HOUR_INTERVAL_KEY)==3){
            select3Hours();
        }else if(NetworkUtils.getIntPref(AWCDurationActivity.this,AppConstants.HOUR_INTERVAL_KEY)==1){
            select1Hour();
        }else {
            // A stored value outside 24, 12, 6, 3 and 1 leaves no row ticked, while durationHours
            // keeps that value.
            every24HourImage.setVisibility(View.GONE);
            every12HourImage.setVisibility(View.GONE);
            every6HourImage.setVisibility(View.GONE);
            every3HourImage.setVisibility(View.GONE);
            every1HourImage.setVisibility(View.GONE);

        }
    }

    /**
     * Each select method sets durationHours and makes exactly one of the five tick images visible,
     * hiding the other four; nothing is saved until the change-duration tap.
     */
    public final void select12Hours() {
        durationHours=12;
        every24HourImage.setVisibility(View.GONE);
        every12HourImage.setVisibility(View.VISIBLE);
        every6HourImage.setVisibility(View.GONE);
        every3HourImage.setVisibility(View.GONE);
        every1HourImage.setVisibility(View.GONE);

    }

    public final void select1Hour() {
        durationHours=1;
        every24HourImage.setVisibility(View.GONE);
        every12HourImage.setVisibility(View.GONE);
        every6HourImage.setVisibility(View.GONE);
        every3HourImage.setVisibility(View.GONE);
        every1HourImage.setVisibility(View.VISIBLE);

    }

    public final void select24Hours() {
        durationHours=24;
        every24HourImage.setVisibility(View.VISIBLE);
        every12HourImage.setVisibility(View.GONE);
        every6HourImage.setVisibility(View.GONE);
        every3HourImage.setVisibility(View.GONE);
        every1HourImage.setVisibility(View.GONE);

    }

    public final void select3Hours() {
        durationHours=3;
        every24HourImage.setVisibility(View.GONE);
        every12HourImage.setVisibility(View.GONE);
        every6HourImage.setVisibility(View.GONE);
        every3HourImage.setVisibility(View.VISIBLE);
        every1HourImage.setVisibility(View.GONE);


    }

    public final void select6Hours() {
        durationHours=6;
        every24HourImage.setVisibility(View.GONE);
        every12HourImage.setVisibility(View.GONE);
        every6HourImage.setVisibility(View.VISIBLE);
        every3HourImage.setVisibility(View.GONE);
        every1HourImage.setVisibility(View.GONE);

    }

    /**
     * The popup can be closed only with its two buttons: cancelling and touches outside are
     * disabled, and the key listener below consumes back. Its body text is set to the
     * change_durations string. Any exception while building it is only printed.
     */
    public final void showSuccessPopup() {

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(AWCDurationActivity.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.dialog_success_popup, null);
            builder.setView(dialogLayout);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Swallow the back key so the popup can't be dismissed with it
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            TextView txtCancel = dialogLayout.findViewById(R.id.txtCancel);


            TextView txtContinue = dialogLayout.findViewById(R.id.txtContinue);
            TextView txtWarningMessage=dialogLayout.findViewById(R.id.txtWarningMessage);

            txtWarningMessage.setText(getString(R.string.change_durations));
            // Cancel button click...
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });


            // Continue button click...
            txtContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // The interstitial is shown only when StatusBarUtil reports one ready;
                    // otherwise continue just closes the popup and the activity stays open.
                    if (StatusBarUtil.isInterstitialReady()) {
                        StatusBarUtil.showInterstitial(AWCDurationActivity.this);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so views this activity inflates pass through
        // ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Resources.NotFoundException, thrown for a missing string resource, is caught here;
        // other exceptions are not handled.
        try{
            // resultCode is not checked, so the popup depends only on which live wallpaper is
            // active afterwards. It also appears if one of these services was already active and
            // the user left the chooser without setting anything.
            if (wallpaperRequestCode == requestCode) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
                // getWallpaperInfo returns null when a static wallpaper is set, which the first
                // test catches. The rest requires this app's package and a service name equal,
                // ignoring case, to either the awc_service or the category_awc_service string.
                if (myWallpaperManager.getWallpaperInfo() != null && ((myWallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && myWallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.awc_service)))
                        ||(myWallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && myWallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.category_awc_service))))) {

                    showSuccessPopup();
                }

            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relSelect24hour:
                select24Hours();
                break;

            case R.id.relSelect12hour:
                select12Hours();
                break;

            case R.id.relSelect6hour:
                select6Hours();
                break;

            case R.id.relSelect3hour:
                select3Hours();
                break;

            case R.id.relSelect1hour:
                select1Hour();
                break;

            case R.id.txtChangeDuration:

                // The interval is saved before the chooser opens, so it stays stored even if the
                // user backs out of the chooser without setting the wallpaper.
                NetworkUtils.saveIntPref(AWCDurationActivity.this, AppConstants.HOUR_INTERVAL_KEY, durationHours);

                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

                // EXTRA_LIVE_WALLPAPER_COMPONENT makes the chooser open directly on this service's
                // preview instead of the full wallpaper list.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,awcType.equalsIgnoreCase("AWC_TYPE_NORMAL")?new ComponentName(getPackageName(),
                        MyRandomWallpaperService.class.getCanonicalName()):new ComponentName(getPackageName(),
                        CategoryAwcWallpaperService.class.getCanonicalName()));

                startActivityForResult(intent, wallpaperRequestCode);

                break;

            case R.id.imgBack:
                onBackPressed();
                break;
        }


    }

}
