/*
 * Maps each animation resource name to a fixed int identifier held as a constant, so other code
 * can refer to an animation by field name rather than by a literal number. The class holds only
 * constants and a private constructor, with no state or behavior, so no call order applies.
 */
package com.nm.notification_manager;

public final class R$anim {
  /**
   * Values rise in the same order as the names, starting here and mostly going up by one per
   * field, so each identifier in this class is distinct.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int bottom_slide_up = 0x7f01000c;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;

  public static final int decelerate_cubic = 0x7f010019;

  public static final int design_bottom_sheet_slide_in = 0x7f01001a;

  public static final int design_bottom_sheet_slide_out = 0x7f01001b;

  public static final int design_snackbar_in = 0x7f01001c;

  public static final int design_snackbar_out = 0x7f01001d;

  public static final int fragment_close_enter = 0x7f01001e;

  public static final int fragment_close_exit = 0x7f01001f;

  public static final int fragment_fade_enter = 0x7f010020;

  public static final int fragment_fade_exit = 0x7f010021;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010022;

  public static final int fragment_open_enter = 0x7f010023;

  public static final int fragment_open_exit = 0x7f010024;

  /**
   * The step from 0x7f010024 to 0x7f010027 skips two values, so an identifier must never be worked
   * out by adding one to a neighbour's value; always use the field by name.
   */
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010027;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010028;

  public static final int mtrl_card_lowers_interpolator = 0x7f010029;

  public static final int popup_enter = 0x7f01002a;

  public static final int popup_exit = 0x7f01002b;

  public static final int recycler_item_anim = 0x7f01002c;

  /**
   * As static final int constants, these values are copied into calling code when it is compiled,
   * so a caller built against different values keeps its own copy until it is rebuilt.
   */
  public static final int sig_dialog_slide_in_bottom = 0x7f01002d;

  public static final int sig_dialog_slide_out_bottom = 0x7f01002e;

  public static final int slide_right_in = 0x7f01002f;

  public static final int slide_up = 0x7f010030;

  /**
   * The private constructor stops other classes from creating an instance, and final on the class
   * stops subclassing, leaving the class as a holder for its constants alone.
   */
  private R$anim() {}
}
