/*
 * Holds named int constants, one per dimension name, for other code to use as keys; the class does
 * no work itself. Most fields get their value in the declaration, which makes them compile-time
 * constants that the compiler copies into every class using them. The rest are blank finals that
 * the static block at the end fills in, so code reading one loads and initializes this class and
 * fetches the number at run time. In declaration order the values rise, and the static block
 * supplies numbers that fill holes in that run.
 */
package app.resources;

/**
 * Only static fields are declared, so callers use the constants through the class name and never
 * need an instance; final stops subclassing.
 */
public final class Dimens {

  /**
   * An initializer makes this a constant expression, so callers hold their own copy of 0x7f070294.
   * If it changes, every class using it must be recompiled or it keeps the old number.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f070294;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f070295;

  public static final int abc_action_bar_default_height_material = 0x7f070296;

  public static final int abc_action_bar_default_padding_end_material = 0x7f070297;

  public static final int abc_action_bar_default_padding_start_material = 0x7f070298;

  public static final int abc_action_bar_elevation_material = 0x7f070299;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07029a;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f07029b;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f07029c;

  /**
   * Having no initializer here, this is a blank final that the static block must set. Because it
   * is not a constant expression, it cannot be used as a switch case label, and a change to its
   * value reaches callers without recompiling them.
   */
  public static final int abc_action_bar_stacked_max_height;

  /**
   * Gets 0x7f07029e in the static block, one past the previous field's 0x7f07029d, so together
   * they fill the hole between 0x7f07029c above and 0x7f07029f below.
   */
  public static final int abc_action_bar_stacked_tab_max_width;

  /**
   * The inline run picks up again at 0x7f07029f, right after the two values set in the static
   * block.
   */
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07029f;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0702a0;

  public static final int abc_action_button_min_height_material = 0x7f0702a1;

  public static final int abc_action_button_min_width_material = 0x7f0702a2;

  public static final int abc_action_button_min_width_overflow_material = 0x7f0702a3;

  public static final int abc_alert_dialog_button_bar_height = 0x7f0702a4;

  public static final int abc_alert_dialog_button_dimen = 0x7f0702a5;

  public static final int abc_button_inset_horizontal_material = 0x7f0702a6;

  public static final int abc_button_inset_vertical_material = 0x7f0702a7;

  public static final int abc_button_padding_horizontal_material = 0x7f0702a8;

  public static final int abc_button_padding_vertical_material = 0x7f0702a9;

  /**
   * This is another blank final. It and the next field get 0x7f0702aa and 0x7f0702ab in the static
   * block, between 0x7f0702a9 above and 0x7f0702ac below.
   */
  public static final int abc_cascading_menus_min_smallest_width;

  public static final int abc_config_prefDialogWidth;

  public static final int abc_control_corner_material = 0x7f0702ac;

  public static final int abc_control_inset_material = 0x7f0702ad;

  public static final int abc_control_padding_material = 0x7f0702ae;

  public static final int abc_dialog_corner_radius_material = 0x7f0702af;

  public static final int abc_dialog_fixed_height_major = 0x7f0702b0;

  public static final int abc_dialog_fixed_height_minor = 0x7f0702b1;

  public static final int abc_dialog_fixed_width_major = 0x7f0702b2;

  public static final int abc_dialog_fixed_width_minor = 0x7f0702b3;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0702b4;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f0702b5;

  public static final int abc_dialog_min_width_major = 0x7f0702b6;

  public static final int abc_dialog_min_width_minor = 0x7f0702b7;

  public static final int abc_dialog_padding_material = 0x7f0702b8;

  public static final int abc_dialog_padding_top_material = 0x7f0702b9;

  public static final int abc_dialog_title_divider_material = 0x7f0702ba;

  public static final int abc_disabled_alpha_material_dark = 0x7f0702bb;

  public static final int abc_disabled_alpha_material_light = 0x7f0702bc;

