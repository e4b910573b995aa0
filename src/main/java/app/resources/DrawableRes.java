/*
 * Maps drawable names to integer ids as public static fields of an abstract class, read by name
 * without making an instance. There is no behaviour to trace: no methods, no state beyond the
 * fields themselves and no required order of use.
 */
package app.resources;

// Drawable resource ids.
public abstract class DrawableRes {

	/**
	 * As in the color table, these fields are not final, so callers read the current value at run
	 * time and cannot use them as switch case labels. All values share the upper half 0x7F08,
	 * which differs from the 0x7F06 of the color ids, so no drawable id here equals a color id.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 0x7F08003A;

	public static int abc_action_bar_item_background_material = 0x7F08003B;

	public static int abc_btn_borderless_material = 0x7F08003C;

	public static int abc_btn_check_material = 0x7F08003D;

	public static int abc_btn_check_material_anim = 0x7F08003E;

	/**
	 * Numeric suffixes such as _000 and _015 are zero-padded here, so text order and number order
	 * agree: _000 gets 0x7F08003F and comes before _015 at 0x7F080040.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 0x7F08003F;

	public static int abc_btn_check_to_on_mtrl_015 = 0x7F080040;

	public static int abc_btn_colored_material = 0x7F080041;

	public static int abc_btn_default_mtrl_shape = 0x7F080042;

	public static int abc_btn_radio_material = 0x7F080043;

	public static int abc_btn_radio_material_anim = 0x7F080044;

	public static int abc_btn_radio_to_on_mtrl_000 = 0x7F080045;

	public static int abc_btn_radio_to_on_mtrl_015 = 0x7F080046;

	public static int abc_btn_switch_to_on_mtrl_00001 = 0x7F080047;

	public static int abc_btn_switch_to_on_mtrl_00012 = 0x7F080048;

	public static int abc_cab_background_internal_bg = 0x7F080049;

	public static int abc_cab_background_top_material = 0x7F08004A;

	public static int abc_cab_background_top_mtrl_alpha = 0x7F08004B;

	public static int abc_control_background_material = 0x7F08004C;

	public static int abc_dialog_material_background = 0x7F08004D;

	public static int abc_edit_text_material = 0x7F08004E;

	public static int abc_ic_ab_back_material = 0x7F08004F;

	public static int abc_ic_arrow_drop_right_black_24dp = 0x7F080050;

	public static int abc_ic_clear_material = 0x7F080051;

	public static int abc_ic_commit_search_api_mtrl_alpha = 0x7F080052;

	public static int abc_ic_go_search_api_material = 0x7F080053;

	public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080054;

	public static int abc_ic_menu_cut_mtrl_alpha = 0x7F080055;

	public static int abc_ic_menu_overflow_material = 0x7F080056;

	public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080057;

	public static int abc_ic_menu_selectall_mtrl_alpha = 0x7F080058;

	public static int abc_ic_menu_share_mtrl_alpha = 0x7F080059;

	public static int abc_ic_search_api_material = 0x7F08005A;

	public static int abc_ic_voice_search_api_material = 0x7F08005B;

	/**
	 * Dark and light pairs again sit one apart with dark first, as 0x7F08005C and 0x7F08005D. The
	 * same holds for the list pressed, transition, disabled and selector pairs below, but each
	 * should still be read from its own field.
	 */
	public static int abc_item_background_holo_dark = 0x7F08005C;

	public static int abc_item_background_holo_light = 0x7F08005D;

	public static int abc_list_divider_material = 0x7F08005E;

	public static int abc_list_divider_mtrl_alpha = 0x7F08005F;

	public static int abc_list_focused_holo = 0x7F080060;

	public static int abc_list_longpressed_holo = 0x7F080061;

	public static int abc_list_pressed_holo_dark = 0x7F080062;

	public static int abc_list_pressed_holo_light = 0x7F080063;

	public static int abc_list_selector_background_transition_holo_dark = 0x7F080064;

	public static int abc_list_selector_background_transition_holo_light = 0x7F080065;

	public static int abc_list_selector_disabled_holo_dark = 0x7F080066;

	public static int abc_list_selector_disabled_holo_light = 0x7F080067;

	public static int abc_list_selector_holo_dark = 0x7F080068;

	public static int abc_list_selector_holo_light = 0x7F080069;

	public static int abc_menu_hardkey_panel_mtrl_mult = 0x7F08006A;

	public static int abc_popup_background_mtrl_mult = 0x7F08006B;

	public static int abc_ratingbar_indicator_material = 0x7F08006C;

	public static int abc_ratingbar_material = 0x7F08006D;

	public static int abc_ratingbar_small_material = 0x7F08006E;

