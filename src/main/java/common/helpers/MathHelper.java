package common.helpers;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Small view helpers of the home screen: the rating stars and the hour buttons.
 */
public class MathHelper {

    /**
     * Shows the drawable drawableRes in the star imageView.
     */
    public static void setStarIcon(Context context, int drawableRes, ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableRes));
    }

    /**
     * Makes the drawable drawableRes the background of textView.
     */
    public static void setTextBackground(Context context, int drawableRes, TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