  /**
   * This field and the next are set statically to 0x7f0702bd and 0x7f0702be. The inline field
   * after them carries 0x7f0702bf, so the run stays unbroken.
   */
  public static final int abc_dropdownitem_icon_width;

  public static final int abc_dropdownitem_text_padding_left;

  public static final int abc_dropdownitem_text_padding_right = 0x7f0702bf;

  public static final int abc_edit_text_inset_bottom_material = 0x7f0702c0;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f0702c1;

  public static final int abc_edit_text_inset_top_material = 0x7f0702c2;

  public static final int abc_floating_window_z = 0x7f0702c3;

  public static final int abc_list_item_height_large_material = 0x7f0702c4;

  public static final int abc_list_item_height_material = 0x7f0702c5;

  public static final int abc_list_item_height_small_material = 0x7f0702c6;

  public static final int abc_list_item_padding_horizontal_material = 0x7f0702c7;

  public static final int abc_panel_menu_list_width = 0x7f0702c8;

  public static final int abc_progress_bar_height_material = 0x7f0702c9;

  /**
   * This pair is blank finals that receive 0x7f0702ca and 0x7f0702cb from the static block.
   */
  public static final int abc_search_view_preferred_height;

  public static final int abc_search_view_preferred_width;

  public static final int abc_seekbar_track_background_height_material = 0x7f0702cc;

  public static final int abc_seekbar_track_progress_height_material = 0x7f0702cd;

  public static final int abc_select_dialog_padding_start_material = 0x7f0702ce;

  /**
   * This is the first of three consecutive blank finals, given 0x7f0702cf, 0x7f0702d0 and
   * 0x7f0702d1, which sit before the inline 0x7f0702d2.
   */
  public static final int abc_star_big;

  public static final int abc_star_medium;

  public static final int abc_star_small;

  public static final int abc_switch_padding = 0x7f0702d2;

  public static final int abc_text_size_body_1_material = 0x7f0702d3;

  public static final int abc_text_size_body_2_material = 0x7f0702d4;

  public static final int abc_text_size_button_material = 0x7f0702d5;

  public static final int abc_text_size_caption_material = 0x7f0702d6;

  public static final int abc_text_size_display_1_material = 0x7f0702d7;

  public static final int abc_text_size_display_2_material = 0x7f0702d8;

  public static final int abc_text_size_display_3_material = 0x7f0702d9;

  public static final int abc_text_size_display_4_material = 0x7f0702da;

  public static final int abc_text_size_headline_material = 0x7f0702db;

  public static final int abc_text_size_large_material = 0x7f0702dc;

  public static final int abc_text_size_medium_material = 0x7f0702dd;

  public static final int abc_text_size_menu_header_material = 0x7f0702de;

  public static final int abc_text_size_menu_material = 0x7f0702df;

  public static final int abc_text_size_small_material = 0x7f0702e0;

  public static final int abc_text_size_subhead_material = 0x7f0702e1;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f0702e2;

  public static final int abc_text_size_title_material = 0x7f0702e3;

  /**
   * This field's value, 0x7f0702e4, is followed directly by 0x7f0702f1 on the next field, and no
   * field here takes the numbers in between, so neighbouring names need not differ by one.
   */
  public static final int abc_text_size_title_material_toolbar = 0x7f0702e4;

  public static final int compat_button_inset_horizontal_material = 0x7f0702f1;

  public static final int compat_button_inset_vertical_material = 0x7f0702f2;

  public static final int compat_button_padding_horizontal_material = 0x7f0702f3;

  public static final int compat_button_padding_vertical_material = 0x7f0702f4;

  public static final int compat_control_corner_material = 0x7f0702f5;

  public static final int compat_notification_large_icon_max_height = 0x7f0702f6;

  public static final int compat_notification_large_icon_max_width = 0x7f0702f7;

