/*
 * Maps each drawable name to a fixed int identifier, held in public static final fields that other
 * code reads by name. Some fields are initialized where they are declared, which makes them
 * compile-time constants that javac copies into every class that reads them. The rest are blank
 * finals set in the static initializer, so reading one loads this class and reads the field at run
 * time. All fields are final, so no value changes after class initialization, and the class has no
 * methods or shared mutable state.
 */
package app.ui.resources;

/**
 * Declared final so it cannot be subclassed. With no constructor declared, javac adds a public
 * no-argument one, but an instance would hold nothing because every field is static.
 */
public final class DrawableIds {
	/**
	 * Blank final: it has no value here and takes 2131165198 from the static block below. Each
	 * such field must be assigned exactly once there, or the class fails to compile.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	/**
	 * Values in this first run climb by one in declaration order, whichever way a field is
	 * initialized: 2131165198 for the field above, 2131165199 here, and 2131165200 set in the
	 * static block for the next field.
	 */
	public static final int abc_action_bar_item_background_material = 2131165199;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	/**
	 * Initialized inline, so this value is a compile-time constant. A class that reads it keeps
	 * its own copy and sees a changed value only after it is recompiled too.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165203;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165204;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165209;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165210;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165211;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165212;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = 2131165216;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165220;
	public static final int abc_ic_clear_material = 2131165221;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = 2131165223;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = 2131165226;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = 2131165230;
	public static final int abc_ic_star_black_16dp = 2131165231;
	public static final int abc_ic_star_black_36dp = 2131165232;
	public static final int abc_ic_star_black_48dp = 2131165233;
	public static final int abc_ic_star_half_black_16dp = 2131165234;
	public static final int abc_ic_star_half_black_36dp = 2131165235;
	public static final int abc_ic_star_half_black_48dp = 2131165236;
	public static final int abc_ic_voice_search_api_material = 2131165237;
	public static final int abc_item_background_holo_dark = 2131165238;
	public static final int abc_item_background_holo_light = 2131165239;
	public static final int abc_list_divider_material = 2131165240;
	/**
	 * Its value, 2131165241, fills the gap between 2131165240 on the line above and 2131165242 on
	 * the line below, so the run has no duplicates and no holes.
	 */
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = 2131165242;
	public static final int abc_list_longpressed_holo = 2131165243;
	public static final int abc_list_pressed_holo_dark = 2131165244;
	public static final int abc_list_pressed_holo_light = 2131165245;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165246;
	public static final int abc_list_selector_background_transition_holo_light = 2131165247;
	public static final int abc_list_selector_disabled_holo_dark = 2131165248;
	public static final int abc_list_selector_disabled_holo_light = 2131165249;
	public static final int abc_list_selector_holo_dark = 2131165250;
	public static final int abc_list_selector_holo_light = 2131165251;
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165257;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165258;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165259;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165260;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165261;
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165270;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * Last of an unbroken run from 2131165198 to 2131165283, with one distinct value for each of
	 * the 86 fields declared from the top of the class to here.
	 */
	public static final int abc_vector_test = 2131165283;
	/**
	 * Values jump by 29 here, to 2131165312. From this field to the end of the class, every field
	 * uses an inline initializer, so each one is a compile-time constant.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131165312;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165313;
	public static final int btn_checkbox_unchecked_mtrl = 2131165314;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165315;
	public static final int btn_radio_off_mtrl = 2131165316;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165317;
	public static final int btn_radio_on_mtrl = 2131165318;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165319;
	/**
	 * Another jump, from 2131165319 to 2131165440. This group then climbs by one through
	 * 2131165451.
	 */
	public static final int notification_action_background = 2131165440;
	public static final int notification_bg = 2131165441;
	public static final int notification_bg_low = 2131165442;
	public static final int notification_bg_low_normal = 2131165443;
	public static final int notification_bg_low_pressed = 2131165444;
	public static final int notification_bg_normal = 2131165445;
	public static final int notification_bg_normal_pressed = 2131165446;
	public static final int notification_icon_background = 2131165447;
	public static final int notification_template_icon_bg = 2131165448;
	public static final int notification_template_icon_low_bg = 2131165449;
	public static final int notification_tile_bg = 2131165450;
	public static final int notify_panel_notification_icon_bg = 2131165451;
	/**
	 * The last two values, 2131165479 and 2131165480, continue after a further gap.
	 */
	public static final int tooltip_frame_dark = 2131165479;
	public static final int tooltip_frame_light = 2131165480;
	
	static {	
		// Runs once, when the class is initialized. No assignment reads another field, so the
		// order of these statements does not affect any value.
		abc_ab_share_pack_mtrl_alpha = 2131165198;
		abc_btn_borderless_material = 2131165200;
		abc_btn_check_material = 2131165201;
		abc_btn_check_material_anim = 2131165202;
		abc_btn_colored_material = 2131165205;
		abc_btn_default_mtrl_shape = 2131165206;
		abc_btn_radio_material = 2131165207;
		abc_btn_radio_material_anim = 2131165208;
		abc_cab_background_internal_bg = 2131165213;
		abc_cab_background_top_material = 2131165214;
		abc_cab_background_top_mtrl_alpha = 2131165215;
		abc_dialog_material_background = 2131165217;
		abc_edit_text_material = 2131165218;
		abc_ic_ab_back_material = 2131165219;
		abc_ic_commit_search_api_mtrl_alpha = 2131165222;
		abc_ic_menu_copy_mtrl_am_alpha = 2131165224;
		abc_ic_menu_cut_mtrl_alpha = 2131165225;
		abc_ic_menu_paste_mtrl_am_alpha = 2131165227;
		abc_ic_menu_selectall_mtrl_alpha = 2131165228;
		abc_ic_menu_share_mtrl_alpha = 2131165229;
		abc_list_divider_mtrl_alpha = 2131165241;
		abc_menu_hardkey_panel_mtrl_mult = 2131165252;
		abc_popup_background_mtrl_mult = 2131165253;
		abc_ratingbar_indicator_material = 2131165254;
		abc_ratingbar_material = 2131165255;
		abc_ratingbar_small_material = 2131165256;
		abc_seekbar_thumb_material = 2131165262;
		abc_seekbar_tick_mark_material = 2131165263;
		abc_seekbar_track_material = 2131165264;
		abc_spinner_mtrl_am_alpha = 2131165265;
		abc_spinner_textfield_background_material = 2131165266;
		abc_switch_thumb_material = 2131165267;
		abc_switch_track_mtrl_alpha = 2131165268;
		abc_tab_indicator_material = 2131165269;
		abc_text_cursor_material = 2131165271;
		abc_text_select_handle_left_mtrl_dark = 2131165272;
		abc_text_select_handle_left_mtrl_light = 2131165273;
		abc_text_select_handle_middle_mtrl_dark = 2131165274;
		abc_text_select_handle_middle_mtrl_light = 2131165275;
		abc_text_select_handle_right_mtrl_dark = 2131165276;
		abc_text_select_handle_right_mtrl_light = 2131165277;
		abc_textfield_activated_mtrl_alpha = 2131165278;
		abc_textfield_default_mtrl_alpha = 2131165279;
		abc_textfield_search_activated_mtrl_alpha = 2131165280;
		abc_textfield_search_default_mtrl_alpha = 2131165281;
		// Sets 2131165282, one below the inline 2131165283 of abc_vector_test, so the static block
		// and the inline initializers together cover that run without overlap.
		abc_textfield_search_material = 2131165282;
	}
}
