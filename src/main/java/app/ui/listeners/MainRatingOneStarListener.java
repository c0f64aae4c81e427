/*
 * Records a one-star rating. ratingValue becomes "1", which sends the feedback button to the mail
 * branch. The label switches to the feed_back text and only the first star stays filled.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.MainActivity;

import common.helpers.MathHelper;

public class MainRatingOneStarListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  /**
   * This label gets feed_back here, while the four- and five-star listeners write rate_us into
   * their label.
   */
  public final TextView feedbackText;
  
  public final ImageView star1View;
  
  public final ImageView star2View;
  
  public final ImageView star3View;
  
  public final ImageView star4View;
  
  public final ImageView star5View;
  
  public MainRatingOneStarListener(MainActivity activity, TextView text1, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5)
  {
    this.activity = activity;
    this.feedbackText = text1;
    this.star1View = icon1;
    this.star2View = icon2;
    this.star3View = icon3;
    this.star4View = icon4;
    this.star5View = icon5;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.ratingValue = "1";
    this.feedbackText.setText(this.activity.getResources().getString(R.string.feed_back));
    ImageView icon = star1View;
    MathHelper.setStarIcon(this.activity, R.drawable.ic_star_icon_fill, icon);
    // Stars two to five are set to white so any higher rating chosen earlier is visually undone.
    icon = star2View;
    MathHelper.setStarIcon(this.activity, R.drawable.ic_star_icon_white, icon);
    icon = star3View;
    MathHelper.setStarIcon(this.activity, R.drawable.ic_star_icon_white, icon);
    icon = star4View;
    MathHelper.setStarIcon(this.activity, R.drawable.ic_star_icon_white, icon);
    icon = star5View;
    MathHelper.setStarIcon(this.activity, R.drawable.ic_star_icon_white, icon);
  }
}
