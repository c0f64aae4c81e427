/*
 * Holds named int constants, one per drawable name, that other code passes around as keys; there
 * is no logic. Fields with a value in their declaration are compile-time constants that get
 * inlined into the classes using them. Fields without one are blank finals set by the static block
 * at the end, which runs when the class is initialized, so their values are read from this class
 * at run time. In declaration order the values rise, with the statically set ones filling holes
 * between the inline ones.
 */
package app.resources;

/**
 * As in the other resource class, every member is static and the class is final, so no subclass
 * can add to or hide these names.
 */
public final class Drawables {

  /**
   * This is a blank final, given 0x7f080006 in the static block. That puts it just before the
   * inline 0x7f080007 below, and it cannot serve as a switch case label.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;

  /**
   * This constant is inlined into callers, so changing 0x7f080007 means recompiling every class
   * that uses it.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080007;

  public static final int abc_btn_borderless_material;

  public static final int abc_btn_check_material;

  public static final int abc_btn_check_material_anim;

  /**
   * This field and the next hold consecutive values, 0x7f08000b and 0x7f08000c. They are the
   * inline pair between the static-assigned 0x7f08000a and 0x7f08000d.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

  public static final int abc_btn_colored_material;

  public static final int abc_btn_default_mtrl_shape;

  public static final int abc_btn_radio_material;

  public static final int abc_btn_radio_material_anim;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;

  /**
   * This is the first of three blank finals set to 0x7f080015, 0x7f080016 and 0x7f080017, which
   * precede the inline 0x7f080018.
   */
  public static final int abc_cab_background_internal_bg;

  public static final int abc_cab_background_top_material;

  public static final int abc_cab_background_top_mtrl_alpha;

  /**
   * This inline value sits between the statically set 0x7f080017 and 0x7f080019, so inline and
   * static fields can alternate one by one.
   */
  public static final int abc_control_background_material = 0x7f080018;

  public static final int abc_dialog_material_background;

  public static final int abc_edit_text_material;

  public static final int abc_ic_ab_back_material = 0x7f08001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001c;

  public static final int abc_ic_clear_material = 0x7f08001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha;

  public static final int abc_ic_go_search_api_material = 0x7f08001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha;

  public static final int abc_ic_menu_cut_mtrl_alpha;

  public static final int abc_ic_menu_overflow_material = 0x7f080022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha;

  public static final int abc_ic_menu_selectall_mtrl_alpha;

  public static final int abc_ic_menu_share_mtrl_alpha;

  public static final int abc_ic_search_api_material = 0x7f080026;

  public static final int abc_ic_voice_search_api_material = 0x7f080027;

  public static final int abc_item_background_holo_dark = 0x7f080028;

  public static final int abc_item_background_holo_light = 0x7f080029;

  public static final int abc_list_divider_material = 0x7f08002a;

  public static final int abc_list_divider_mtrl_alpha;

  public static final int abc_list_focused_holo = 0x7f08002c;

  public static final int abc_list_longpressed_holo = 0x7f08002d;

  public static final int abc_list_pressed_holo_dark = 0x7f08002e;

  public static final int abc_list_pressed_holo_light = 0x7f08002f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080033;

  public static final int abc_list_selector_holo_dark = 0x7f080034;

  public static final int abc_list_selector_holo_light = 0x7f080035;

  /**
   * This is the first of a long stretch of blank finals, running from 0x7f080036 to 0x7f08003a,
   * that stops at the inline 0x7f08003b.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult;

  public static final int abc_popup_background_mtrl_mult;

  public static final int abc_ratingbar_indicator_material;

  public static final int abc_ratingbar_material;

  public static final int abc_ratingbar_small_material;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08003f;

  public static final int abc_seekbar_thumb_material;

  public static final int abc_seekbar_tick_mark_material;

  public static final int abc_seekbar_track_material;

  public static final int abc_spinner_mtrl_am_alpha;

  public static final int abc_spinner_textfield_background_material;

  public static final int abc_star_black_48dp;

  public static final int abc_star_half_black_48dp;

  public static final int abc_switch_thumb_material;

  public static final int abc_switch_track_mtrl_alpha;

  public static final int abc_tab_indicator_material;

  /**
   * This inline value, 0x7f08004a, is flanked by static values 0x7f080049 and 0x7f08004b.
   */
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004a;

  public static final int abc_text_cursor_material;

  public static final int abc_text_select_handle_left_mtrl;

  public static final int abc_text_select_handle_middle_mtrl;

  public static final int abc_text_select_handle_right_mtrl;

  public static final int abc_textfield_activated_mtrl_alpha;

  public static final int abc_textfield_default_mtrl_alpha;

  public static final int abc_textfield_search_activated_mtrl_alpha;

