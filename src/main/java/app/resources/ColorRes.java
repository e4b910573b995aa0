/*
 * Holds integer ids for color entries as public static fields of an abstract class, so callers
 * read them by name without creating an instance. Each field stands alone: there are no methods,
 * no shared logic and no order of calls, only values read wherever a color id is needed.
 */
package app.resources;

// Color resource ids.
public abstract class ColorRes {

	/**
	 * The fields are not final, so none is a compile-time constant. Each use reads the field at
	 * run time, an assignment anywhere changes what later readers see, and the values cannot label
	 * a switch case. Every value in this class shares the upper half 0x7F06. All of them are
	 * positive because they stay below Integer.MAX_VALUE (0x7FFFFFFF).
	 */
	public static int abc_background_cache_hint_selector_material_dark = 0x7F060000;

	/**
	 * Where one name ends in _dark and a matching one ends in _light, the light id is one above
	 * the dark id in this table, as 0x7F060000 and 0x7F060001 here. That is only how these values
	 * sit, so read each field rather than adding one to the other.
	 */
	public static int abc_background_cache_hint_selector_material_light = 0x7F060001;

	public static int abc_btn_colored_borderless_text_material = 0x7F060002;

	public static int abc_btn_colored_text_material = 0x7F060003;

	public static int abc_color_highlight_material = 0x7F060004;

	public static int abc_decor_view_status_guard = 0x7F060005;

	public static int abc_decor_view_status_guard_light = 0x7F060006;

	public static int abc_hint_foreground_material_dark = 0x7F060007;

	public static int abc_hint_foreground_material_light = 0x7F060008;

	public static int abc_primary_text_disable_only_material_dark = 0x7F060009;

	public static int abc_primary_text_disable_only_material_light = 0x7F06000A;

	public static int abc_primary_text_material_dark = 0x7F06000B;

	public static int abc_primary_text_material_light = 0x7F06000C;

	public static int abc_search_url_text = 0x7F06000D;

	public static int abc_search_url_text_normal = 0x7F06000E;

	public static int abc_search_url_text_pressed = 0x7F06000F;

	public static int abc_search_url_text_selected = 0x7F060010;

	public static int abc_secondary_text_material_dark = 0x7F060011;

	public static int abc_secondary_text_material_light = 0x7F060012;

	public static int abc_tint_btn_checkable = 0x7F060013;

	public static int abc_tint_default = 0x7F060014;

	public static int abc_tint_edittext = 0x7F060015;

	public static int abc_tint_seek_thumb = 0x7F060016;

	public static int abc_tint_spinner = 0x7F060017;

	public static int abc_tint_switch_track = 0x7F060018;

	public static int accent_material_dark = 0x7F060019;

	public static int accent_material_light = 0x7F06001A;

	/**
	 * Ids rise with the alphabetical order of names but are not contiguous: accent_material_light
	 * holds 0x7F06001A and this field holds 0x7F06001C. A field's position in the list therefore
	 * cannot be turned into its id by counting.
	 */
	public static int androidx_core_ripple_material_light = 0x7F06001C;

	public static int androidx_core_secondary_text_default_material_light = 0x7F06001D;

	public static int background_floating_material_dark = 0x7F060025;

	public static int background_floating_material_light = 0x7F060026;

	public static int background_material_dark = 0x7F060028;

	public static int background_material_light = 0x7F060029;

	public static int bright_foreground_disabled_material_dark = 0x7F06003C;

	public static int bright_foreground_disabled_material_light = 0x7F06003D;

	public static int bright_foreground_inverse_material_dark = 0x7F06003E;

	public static int bright_foreground_inverse_material_light = 0x7F06003F;

	public static int bright_foreground_material_dark = 0x7F060040;

	public static int bright_foreground_material_light = 0x7F060041;

	public static int button_material_dark = 0x7F06004A;

	public static int button_material_light = 0x7F06004B;

