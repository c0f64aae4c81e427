package app.ui.listeners;

import android.view.View;

import com.dorridex.natureautochanger.activity.MainActivity;

import b.b.k.h_2;

public class MainCategoryClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  public final h_2 dialog;
  
  public MainCategoryClickListener(MainActivity activity, h_2 dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    // selectedCategory must already be set, because its categoryName picks the category to open.
    dialog.dismiss();
    MainActivity activity = this.activity;
    MainActivity.openCategory(activity, activity.selectedCategory.categoryName);
  }
}