  public static final int abc_textfield_search_default_mtrl_alpha;

  public static final int abc_textfield_search_material;

  /**
   * The last inline field before a gap holds 0x7f080054. The next field jumps to 0x7f08008c.
   */
  public static final int abc_vector_test = 0x7f080054;

  public static final int btn_checkbox_checked_mtrl = 0x7f08008c;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008d;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08008e;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08008f;

  public static final int btn_radio_off_mtrl = 0x7f080090;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080091;

  public static final int btn_radio_on_mtrl = 0x7f080092;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080093;

  /**
   * Here the values jump again, from 0x7f080093 to 0x7f080143, and climb by one through the
   * following fields up to 0x7f08014e.
   */
  public static final int notification_action_background = 0x7f080143;

  public static final int notification_bg = 0x7f080144;

  public static final int notification_bg_low = 0x7f080145;

  public static final int notification_bg_low_normal = 0x7f080146;

  public static final int notification_bg_low_pressed = 0x7f080147;

  public static final int notification_bg_normal = 0x7f080148;

  public static final int notification_bg_normal_pressed = 0x7f080149;

  public static final int notification_icon_background = 0x7f08014a;

  public static final int notification_template_icon_bg = 0x7f08014b;

  public static final int notification_template_icon_low_bg = 0x7f08014c;

  public static final int notification_tile_bg = 0x7f08014d;

  public static final int notify_panel_notification_icon_bg = 0x7f08014e;

  /**
   * This field and the last one skip from 0x7f08014e to 0x7f080164 and 0x7f080165, the top values
   * in the class.
   */
  public static final int tooltip_frame_dark = 0x7f080164;

  public static final int tooltip_frame_light = 0x7f080165;

  static {
    // It runs once, at class initialization, and must give each blank final declared above exactly
    // one value. A missing or duplicate assignment is a compile error.
    abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    abc_btn_borderless_material = 0x7f080008;
    abc_btn_check_material = 0x7f080009;
    abc_btn_check_material_anim = 0x7f08000a;
    abc_btn_colored_material = 0x7f08000d;
    abc_btn_default_mtrl_shape = 0x7f08000e;
    abc_btn_radio_material = 0x7f08000f;
    abc_btn_radio_material_anim = 0x7f080010;
    abc_cab_background_internal_bg = 0x7f080015;
    abc_cab_background_top_material = 0x7f080016;
    abc_cab_background_top_mtrl_alpha = 0x7f080017;
    abc_dialog_material_background = 0x7f080019;
    abc_edit_text_material = 0x7f08001a;
    abc_ic_commit_search_api_mtrl_alpha = 0x7f08001e;
    abc_ic_menu_copy_mtrl_am_alpha = 0x7f080020;
    abc_ic_menu_cut_mtrl_alpha = 0x7f080021;
    abc_ic_menu_paste_mtrl_am_alpha = 0x7f080023;
    abc_ic_menu_selectall_mtrl_alpha = 0x7f080024;
    abc_ic_menu_share_mtrl_alpha = 0x7f080025;
    abc_list_divider_mtrl_alpha = 0x7f08002b;
    abc_menu_hardkey_panel_mtrl_mult = 0x7f080036;
    abc_popup_background_mtrl_mult = 0x7f080037;
    abc_ratingbar_indicator_material = 0x7f080038;
    abc_ratingbar_material = 0x7f080039;
    abc_ratingbar_small_material = 0x7f08003a;
    abc_seekbar_thumb_material = 0x7f080040;
    abc_seekbar_tick_mark_material = 0x7f080041;
    abc_seekbar_track_material = 0x7f080042;
    abc_spinner_mtrl_am_alpha = 0x7f080043;
    abc_spinner_textfield_background_material = 0x7f080044;
    abc_star_black_48dp = 0x7f080045;
    abc_star_half_black_48dp = 0x7f080046;
    abc_switch_thumb_material = 0x7f080047;
    abc_switch_track_mtrl_alpha = 0x7f080048;
    abc_tab_indicator_material = 0x7f080049;
    abc_text_cursor_material = 0x7f08004b;
    abc_text_select_handle_left_mtrl = 0x7f08004c;
    abc_text_select_handle_middle_mtrl = 0x7f08004d;
    abc_text_select_handle_right_mtrl = 0x7f08004e;
    abc_textfield_activated_mtrl_alpha = 0x7f08004f;
    abc_textfield_default_mtrl_alpha = 0x7f080050;
    abc_textfield_search_activated_mtrl_alpha = 0x7f080051;
    abc_textfield_search_default_mtrl_alpha = 0x7f080052;
    // This is the final static assignment, 0x7f080053. It comes right before the inline 0x7f080054
    // on abc_vector_test.
    abc_textfield_search_material = 0x7f080053;
  }
}
