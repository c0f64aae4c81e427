/*
 * Chips are created one at a time by addChip, which inflates either the inset or the plain chip
 * layout, applies the TabStyle's text, padding and margins, and in close mode adds a tinted cross
 * icon. ChipCloud is the click listener of every chip it adds, so onClick picks its behaviour from
 * the mode fixed at construction. check is the only place that calls setChecked on a chip; it also
 * sets the text colour and reports the change. Indices sent to the listener are the chip's current
 * position among the layout's children, so they shift after a chip is deleted.
 */
package app.tabs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.customviewclass.ToggleChip;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A cloud of toggle chips laid out in a FlexboxLayout and styled by a TabStyle. A tap checks or
 * unchecks a chip as the mode says and tells the listener; in close mode it deletes the chip.
 */
public class ChipCloud implements View.OnClickListener {

    /**
     * In none mode a tap changes nothing, because onClick's default branch handles it.
     */
    public enum ChipCloudMode {
        multi, single, mandatory, close, none
    }

    public interface ChipListener {
        void chipCheckedChange(int index, boolean checked, boolean userClick);

        void chipDeleted(int index, String label);
    }

    private final Context context;
    private final ViewGroup layout;
    /**
     * The mode is copied from config once, so later changes to config.mode do not reach onClick or
     * setChecked; addChip, however, reads config.mode directly.
     */
    private final ChipCloudMode mode;
    private final TabStyle config;
    private ChipListener listener;
    /**
     * Created by the first close-mode addChip, and the same drawable instance is then shared by
     * every later chip.
     */
    private Drawable closeIcon;
    /**
     * Each entry holds the chip's child index at the moment it was added, together with its label.
     */
    private final List<TabItem> chips;

    public ChipCloud(Context context, ViewGroup layout, TabStyle config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
        this.mode = config.mode;
        this.chips = new ArrayList<TabItem>();
    }

    public void setListener(ChipListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates one toggle chip with the given label, styles it from the config and adds it at the
     * end of the layout.
     */
    public void addChip(String label) {
        ToggleChip chip;
        Resources resources;
        int chipHeightRes;
        if (config.scrollable) {
            chip = (ToggleChip) LayoutInflater.from(context).inflate(R.layout.inset_toggle_chip, layout, false);
            resources = context.getResources();
            chipHeightRes = R.dimen.inset_chip_height;
        } else {
            chip = (ToggleChip) LayoutInflater.from(context).inflate(R.layout.toggle_chip, layout, false);
            resources = context.getResources();
            chipHeightRes = R.dimen.chip_height;
        }
        int chipHeight = resources.getDimensionPixelSize(chipHeightRes);
        chip.setLabel(label);
        chip.setTextSize(config.textSize);
        chip.setTextColor(config.uncheckedTextColor);
        chip.setPadding(config.paddingLeft, config.paddingTop, config.paddingRight, config.paddingBottom);
        // -2 is WRAP_CONTENT in both directions, so each chip is sized to its label and padding.
        ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(-2, -2);
        params.setMargins(config.marginLeft, config.marginTop, config.marginRight, config.marginBottom);
        chip.setLayoutParams(params);
        if (config.mode == ChipCloudMode.close) {
            if (closeIcon == null) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.cross);
                // If the drawable cannot be loaded, closeIcon stays null, the chip gets no end
                // icon, and the next close-mode addChip tries again.
                if (drawable != null) {
                    // mutate keeps the tint from reaching other users of the same drawable
                    // resource.
                    closeIcon = DrawableCompat.wrap(drawable.mutate());
                    closeIcon.setTint(config.closeIconTint);
                    closeIcon.setTintMode(PorterDuff.Mode.SRC_IN);
                }
            }
            // Slot 0 is the start drawable from the inflated layout; these paddings replace the
            // config padding set above, with 12dp start padding only when there is no start icon.
            if (chip.getCompoundDrawables()[0] != null) {
                chip.setCompoundDrawablesWithIntrinsicBounds(chip.getCompoundDrawables()[0], null, closeIcon, null);
                chip.setPadding(0, 0, chip.getResources().getDimensionPixelOffset(R.dimen.eight_dp), 0);
            } else {
                chip.setCompoundDrawablesWithIntrinsicBounds(null, null, closeIcon, null);
                chip.setPadding(chip.getResources().getDimensionPixelOffset(R.dimen.twelve_dp), 0,
                        chip.getResources().getDimensionPixelOffset(R.dimen.eight_dp), 0);
            }
        }
        chip.setMinHeight(chipHeight);
        chip.setOnClickListener(this);
        layout.addView(chip);
        // This index equals the chip's position only while the layout holds nothing but chips
        // added here.
        chips.add(new TabItem(layout.getChildCount() - 1, chip.getLabel(), null));
    }

    /**
     * Checks the chip at index; in single and mandatory mode every other chip is unchecked.
     */
    public void setChecked(int index) {
        // An index out of range makes getChildAt return null, and check then throws.
        ToggleChip selectedChip = (ToggleChip) layout.getChildAt(index);
        check(selectedChip, true, false);
        if (mode == ChipCloudMode.single || mode == ChipCloudMode.mandatory) {
            uncheckOthers(selectedChip);
        }
    }

    @Override
    public void onClick(View v) {
        ToggleChip chip = (ToggleChip) v;
        switch (mode) {
            case multi:
                // In single mode, tapping the checked chip unchecks it and leaves none checked; in
                // mandatory mode that tap does nothing.
                check(chip, !chip.isChecked(), true);
                break;
            case single:
                check(chip, !chip.isChecked(), true);
                if (chip.isChecked()) {
                    uncheckOthers(chip);
                }
                break;
            case mandatory:
                if (!chip.isChecked()) {
                    check(chip, true, true);
                    uncheckOthers(chip);
                }
                break;
            case close:
                if (listener != null) {
                    // The index is taken before removeView, so it is the chip's position at tap
                    // time; the chips after it then move down by one.
                    listener.chipDeleted(layout.indexOfChild(v), chip.getLabel());
                }
                layout.removeView(v);
                break;
            default:
                break;
        }
    }

    private void uncheckOthers(ToggleChip selectedChip) {
        // Already unchecked chips are reported too. Example: with three chips, a mandatory tap on
        // chip 1 reports (1,true,true), then (0,false,false) and (2,false,false).
        for (int k = 0; k < layout.getChildCount(); k++) {
            View otherChip = layout.getChildAt(k);
            if (otherChip != selectedChip) {
                check((ToggleChip) otherChip, false, false);
            }
        }
    }

    private void check(ToggleChip chip, boolean checked, boolean userClick) {
        chip.setChecked(checked);
        chip.setTextColor(checked ? config.checkedTextColor : config.uncheckedTextColor);
        if (listener != null) {
            // indexOfChild returns -1 for a chip that is no longer in the layout.
            listener.chipCheckedChange(layout.indexOfChild(chip), checked, userClick);
        }
    }
}