  /**
   * The values jump again here, from 0x7f0702f7 to 0x7f07032c, and the fields below keep rising
   * from that point.
   */
  public static final int disabled_alpha_material_dark = 0x7f07032c;

  public static final int disabled_alpha_material_light = 0x7f07032d;

  public static final int highlight_alpha_material_colored = 0x7f070335;

  public static final int highlight_alpha_material_dark = 0x7f070336;

  public static final int highlight_alpha_material_light = 0x7f070337;

  public static final int hint_alpha_material_dark = 0x7f070338;

  public static final int hint_alpha_material_light = 0x7f070339;

  public static final int hint_pressed_alpha_material_dark = 0x7f07033a;

  public static final int hint_pressed_alpha_material_light = 0x7f07033b;

  /**
   * Another jump, from 0x7f07033b to 0x7f070428. From here to the next gap the values step by one.
   */
  public static final int notification_action_icon_size = 0x7f070428;

  public static final int notification_action_text_size = 0x7f070429;

  public static final int notification_big_circle_margin = 0x7f07042a;

  public static final int notification_content_margin_start = 0x7f07042b;

  public static final int notification_large_icon_height = 0x7f07042c;

  public static final int notification_large_icon_width = 0x7f07042d;

  public static final int notification_main_column_padding_top = 0x7f07042e;

  public static final int notification_media_narrow_margin = 0x7f07042f;

  public static final int notification_right_icon_size = 0x7f070430;

  public static final int notification_right_side_padding_top = 0x7f070431;

  public static final int notification_small_icon_background_padding = 0x7f070432;

  public static final int notification_small_icon_size_as_large = 0x7f070433;

  public static final int notification_subtext_size = 0x7f070434;

  public static final int notification_top_pad = 0x7f070435;

  public static final int notification_top_pad_large_text = 0x7f070436;

  /**
   * The last group starts at 0x7f070469, with four of its fields assigned in the static block
   * below.
   */
  public static final int tooltip_corner_radius = 0x7f070469;

  public static final int tooltip_horizontal_padding = 0x7f07046a;

  public static final int tooltip_margin = 0x7f07046b;

  /**
   * This field and the next take 0x7f07046c and 0x7f07046d in the static block, between the inline
   * 0x7f07046b and 0x7f07046e.
   */
  public static final int tooltip_precise_anchor_extra_offset;

  public static final int tooltip_precise_anchor_threshold;

  public static final int tooltip_vertical_padding = 0x7f07046e;

  /**
   * This field and the last one are blank finals set to 0x7f07046f and 0x7f070470, the two highest
   * numbers in the class.
   */
  public static final int tooltip_y_offset_non_touch;

  public static final int tooltip_y_offset_touch;

  static {
    // It runs once, when the class is initialized. The language requires each blank final to be
    // assigned exactly once here, so removing a line, or assigning a field that already has an
    // initializer, fails to compile.
    abc_action_bar_stacked_max_height = 0x7f07029d;
    abc_action_bar_stacked_tab_max_width = 0x7f07029e;
    abc_cascading_menus_min_smallest_width = 0x7f0702aa;
    abc_config_prefDialogWidth = 0x7f0702ab;
    abc_dropdownitem_icon_width = 0x7f0702bd;
    abc_dropdownitem_text_padding_left = 0x7f0702be;
    abc_search_view_preferred_height = 0x7f0702ca;
    abc_search_view_preferred_width = 0x7f0702cb;
    abc_star_big = 0x7f0702cf;
    abc_star_medium = 0x7f0702d0;
    abc_star_small = 0x7f0702d1;
    tooltip_precise_anchor_extra_offset = 0x7f07046c;
    tooltip_precise_anchor_threshold = 0x7f07046d;
    tooltip_y_offset_non_touch = 0x7f07046f;
    // This assignment, 0x7f070470, is the largest value in the class.
    tooltip_y_offset_touch = 0x7f070470;
  }
}