	public static int dim_foreground_disabled_material_dark = 0x7F060094;

	public static int dim_foreground_disabled_material_light = 0x7F060095;

	public static int dim_foreground_material_dark = 0x7F060096;

	public static int dim_foreground_material_light = 0x7F060097;

	public static int error_color_material_dark = 0x7F0600AD;

	public static int error_color_material_light = 0x7F0600AE;

	public static int exomedia_controls_button_disabled = 0x7F0600AF;

	public static int exomedia_controls_button_focused_background = 0x7F0600B0;

	public static int exomedia_controls_button_foreground = 0x7F0600B1;

	public static int exomedia_controls_button_normal = 0x7F0600B2;

	public static int exomedia_controls_button_pressed = 0x7F0600B3;

	public static int foreground_material_dark = 0x7F0600B4;

	public static int foreground_material_light = 0x7F0600B5;

	public static int highlighted_text_material_dark = 0x7F0600BD;

	public static int highlighted_text_material_light = 0x7F0600BE;

	public static int material_blue_grey_800 = 0x7F06028E;

	public static int material_blue_grey_900 = 0x7F06028F;

	public static int material_blue_grey_950 = 0x7F060290;

	public static int material_deep_teal_200 = 0x7F060292;

	public static int material_deep_teal_500 = 0x7F060293;

	public static int material_grey_100 = 0x7F0602DE;

	public static int material_grey_300 = 0x7F0602DF;

	/**
	 * Shade suffixes sort as text, not as numbers. material_grey_100 is 0x7F0602DE,
	 * material_grey_300 is 0x7F0602DF and this one is 0x7F0602E0, so 50 gets a higher id than 300,
	 * and no id can be computed from a shade number.
	 */
	public static int material_grey_50 = 0x7F0602E0;

	public static int material_grey_600 = 0x7F0602E1;

	public static int material_grey_800 = 0x7F0602E2;

	public static int material_grey_850 = 0x7F0602E3;

	public static int material_grey_900 = 0x7F0602E4;

	public static int notification_action_color_filter = 0x7F060370;

	/**
	 * The two notification ids differ by three (0x7F060370 and 0x7F060373), another case where
	 * neighbouring fields are not neighbouring values.
	 */
	public static int notification_icon_bg_color = 0x7F060373;

	public static int primary_dark_material_dark = 0x7F06039A;

	public static int primary_dark_material_light = 0x7F06039B;

	public static int primary_material_dark = 0x7F06039C;

	public static int primary_material_light = 0x7F06039D;

	public static int primary_text_default_material_dark = 0x7F06039F;

	public static int primary_text_default_material_light = 0x7F0603A0;

	public static int primary_text_disabled_material_dark = 0x7F0603A1;

	public static int primary_text_disabled_material_light = 0x7F0603A2;

	public static int ripple_material_dark = 0x7F0603A8;

	public static int ripple_material_light = 0x7F0603A9;

	public static int secondary_text_default_material_dark = 0x7F0603B1;

	public static int secondary_text_default_material_light = 0x7F0603B2;

	public static int secondary_text_disabled_material_dark = 0x7F0603B3;

	public static int secondary_text_disabled_material_light = 0x7F0603B4;

	public static int switch_thumb_disabled_material_dark = 0x7F06041E;

	public static int switch_thumb_disabled_material_light = 0x7F06041F;

	public static int switch_thumb_material_dark = 0x7F060420;

	public static int switch_thumb_material_light = 0x7F060421;

	public static int switch_thumb_normal_material_dark = 0x7F060422;

	public static int switch_thumb_normal_material_light = 0x7F060423;

	public static int tooltip_background_dark = 0x7F06042B;

	/**
	 * This is the last and largest id in the class, 0x7F06042C. A new field keeps the
	 * alphabetical, ascending layout only if it is placed by name and given a value that fits
	 * between its neighbours.
	 */
	public static int tooltip_background_light = 0x7F06042C;
}