	public static int abc_scrubber_control_off_mtrl_alpha = 0x7F08006F;

	public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F080070;

	public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080071;

	public static int abc_scrubber_primary_mtrl_alpha = 0x7F080072;

	public static int abc_scrubber_track_mtrl_alpha = 0x7F080073;

	public static int abc_seekbar_thumb_material = 0x7F080074;

	public static int abc_seekbar_tick_mark_material = 0x7F080075;

	public static int abc_seekbar_track_material = 0x7F080076;

	public static int abc_spinner_mtrl_am_alpha = 0x7F080077;

	public static int abc_spinner_textfield_background_material = 0x7F080078;

	public static int abc_star_black_48dp = 0x7F080079;

	public static int abc_star_half_black_48dp = 0x7F08007A;

	public static int abc_switch_thumb_material = 0x7F08007B;

	public static int abc_switch_track_mtrl_alpha = 0x7F08007C;

	public static int abc_tab_indicator_material = 0x7F08007D;

	public static int abc_tab_indicator_mtrl_alpha = 0x7F08007E;

	public static int abc_text_cursor_material = 0x7F08007F;

	public static int abc_text_select_handle_left_mtrl = 0x7F080080;

	public static int abc_text_select_handle_middle_mtrl = 0x7F080081;

	public static int abc_text_select_handle_right_mtrl = 0x7F080082;

	public static int abc_textfield_activated_mtrl_alpha = 0x7F080083;

	public static int abc_textfield_default_mtrl_alpha = 0x7F080084;

	public static int abc_textfield_search_activated_mtrl_alpha = 0x7F080085;

	public static int abc_textfield_search_default_mtrl_alpha = 0x7F080086;

	public static int abc_textfield_search_material = 0x7F080087;

	public static int abc_vector_test = 0x7F080088;

	/**
	 * Values take a large step here: abc_vector_test holds 0x7F080088 and this field holds
	 * 0x7F0800BB, a difference of 51, so ids cannot be derived from list position.
	 */
	public static int btn_checkbox_checked_mtrl = 0x7F0800BB;

	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0800BC;

	public static int btn_checkbox_unchecked_mtrl = 0x7F0800BD;

	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F0800BE;

	public static int btn_radio_off_mtrl = 0x7F0800BF;

	public static int btn_radio_off_to_on_mtrl_animation = 0x7F0800C0;

	public static int btn_radio_on_mtrl = 0x7F0800C1;

	public static int btn_radio_on_to_off_mtrl_animation = 0x7F0800C2;

	/**
	 * The eight exomedia fields run without a gap from 0x7F0800ED to 0x7F0800F4, one apart in name
	 * order.
	 */
	public static int exomedia_controls_button_background = 0x7F0800ED;

	public static int exomedia_ic_fast_forward_white = 0x7F0800EE;

	public static int exomedia_ic_fullscreen_white_24dp = 0x7F0800EF;

	public static int exomedia_ic_pause_white = 0x7F0800F0;

	public static int exomedia_ic_play_arrow_white = 0x7F0800F1;

	public static int exomedia_ic_rewind_white = 0x7F0800F2;

	public static int exomedia_ic_skip_next_white = 0x7F0800F3;

	public static int exomedia_ic_skip_previous_white = 0x7F0800F4;

	public static int notification_action_background = 0x7F080384;

	public static int notification_bg = 0x7F080385;

	public static int notification_bg_low = 0x7F080386;

	public static int notification_bg_low_normal = 0x7F080387;

	public static int notification_bg_low_pressed = 0x7F080388;

	public static int notification_bg_normal = 0x7F080389;

	public static int notification_bg_normal_pressed = 0x7F08038A;

	public static int notification_icon_background = 0x7F08038B;

	/**
	 * Values step by one from notification_action_background (0x7F080384) to
	 * notification_icon_background (0x7F08038B), then skip to 0x7F08038D here, so neighbours in
	 * the list are not always neighbours in value.
	 */
	public static int notification_template_icon_bg = 0x7F08038D;

	public static int notification_template_icon_low_bg = 0x7F08038E;

	public static int notification_tile_bg = 0x7F08038F;

	public static int notify_panel_notification_icon_bg = 0x7F080390;

	/**
	 * Ids resume at 0x7F080448 after notify_panel_notification_icon_bg at 0x7F080390, a gap of
	 * 184.
	 */
	public static int test_level_drawable = 0x7F080448;

	public static int tooltip_frame_dark = 0x7F080449;

	/**
	 * This is the last and highest id in the class, 0x7F08044A, one above tooltip_frame_dark.
	 * Because every field is public and non-final, nothing in the class stops other code from
	 * reassigning it.
	 */
	public static int tooltip_frame_light = 0x7F08044A;
}
