/*
 * A ViewPager that lets neighbouring pages peek in through side padding and, while scrolling,
 * scales and fades pages. Pages are found by the tag "ENCHANTED_VIEWPAGER_POSITION" plus their
 * index. Pages added without that tag are never changed. The public flags scaleEnabled and
 * alphaEnabled switch the two effects independently.
 */
package com.dorridex.natureautochanger.customviewclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorridex.natureautochanger.R;

public class EnchantedViewPager extends ViewPager {

  public boolean alphaEnabled = true;
  public boolean scaleEnabled;

  public EnchantedViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);

    int padding =
        getResources().getDimensionPixelSize(R.dimen.enchanted_view_pager_margin);
    setPadding(padding, 0, padding, 0);
    // Without this, pages would be clipped at the padding and neighbours would not show at the
    // edges.
    setClipToPadding(false);
    scaleEnabled = true;
    addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page being left shrinks and fades while its neighbours grow back to full size.
        View current = findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        View previous = findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position - 1));
        View next = findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position + 1));
        View afterNext = findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position + 2));
        // At positionOffset 0.5 the current page and its neighbours are all scaled to 0.95, and
        // both current and next have alpha 0.75. At offset 0 the current page is 1.0 and
        // neighbours are 0.9.
        float shrinking = 1f - 0.1f * positionOffset;
        float growing = 0.9f + 0.1f * positionOffset;
        if (scaleEnabled) {
          scale(current, shrinking);
          scale(previous, growing);
          scale(next, growing);
          // The page two ahead is held at the resting neighbour size of 0.9 so it enters without a
          // jump.
          scale(afterNext, 0.9f);
        }
        if (alphaEnabled) {
          // Only current and next fade; the previous page's alpha is left as it was.
          if (current != null) current.setAlpha(1f - 0.5f * positionOffset);
          if (next != null) next.setAlpha(0.5f + 0.5f * positionOffset);
        }
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * Side padding with clipToPadding(false) and page scaling, as the constructor sets them.
   */
  public void useScale() {
    int padding =
        getResources().getDimensionPixelSize(R.dimen.enchanted_view_pager_margin);
    setPadding(padding, 0, padding, 0);
    setClipToPadding(false);
    scaleEnabled = true;
  }

  private static void scale(View page, float scale) {
    if (page != null) {
      page.setScaleX(scale);
      page.setScaleY(scale);
    }
  }

  /**
   * Declared final, so subclasses cannot change touch handling; it only delegates to ViewPager.
   */
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

}
