/*
 * Maps names to fixed int values, one public static final field per name, and declares no methods
 * or other state. Code elsewhere refers to a value by its field name, so the name is the stable
 * handle and the number is what is passed around at run time. No two fields share a value, so
 * comparing two of these ints tells apart the names they came from. Each field is a compile-time
 * constant, so the compiler copies the number into every class that reads it, and a changed number
 * reaches those classes only when they are recompiled.
 */
package app.res;

/**
 * Final, so it cannot be subclassed; with no declared constructor Java adds a public no-argument
 * one, though an instance carries no data because every field is static.
 */
public final class DimenRes {

    /**
     * Declared first although its value is larger than every abc_ value that follows; field order
     * has no effect on the numbers, so entries need not be sorted to stay valid.
     */
    public static final int default_stroke_width = 2131165947 ;

    /**
     * From here values mostly rise by one per field, e.g. 2131165844 here, 2131165845 next,
     * 2131165846 after; a new field must take a number no other field uses, or code comparing
     * values could not tell the two names apart.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844 ;

    public static final int abc_action_bar_content_inset_with_nav = 2131165845 ;

    public static final int abc_action_bar_default_height_material = 2131165846 ;

    public static final int abc_action_bar_default_padding_end_material = 2131165847 ;

    public static final int abc_action_bar_default_padding_start_material = 2131165848 ;

    public static final int abc_action_bar_elevation_material = 2131165849 ;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850 ;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165851 ;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165852 ;

    public static final int abc_action_bar_stacked_max_height = 2131165853 ;

    public static final int abc_action_bar_stacked_tab_max_width = 2131165854 ;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855 ;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856 ;

    public static final int abc_action_button_min_height_material = 2131165857 ;

    public static final int abc_action_button_min_width_material = 2131165858 ;

    public static final int abc_action_button_min_width_overflow_material = 2131165859 ;

    public static final int abc_alert_dialog_button_bar_height = 2131165860 ;

    public static final int abc_alert_dialog_button_dimen = 2131165861 ;

    public static final int abc_button_inset_horizontal_material = 2131165862 ;

    public static final int abc_button_inset_vertical_material = 2131165863 ;

    public static final int abc_button_padding_horizontal_material = 2131165864 ;

    public static final int abc_button_padding_vertical_material = 2131165865 ;

    public static final int abc_cascading_menus_min_smallest_width = 2131165866 ;

    public static final int abc_config_prefDialogWidth = 2131165867 ;

    public static final int abc_control_corner_material = 2131165868 ;

    public static final int abc_control_inset_material = 2131165869 ;

    public static final int abc_control_padding_material = 2131165870 ;

    public static final int abc_dialog_corner_radius_material = 2131165871 ;

    public static final int abc_dialog_fixed_height_major = 2131165872 ;

    public static final int abc_dialog_fixed_height_minor = 2131165873 ;

    public static final int abc_dialog_fixed_width_major = 2131165874 ;

    public static final int abc_dialog_fixed_width_minor = 2131165875 ;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876 ;

    public static final int abc_dialog_list_padding_top_no_title = 2131165877 ;

    public static final int abc_dialog_min_width_major = 2131165878 ;

    public static final int abc_dialog_min_width_minor = 2131165879 ;

    public static final int abc_dialog_padding_material = 2131165880 ;

    public static final int abc_dialog_padding_top_material = 2131165881 ;

    public static final int abc_dialog_title_divider_material = 2131165882 ;

    public static final int abc_disabled_alpha_material_dark = 2131165883 ;

    public static final int abc_disabled_alpha_material_light = 2131165884 ;

    public static final int abc_dropdownitem_icon_width = 2131165885 ;

    public static final int abc_dropdownitem_text_padding_left = 2131165886 ;

    public static final int abc_dropdownitem_text_padding_right = 2131165887 ;

    public static final int abc_edit_text_inset_bottom_material = 2131165888 ;

    public static final int abc_edit_text_inset_horizontal_material = 2131165889 ;

    public static final int abc_edit_text_inset_top_material = 2131165890 ;

    public static final int abc_floating_window_z = 2131165891 ;

    /**
     * The run skips from 2131165891 to 2131165895; the three numbers between appear nowhere in
     * this class, and nothing here requires the values to be contiguous.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131165895 ;

    public static final int abc_panel_menu_list_width = 2131165896 ;

    public static final int abc_progress_bar_height_material = 2131165897 ;

    public static final int abc_search_view_preferred_height = 2131165898 ;

    public static final int abc_search_view_preferred_width = 2131165899 ;

    public static final int abc_seekbar_track_background_height_material = 2131165900 ;

    public static final int abc_seekbar_track_progress_height_material = 2131165901 ;

    public static final int abc_select_dialog_padding_start_material = 2131165902 ;

    /**
     * Another gap: 2131165902 is followed by 2131165906, leaving 2131165903 to 2131165905 unused
     * here.
     */
    public static final int abc_switch_padding = 2131165906 ;

    public static final int abc_text_size_body_1_material = 2131165907 ;

    public static final int abc_text_size_body_2_material = 2131165908 ;

    public static final int abc_text_size_button_material = 2131165909 ;

    public static final int abc_text_size_caption_material = 2131165910 ;

    public static final int abc_text_size_display_1_material = 2131165911 ;

