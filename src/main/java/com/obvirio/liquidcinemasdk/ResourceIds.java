/*
 * Integer resource IDs written as literals: two array IDs, then named entries whose values rise in
 * declaration order. Most are compile-time constants set where they are declared. A few are blank
 * finals assigned in the static initializer at the end, which makes them ordinary runtime fields.
 * None are read from a generated R class, so they match only a build whose resource numbering
 * gives the same values.
 */
package com.obvirio.liquidcinemasdk;

public final class ResourceIds {
    /**
     * progress_colors is declared first but is one larger than list_devices_2K; both lie far below
     * the values of the entries that follow.
     */
    public static final int progress_colors = 2130903041;


    public static final int list_devices_2K = 2130903040;

	/**
	 * Literal ints like this are compile-time constants that javac copies into every class that
	 * uses them, so changing one requires recompiling those classes. The abc_ entries run in steps
	 * of one from 2131820544 to 2131820582, 39 entries.
	 */
	public static final int	abc_action_bar_home_description                 = 2131820544;
	public static final int	abc_action_bar_up_description                   = 2131820545;
	public static final int	abc_action_menu_overflow_description            = 2131820546;
	public static final int	abc_action_mode_done                            = 2131820547;
	public static final int	abc_activity_chooser_view_see_all               = 2131820548;
	public static final int	abc_activitychooserview_choose_application      = 2131820549;
	public static final int	abc_capital_off                                 = 2131820550;
	public static final int	abc_capital_on                                  = 2131820551;
	public static final int	abc_font_family_body_1_material                 = 2131820552;
	public static final int	abc_font_family_body_2_material                 = 2131820553;
	public static final int	abc_font_family_button_material                 = 2131820554;
	public static final int	abc_font_family_caption_material                = 2131820555;
	public static final int	abc_font_family_display_1_material              = 2131820556;
	public static final int	abc_font_family_display_2_material              = 2131820557;
	public static final int	abc_font_family_display_3_material              = 2131820558;
	public static final int	abc_font_family_display_4_material              = 2131820559;
	public static final int	abc_font_family_headline_material               = 2131820560;
	public static final int	abc_font_family_menu_material                   = 2131820561;
	public static final int	abc_font_family_subhead_material                = 2131820562;
	public static final int	abc_font_family_title_material                  = 2131820563;
	public static final int	abc_menu_alt_shortcut_label                     = 2131820564;
	public static final int	abc_menu_ctrl_shortcut_label                    = 2131820565;
	public static final int	abc_menu_delete_shortcut_label                  = 2131820566;
	public static final int	abc_menu_enter_shortcut_label                   = 2131820567;
	public static final int	abc_menu_function_shortcut_label                = 2131820568;
	public static final int	abc_menu_meta_shortcut_label                    = 2131820569;
	public static final int	abc_menu_shift_shortcut_label                   = 2131820570;
	public static final int	abc_menu_space_shortcut_label                   = 2131820571;
	public static final int	abc_menu_sym_shortcut_label                     = 2131820572;
	public static final int	abc_prepend_shortcut_label                      = 2131820573;
	public static final int	abc_search_hint                                 = 2131820574;
	public static final int	abc_searchview_description_clear                = 2131820575;
	public static final int	abc_searchview_description_query                = 2131820576;
	public static final int	abc_searchview_description_search               = 2131820577;
	public static final int	abc_searchview_description_submit               = 2131820578;
	public static final int	abc_searchview_description_voice                = 2131820579;
	public static final int	abc_shareactionprovider_share_with              = 2131820580;
	public static final int	abc_shareactionprovider_share_with_application  = 2131820581;
	public static final int	abc_toolbar_collapse_description                = 2131820582;
	/**
	 * The values jump from 2131820582 to 2131820605 here, so the numbering is not contiguous and a
	 * new value cannot be found by counting lines.
	 */
	public static final int	appbar_scrolling_view_behavior                  = 2131820605;
	public static final int	back_button_content_description                = 2131820606;
	public static final int	bottom_sheet_behavior                           = 2131820607;
	public static final int	btn_cancel                                      = 2131820608;
	public static final int	btn_update                                      = 2131820609;
	public static final int	buffering                                       = 2131820610;
	public static final int	cancel_button                                   = 2131820611;
	public static final int	cc_button                                       = 2131820612;
	public static final int	character_counter_content_description           = 2131820613;
	public static final int	character_counter_pattern                       = 2131820614;
	/**
	 * close is a blank final; the static block assigns it 2131820615, right after
	 * character_counter_pattern at 2131820614.
	 */
	public static final int	close;
	/**
	 * The dialog_ entries run in steps of one from 2131820641 to 2131820651.
	 */
	public static final int	dialog_button_got_it                            = 2131820641;
	public static final int	dialog_button_open_help_center                  = 2131820642;
	public static final int	dialog_message_incompatible_phone               = 2131820643;
	public static final int	dialog_message_no_cardboard                     = 2131820644;
	public static final int	dialog_title                                    = 2131820645;
	public static final int	dialog_title_incompatible_phone                 = 2131820646;
	public static final int	dialog_title_vr_core_not_enabled                = 2131820647;
	public static final int	dialog_title_vr_core_not_installed              = 2131820648;
	public static final int	dialog_title_warning                            = 2131820649;
	public static final int	dialog_vr_core_not_enabled                      = 2131820650;
	public static final int	dialog_vr_core_not_installed                    = 2131820651;
	public static final int	exit_notification_six_grid                      = 2131820664;
	public static final int	exit_notification_video_play                    = 2131820665;
	public static final int	fab_transformation_scrim_behavior               = 2131820666;
	public static final int	fab_transformation_sheet_behavior               = 2131820667;
	/**
	 * The values skip 2131820668 and 2131820669 between fab_transformation_sheet_behavior and
	 * go_to_playstore_button.
	 */
	public static final int	go_to_playstore_button                          = 2131820670;
	public static final int	go_to_vr_listeners_settings_button              = 2131820671;
	public static final int	gvr_vr_mode_component                           = 2131820672;
	public static final int	hide_bottom_view_on_scroll_behavior             = 2131820674;
	public static final int	insert_VR                                       = 2131820675;
	/**
	 * loading at 2131820720 follows insert_VR at 2131820675, a gap of 45.
	 */
	public static final int loading                                         = 2131820720;
	/**
	 * These two 4K messages are blank finals set to 2131820724 and 2131820725 in the static block;
	 * because they are not compile-time constants, they cannot be used as switch case labels or
	 * annotation values.
	 */
	public static final int message_error_4k_not_supported;
	public static final int message_error_4k_not_supported_or_internet;
	public static final int	message_error_data                              = 2131820726;
	public static final int	message_error_play_no_internet                  = 2131820727;
	public static final int	message_error_title                             = 2131820728;
	public static final int	message_error_update_required                   = 2131820729;
	public static final int	message_error_update_sdk_required               = 2131820730;
	/**
	 * These four variants are assigned 2131820731 through 2131820734 in the static block, filling
	 * the range between message_error_update_sdk_required and
	 * message_error_vimeo_authentication_failure.
	 */
	public static final int message_error_video_not_found;
	public static final int message_error_video_not_found_Live;
	public static final int message_error_video_not_found_deep_link;
	public static final int message_error_video_not_found_local;
	/**
	 * Literal values resume at 2131820735 and rise by one to 2131820738.
	 */
	public static final int	message_error_vimeo_authentication_failure      = 2131820735;
	public static final int	message_error_vimeo_authentication_required     = 2131820736;
	public static final int	message_no_contents                             = 2131820737;
	public static final int	mtrl_chip_close_icon_content_description        = 2131820738;
	/**
	 * no, no_data_found and no_internet are blank finals set to 2131820744, 2131820746 and
	 * 2131820747 in the static block, around the literal no_browser_text at 2131820745.
	 */
	public static final int no;
	public static final int no_browser_text                                 = 2131820745;
	public static final int no_data_found;
	public static final int no_internet;
	/**
	 * password_toggle_content_description and the four path_password_ entries run by one from
	 * 2131820750 to 2131820754.
	 */
	public static final int	password_toggle_content_description             = 2131820750;
	public static final int	path_password_eye                               = 2131820751;
	public static final int	path_password_eye_mask_strike_through           = 2131820752;
	public static final int	path_password_eye_mask_visible                  = 2131820753;
	public static final int	path_password_strike_through                    = 2131820754;
	/**
	 * The photo_ entries run from 2131820756 to 2131820762 with no gap, then
	 * photo_share_no_internet skips to 2131820764.
	 */
	public static final int	photo_delete_confirm                            = 2131820756;
	public static final int	photo_delete_fail                               = 2131820757;
	public static final int	photo_disk_full                                 = 2131820758;
	public static final int	photo_max_reached                               = 2131820759;
	public static final int	photo_no_photos                                 = 2131820760;
	public static final int	photo_read_fail                                 = 2131820761;
	public static final int	photo_share_fail                                = 2131820762;
	public static final int	photo_share_no_internet                         = 2131820764;
	public static final int	place_your_phone_into_cardboard                 = 2131820765;
	public static final int	place_your_viewer_into_viewer_format            = 2131820766;
	/**
	 * The values skip 2131820767 and 2131820768 before release_refresh.
	 */
	public static final int	release_refresh                                 = 2131820769;
	public static final int	rotate_screen                                   = 2131820770;
	public static final int	search_menu_title                               = 2131820771;
	public static final int	settings_button_content_description            = 2131820775;
	public static final int	setup_button                                    = 2131820786;
	public static final int	status_bar_notification_info_overflow           = 2131820799;
	public static final int	switch_viewer_action                            = 2131820801;
	public static final int	switch_viewer_prompt                            = 2131820802;
	/**
	 * unlocked at 2131820834 starts a run of steps of one that ends at vimeo_authentication_failed
	 * at 2131820839.
	 */
	public static final int	unlocked                                        = 2131820834;
	public static final int	upnext_replay                                   = 2131820835;
	public static final int	upnext_share                                    = 2131820836;
	public static final int	upnext_videos                                   = 2131820837;
	public static final int	video_upnext                                    = 2131820838;
	public static final int	vimeo_authentication_failed                     = 2131820839;
	/**
	 * The two vimeo_logout_ entries get 2131820840 and 2131820841 in the static block, between
	 * vimeo_authentication_failed and vimeo_require_pro_message.
	 */
	public static final int vimeo_logout_failed;
	public static final int vimeo_logout_success;
	public static final int	vimeo_require_pro_message                       = 2131820842;
	public static final int	vr_button                                       = 2131820844;
	/**
	 * wait is the last blank final; its static-block value, 2131820845, lies between vr_button and
	 * yes.
	 */
	public static final int wait;
	/**
	 * yes has the highest value in the class, 2131820855.
	 */
	public static final int	yes                                             = 2131820855;

	static {
		close                                      = 2131820615;
		message_error_4k_not_supported             = 2131820724;
		message_error_4k_not_supported_or_internet = 2131820725;
		message_error_video_not_found              = 2131820731;
		message_error_video_not_found_Live         = 2131820732;
		message_error_video_not_found_deep_link    = 2131820733;
		message_error_video_not_found_local        = 2131820734;
		no                                         = 2131820744;
		no_data_found                              = 2131820746;
		no_internet                                = 2131820747;
		vimeo_logout_failed                        = 2131820840;
		vimeo_logout_success                       = 2131820841;
		wait                                       = 2131820845;
	}
}
