/*
 * Submit handler for the rating dialog. It reads the ratingValue that the star listeners store on
 * MainActivity. While that value is empty, the dialog stays open and a toast is shown. Otherwise
 * the dialog closes and the handler opens either the store link from resources or a mail chooser.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.MainActivity;

import androidx.appcompat.app.AlertDialog;

public class MainFeedbackClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  public final AlertDialog dialog;
  
  public MainFeedbackClickListener(MainActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      // An empty string means no star has been tapped yet, so the dialog stays open for the user
      // to pick one.
      if (activity.ratingValue.isEmpty())
      {
        activity.appHelper.showLongToast(activity.getString(R.string.rating_error));
      }
      else
      {
        dialog.dismiss();
        // high ratings go to the store page, low ones to a feedback mail
        if ((this.activity.ratingValue.equals("4")) || (this.activity.ratingValue.equals("5")))
        {
          // Only "4" and "5" reach this branch. The store link comes from str_play_store_link and
          // opens in whatever app handles VIEW.
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(this.activity.getResources().getString(R.string.str_play_store_link)));
          this.activity.startActivity(intent);
        }
        else
        {
          // Any other value, such as "1" to "3", builds a SENDTO mail with the app name plus "-
          // App Feedback" as subject and an empty body.
          Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:feedback@company.example"));
          intent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.app_name) + "- App Feedback");
          intent.putExtra("android.intent.extra.TEXT", "");
          // createChooser makes the user pick the mail app each time instead of using a default.
          this.activity.startActivity(Intent.createChooser(intent, "Chooser Title"));
        }
      }
    }
    catch (Exception e)
    {
      // If no app handles either intent, startActivity throws ActivityNotFoundException, which
      // lands here and is only printed.
      e.printStackTrace();
    }
  }
}