    public static final int abc_text_size_display_2_material = 2131165912 ;

    public static final int abc_text_size_display_3_material = 2131165913 ;

    public static final int abc_text_size_display_4_material = 2131165914 ;

    public static final int abc_text_size_headline_material = 2131165915 ;

    public static final int abc_text_size_large_material = 2131165916 ;

    public static final int abc_text_size_medium_material = 2131165917 ;

    public static final int abc_text_size_menu_header_material = 2131165918 ;

    public static final int abc_text_size_menu_material = 2131165919 ;

    public static final int abc_text_size_small_material = 2131165920 ;

    public static final int abc_text_size_subhead_material = 2131165921 ;

    public static final int abc_text_size_subtitle_material_toolbar = 2131165922 ;

    public static final int abc_text_size_title_material = 2131165923 ;

    public static final int abc_text_size_title_material_toolbar = 2131165924 ;

    /**
     * Jumps from 2131165924 to 2131165937; chip_height at the end of the class takes 2131165935
     * from inside this gap.
     */
    public static final int compat_button_inset_horizontal_material = 2131165937 ;

    public static final int compat_button_inset_vertical_material = 2131165938 ;

    public static final int compat_button_padding_horizontal_material = 2131165939 ;

    public static final int compat_button_padding_vertical_material = 2131165940 ;

    public static final int compat_control_corner_material = 2131165941 ;

    public static final int compat_notification_large_icon_max_height = 2131165942 ;

    public static final int compat_notification_large_icon_max_width = 2131165943 ;

    /**
     * Takes 2131165948, one above default_stroke_width at the top, even though the two are
     * declared far apart.
     */
    public static final int default_textsize = 2131165948 ;

    /**
     * This value, 2131165996, is 48 above the previous field; eight_dp near the end fills
     * 2131165998, just past disabled_alpha_material_light.
     */
    public static final int disabled_alpha_material_dark = 2131165996 ;

    public static final int disabled_alpha_material_light = 2131165997 ;

    public static final int highlight_alpha_material_colored = 2131166005 ;

    public static final int highlight_alpha_material_dark = 2131166006 ;

    public static final int highlight_alpha_material_light = 2131166007 ;

    public static final int hint_alpha_material_dark = 2131166008 ;

    public static final int hint_alpha_material_light = 2131166009 ;

    public static final int hint_pressed_alpha_material_dark = 2131166010 ;

    public static final int hint_pressed_alpha_material_light = 2131166011 ;

    /**
     * Holds 2131166012, and inset_chip_height at the bottom holds 2131166013, so the two sit next
     * to each other in value but not in the source.
     */
    public static final int inset = 2131166012 ;

    /**
     * Jumps 40 past inset; the notification_ run that follows jumps again, by 196, to start at
     * 2131166248.
     */
    public static final int min_horizontal_spacing = 2131166052 ;

    /**
     * As compile-time constants these fields can serve as case labels in a switch over an int; two
     * fields sharing a value would make such a switch fail to compile with a duplicate case label.
     */
    public static final int notification_action_icon_size = 2131166248 ;

    public static final int notification_action_text_size = 2131166249 ;

    public static final int notification_big_circle_margin = 2131166250 ;

    public static final int notification_content_margin_start = 2131166251 ;

    public static final int notification_large_icon_height = 2131166252 ;

    public static final int notification_large_icon_width = 2131166253 ;

    public static final int notification_main_column_padding_top = 2131166254 ;

    public static final int notification_media_narrow_margin = 2131166255 ;

    public static final int notification_right_icon_size = 2131166256 ;

    public static final int notification_right_side_padding_top = 2131166257 ;

    public static final int notification_small_icon_background_padding = 2131166258 ;

    public static final int notification_small_icon_size_as_large = 2131166259 ;

    public static final int notification_subtext_size = 2131166260 ;

    public static final int notification_top_pad = 2131166261 ;

    public static final int notification_top_pad_large_text = 2131166262 ;

    /**
     * The tooltip_ values start at 2131166313; thirtytwo_dp below takes 2131166310, three under
     * the first of them.
     */
    public static final int tooltip_corner_radius = 2131166313 ;

    public static final int tooltip_horizontal_padding = 2131166314 ;

    public static final int tooltip_margin = 2131166315 ;

    public static final int tooltip_precise_anchor_extra_offset = 2131166316 ;

    public static final int tooltip_precise_anchor_threshold = 2131166317 ;

    public static final int tooltip_vertical_padding = 2131166318 ;

    public static final int tooltip_y_offset_non_touch = 2131166319 ;

    public static final int tooltip_y_offset_touch = 2131166320 ;

    /**
     * 2131166322 is the largest value in the class and sits one above twelve_dp, which is declared
     * after it.
     */
    public static final int vertical_spacing = 2131166322 ;

   /**
    * The last five fields use different indentation and are not in value order (2131166013,
    * 2131166310, 2131165998, 2131165935, 2131166321); each takes a number left unused by the runs
    * above.
    */
   public static final int inset_chip_height = 2131166013 ;
   public static final int thirtytwo_dp      = 2131166310 ;

   public static final int eight_dp   = 2131165998 ;
   public static final int chip_height= 2131165935 ;
   public static final int twelve_dp  = 2131166321 ;
}
