package com.dorridex.natureautochanger.customviewclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dorridex.natureautochanger.R;

import cd.r_2;

public class EnchantedViewPager extends ViewPager {

  public boolean pagingEnabled = true;
  public boolean initialized;

  public EnchantedViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Side padding combined with clipToPadding(false) lets neighbouring pages show in the margins.
    int padding =
        getResources().getDimensionPixelSize(R.dimen.enchanted_view_pager_margin);
    setPadding(padding, 0, padding, 0);
    setClipToPadding(false);
    initialized = true;
    b(new r_2(this, 1));
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

}
