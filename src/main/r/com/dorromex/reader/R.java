package com.dorromex.reader;

public final class R {
    public static final class layout {
        public static final int abc_action_bar_title_item = 2131427328;

        public static final int abc_action_bar_up_container = 2131427329;

        public static final int abc_action_menu_item_layout = 2131427330;

        public static final int abc_action_menu_layout = 2131427331;

        public static final int abc_action_mode_bar = 2131427332;

        public static final int abc_action_mode_close_item_material = 2131427333;

        public static final int abc_activity_chooser_view = 2131427334;

        public static final int abc_activity_chooser_view_list_item = 2131427335;

        public static final int abc_alert_dialog_button_bar_material = 2131427336;

        public static final int abc_alert_dialog_material = 2131427337;

        public static final int abc_alert_dialog_title_material = 2131427338;

        public static final int abc_dialog_title_material = 2131427339;

        public static final int abc_expanded_menu_layout = 2131427340;

        public static final int abc_list_menu_item_checkbox = 2131427341;

        public static final int abc_list_menu_item_icon = 2131427342;

        public static final int abc_list_menu_item_layout = 2131427343;

        public static final int abc_list_menu_item_radio = 2131427344;

        public static final int abc_popup_menu_header_item_layout = 2131427345;

        public static final int abc_popup_menu_item_layout = 2131427346;

        public static final int abc_screen_content_include = 2131427347;

        public static final int abc_screen_simple = 2131427348;

        public static final int abc_screen_simple_overlay_action_mode = 2131427349;

        public static final int abc_screen_toolbar = 2131427350;

        public static final int abc_search_dropdown_item_icons_2line = 2131427351;

        public static final int abc_search_view = 2131427352;

        public static final int abc_select_dialog_material = 2131427353;

        public static final int abc_tooltip = 2131427354;

        public static final int activity_base_html = 2131427355;

        public static final int activity_base_tab = 2131427356;

        public static final int activity_bilboard = 2131427357;

        public static final int activity_book_detail = 2131427358;

        public static final int activity_book_discussion = 2131427359;

        public static final int activity_book_list = 2131427360;

        public static final int activity_book_manage = 2131427361;

        public static final int activity_book_sort = 2131427362;

        public static final int activity_book_sort_list = 2131427363;

        public static final int activity_category = 2131427364;

        public static final int activity_chapter_huanyuan = 2131427365;

        public static final int activity_community = 2131427366;

        public static final int activity_customer_service = 2131427367;

        public static final int activity_declare = 2131427368;

        public static final int activity_detail = 2131427369;

        public static final int activity_discussion_detail = 2131427370;

        public static final int activity_download = 2131427371;

        public static final int activity_file_system = 2131427372;

        public static final int activity_list = 2131427373;

        public static final int activity_main = 2131427374;

        public static final int activity_more_setting = 2131427375;

        public static final int activity_ranking = 2131427376;

        public static final int activity_read = 2131427377;

        public static final int activity_refresh_list = 2131427378;

        public static final int activity_search = 2131427379;

        public static final int activity_splash = 2131427380;

        public static final int activity_test = 2131427381;

        public static final int banner = 2131427382;

        public static final int book_mark_item = 2131427383;

        public static final int check_update_layout = 2131427384;

        public static final int common_dialog = 2131427385;

        public static final int design_bottom_navigation_item = 2131427386;

        public static final int design_bottom_sheet_dialog = 2131427387;

        public static final int design_layout_snackbar = 2131427388;

        public static final int design_layout_snackbar_include = 2131427389;

        public static final int design_layout_tab_icon = 2131427390;

        public static final int design_layout_tab_text = 2131427391;

        public static final int design_menu_item_action_area = 2131427392;

        public static final int design_navigation_item = 2131427393;

        public static final int design_navigation_item_header = 2131427394;

        public static final int design_navigation_item_separator = 2131427395;

        public static final int design_navigation_item_subheader = 2131427396;

        public static final int design_navigation_menu = 2131427397;

        public static final int design_navigation_menu_item = 2131427398;

        public static final int design_text_input_password_icon = 2131427399;

        public static final int dialog_collect_tip = 2131427400;

        public static final int dialog_delete = 2131427401;

        public static final int dialog_rate_us = 2131427402;

        public static final int dialog_read_setting = 2131427403;

        public static final int dialog_recycler = 2131427404;

        public static final int dialog_sex_choose = 2131427405;

        public static final int footer_book_shelf = 2131427406;

        public static final int footer_book_shelf_ = 2131427407;

        public static final int fragment_bookshelf = 2131427408;

        public static final int fragment_category = 2131427409;

        public static final int fragment_community = 2131427410;

        public static final int fragment_file_category = 2131427411;

        public static final int fragment_find = 2131427412;

        public static final int fragment_list = 2131427413;

        public static final int fragment_local_book = 2131427414;

        public static final int fragment_me = 2131427415;

        public static final int fragment_ranking = 2131427416;

        public static final int fragment_refresh_list = 2131427417;

        public static final int fragment_scroll_refresh_list = 2131427418;

        public static final int fragment_similar = 2131427419;

        public static final int fragment_store = 2131427420;

        public static final int header_book_list_detail = 2131427421;

        public static final int header_disc_detail = 2131427422;

        public static final int header_disc_review_detail = 2131427423;

        public static final int item_banner = 2131427424;

        public static final int item_billboard_group = 2131427425;

        public static final int item_billborad_child = 2131427426;

        public static final int item_book = 2131427427;

        public static final int item_book_brief = 2131427428;

        public static final int item_book_list_info = 2131427429;

        public static final int item_book_manage_coll_book = 2131427430;

        public static final int item_book_movie_first = 2131427431;

        public static final int item_book_movie_others = 2131427432;

        public static final int item_category = 2131427433;

        public static final int item_chapter_huanyuan = 2131427434;

        public static final int item_coll_book = 2131427435;

        public static final int item_comment = 2131427436;

        public static final int item_disc_comment = 2131427437;

        public static final int item_disc_review = 2131427438;

        public static final int item_download = 2131427439;

        public static final int item_empty_view = 2131427440;

        public static final int item_file = 2131427441;

        public static final int item_grid_coll_book = 2131427442;

        public static final int item_horizon_tag = 2131427443;

        public static final int item_hot_comment = 2131427444;

        public static final int item_keyword = 2131427445;

        public static final int item_layout = 2131427446;

        public static final int item_list_layout = 2131427447;

        public static final int item_main_category = 2131427448;

        public static final int item_new_book = 2131427449;

        public static final int item_read_bg = 2131427450;

        public static final int item_read_history = 2131427451;

        public static final int item_recommend_title = 2131427452;

        public static final int item_search_book = 2131427453;

        public static final int item_section = 2131427454;

        public static final int item_selector = 2131427455;

        public static final int item_similar_book = 2131427456;

        public static final int item_sort = 2131427457;

        public static final int item_tab_category = 2131427458;

        public static final int item_tag_child = 2131427459;

        public static final int item_tag_group = 2131427460;

        public static final int layout_disc_detail = 2131427461;

        public static final int layout_disc_detail_comment = 2131427462;

        public static final int layout_scroll_refresh = 2131427463;

        public static final int navigation_header = 2131427464;

        public static final int notification_action = 2131427465;

        public static final int notification_action_tombstone = 2131427466;

        public static final int notification_media_action = 2131427467;

        public static final int notification_media_cancel_action = 2131427468;

        public static final int notification_template_big_media = 2131427469;

        public static final int notification_template_big_media_custom = 2131427470;

        public static final int notification_template_big_media_narrow = 2131427471;

        public static final int notification_template_big_media_narrow_custom = 2131427472;

        public static final int notification_template_custom_big = 2131427473;

        public static final int notification_template_icon_group = 2131427474;

        public static final int notification_template_lines_media = 2131427475;

        public static final int notification_template_media = 2131427476;

        public static final int notification_template_media_custom = 2131427477;

        public static final int notification_template_part_chronometer = 2131427478;

        public static final int notification_template_part_time = 2131427479;

        public static final int qr_code = 2131427480;

        public static final int scroll_title_indicator = 2131427481;

        public static final int select_dialog_item_material = 2131427482;

        public static final int select_dialog_multichoice_material = 2131427483;

        public static final int select_dialog_singlechoice_material = 2131427484;

        public static final int support_simple_spinner_dropdown_item = 2131427485;

        public static final int toolbar = 2131427486;

        public static final int view_easy_recyclerview = 2131427487;

        public static final int view_empty = 2131427488;

        public static final int view_empty_book_shelf = 2131427489;

        public static final int view_error = 2131427490;

        public static final int view_load_more = 2131427491;

        public static final int view_loading = 2131427492;

        public static final int view_net_error = 2131427493;

        public static final int view_nomore = 2131427494;

        public static final int view_refresh_tip = 2131427495;

        public static final int view_selector = 2131427496;
    }

    public static final class menu {
        public static final int menu_book_manage = 2131492864;

        public static final int menu_main = 2131492865;

        public static final int menu_search = 2131492866;

        public static final int navigation = 2131492867;
    }

    public static final class mipmap {
        public static final int bg_me = 2131558400;

        public static final int category = 2131558401;

        public static final int ic_category_describe = 2131558402;

        public static final int ic_drop_down = 2131558403;

        public static final int ic_launcher = 2131558404;

        public static final int ic_launcher_foreground = 2131558405;

        public static final int me = 2131558406;

        public static final int shelf = 2131558407;

        public static final int store = 2131558408;
    }

    public static final class raw {
        public static final int black = 2131623936;

        public static final int black_h = 2131623937;

        public static final int girl = 2131623938;

        public static final int girl_h = 2131623939;

        public static final int skin = 2131623940;

        public static final int skin_h = 2131623941;
    }

    public static final class string {
        public static final int Loading = 2131689472;

        public static final int abc_action_bar_home_description = 2131689473;

        public static final int abc_action_bar_up_description = 2131689474;

        public static final int abc_action_menu_overflow_description = 2131689475;

        public static final int abc_action_mode_done = 2131689476;

        public static final int abc_activity_chooser_view_see_all = 2131689477;

        public static final int abc_activitychooserview_choose_application = 2131689478;

        public static final int abc_capital_off = 2131689479;

        public static final int abc_capital_on = 2131689480;

        public static final int abc_font_family_body_1_material = 2131689481;

        public static final int abc_font_family_body_2_material = 2131689482;

        public static final int abc_font_family_button_material = 2131689483;

        public static final int abc_font_family_caption_material = 2131689484;

        public static final int abc_font_family_display_1_material = 2131689485;

        public static final int abc_font_family_display_2_material = 2131689486;

        public static final int abc_font_family_display_3_material = 2131689487;

        public static final int abc_font_family_display_4_material = 2131689488;

        public static final int abc_font_family_headline_material = 2131689489;

        public static final int abc_font_family_menu_material = 2131689490;

        public static final int abc_font_family_subhead_material = 2131689491;

        public static final int abc_font_family_title_material = 2131689492;

        public static final int abc_search_hint = 2131689493;

        public static final int abc_searchview_description_clear = 2131689494;

        public static final int abc_searchview_description_query = 2131689495;

        public static final int abc_searchview_description_search = 2131689496;

        public static final int abc_searchview_description_submit = 2131689497;

        public static final int abc_searchview_description_voice = 2131689498;

        public static final int abc_shareactionprovider_share_with = 2131689499;

        public static final int abc_shareactionprovider_share_with_application = 2131689500;

        public static final int abc_toolbar_collapse_description = 2131689501;

        public static final int add_tag = 2131689502;

        public static final int add_to_shelf = 2131689503;

        public static final int add_your_like = 2131689504;

        public static final int add_your_like_tips = 2131689505;

        public static final int apk_update = 2131689506;

        public static final int app_name = 2131689507;

        public static final int appbar_scrolling_view_behavior = 2131689508;

        public static final int bottom_sheet_behavior = 2131689509;

        public static final int category = 2131689510;

        public static final int character_counter_pattern = 2131689511;

        public static final int clear_history = 2131689512;

        public static final int common_net_error_toast = 2131689513;

        public static final int contact_us = 2131689514;

        public static final int current_version_name = 2131689515;

        public static final int declare = 2131689516;

        public static final int hello_blank_fragment = 2131689517;

        public static final int hot_search_tip = 2131689518;

        public static final int me = 2131689519;

        public static final int more = 2131689520;

        public static final int nb_alert_rate_us_sure = 2131689521;

        public static final int nb_alert_rate_us_title = 2131689522;

        public static final int nb_alert_remove_ad_content = 2131689523;

        public static final int nb_alert_remove_ad_title = 2131689524;

        public static final int nb_alert_touch_again_to_exit = 2131689525;

        public static final int nb_book_detail_chase_update = 2131689530;

        public static final int nb_book_detail_community = 2131689531;

        public static final int nb_book_detail_give_up = 2131689532;

        public static final int nb_book_detail_hot_comment = 2131689533;

        public static final int nb_book_detail_no_copyright = 2131689534;

        public static final int nb_book_detail_posts_count = 2131689535;

        public static final int nb_book_detail_recommend_book_list = 2131689536;

        public static final int nb_book_detail_start_read = 2131689537;

        public static final int nb_book_message = 2131689526;

        public static final int nb_book_recommend = 2131689527;

        public static final int nb_book_type = 2131689528;

        public static final int nb_book_word = 2131689529;

        public static final int nb_bookshelf_book_not_exist = 2131689538;

        public static final int nb_comment_best_comment = 2131689539;

        public static final int nb_comment_comment_count = 2131689540;

        public static final int nb_comment_empty_comment = 2131689541;

        public static final int nb_comment_floor = 2131689542;

        public static final int nb_comment_like_count = 2131689543;

        public static final int nb_comment_reply_floor = 2131689544;

        public static final int nb_comment_reply_nickname = 2131689545;

        public static final int nb_common_cancel = 2131689546;

        public static final int nb_common_sure = 2131689547;

        public static final int nb_common_tip = 2131689548;

        public static final int nb_dialog_text_boy_story = 2131689549;

        public static final int nb_dialog_text_choose_tip = 2131689550;

        public static final int nb_dialog_text_girl_story = 2131689551;

        public static final int nb_dialog_text_introduce = 2131689552;

        public static final int nb_download_add_succeed = 2131689553;

        public static final int nb_download_chapter_scope = 2131689554;

        public static final int nb_download_complete = 2131689555;

        public static final int nb_download_error = 2131689556;

        public static final int nb_download_exist = 2131689557;

        public static final int nb_download_finish = 2131689558;

        public static final int nb_download_load_all = 2131689559;

        public static final int nb_download_loading = 2131689560;

        public static final int nb_download_pause = 2131689561;

        public static final int nb_download_pausing = 2131689562;

        public static final int nb_download_progress = 2131689563;

        public static final int nb_download_source_error = 2131689564;

        public static final int nb_download_start = 2131689565;

        public static final int nb_download_wait = 2131689566;

        public static final int nb_download_waiting = 2131689567;

        public static final int nb_file_add_shelf = 2131689568;

        public static final int nb_file_add_shelves = 2131689569;

        public static final int nb_file_add_succeed = 2131689570;

        public static final int nb_file_path = 2131689571;

        public static final int nb_file_sub_count = 2131689572;

        public static final int nb_fragment_book_list_collect = 2131689573;

        public static final int nb_fragment_book_list_hot = 2131689574;

        public static final int nb_fragment_book_list_message = 2131689575;

        public static final int nb_fragment_book_list_newest = 2131689576;

        public static final int nb_fragment_community_comment = 2131689577;

        public static final int nb_fragment_community_compose = 2131689578;

        public static final int nb_fragment_community_discussion = 2131689579;

        public static final int nb_fragment_community_girl = 2131689580;

        public static final int nb_fragment_community_help = 2131689581;

        public static final int nb_fragment_find_listen = 2131689582;

        public static final int nb_fragment_find_sort = 2131689583;

        public static final int nb_fragment_find_top = 2131689584;

        public static final int nb_fragment_find_topic = 2131689585;

        public static final int nb_fragment_title_bookshelf = 2131689586;

        public static final int nb_fragment_title_community = 2131689587;

        public static final int nb_fragment_title_find = 2131689588;

        public static final int nb_menu_action_batch_delete = 2131689589;

        public static final int nb_menu_action_batch_manage = 2131689590;

        public static final int nb_menu_action_book_manage = 2131689591;

        public static final int nb_menu_action_book_style_convert = 2131689592;

        public static final int nb_menu_action_cache = 2131689593;

        public static final int nb_menu_action_delete = 2131689594;

        public static final int nb_menu_action_download = 2131689595;

        public static final int nb_menu_action_feedback = 2131689596;

        public static final int nb_menu_action_history = 2131689597;

        public static final int nb_menu_action_login = 2131689598;

        public static final int nb_menu_action_message = 2131689599;

        public static final int nb_menu_action_night_mode = 2131689600;

        public static final int nb_menu_action_rate_us = 2131689601;

        public static final int nb_menu_action_read_history = 2131689602;

        public static final int nb_menu_action_remove_ad = 2131689603;

        public static final int nb_menu_action_scan = 2131689604;

        public static final int nb_menu_action_search = 2131689605;

        public static final int nb_menu_action_setting = 2131689606;

        public static final int nb_menu_action_sim_tra_chinese_switch = 2131689607;

        public static final int nb_menu_action_sync = 2131689608;

        public static final int nb_menu_action_top = 2131689609;

        public static final int nb_menu_action_transfer = 2131689610;

        public static final int nb_menu_action_version = 2131689611;

        public static final int nb_mode_morning = 2131689612;

        public static final int nb_mode_night = 2131689613;

        public static final int nb_net_error_tip = 2131689614;

        public static final int nb_read_brief = 2131689615;

        public static final int nb_read_cache = 2131689616;

        public static final int nb_read_category = 2131689617;

        public static final int nb_read_collect = 2131689618;

        public static final int nb_read_community = 2131689619;

        public static final int nb_read_download = 2131689620;

        public static final int nb_read_huanyuan = 2131689621;

        public static final int nb_read_huanyuan2 = 2131689622;

        public static final int nb_read_no_chapter = 2131689623;

        public static final int nb_read_setting = 2131689624;

        public static final int nb_read_setting_brightness = 2131689625;

        public static final int nb_read_setting_default = 2131689626;

        public static final int nb_read_setting_fontsize = 2131689627;

        public static final int nb_read_setting_mode_full_screen = 2131689628;

        public static final int nb_read_setting_mode_volum_flip = 2131689629;

        public static final int nb_read_setting_page_flip = 2131689630;

        public static final int nb_read_setting_page_flip_cover = 2131689631;

        public static final int nb_read_setting_page_flip_none = 2131689632;

        public static final int nb_read_setting_page_flip_scroll = 2131689633;

        public static final int nb_read_setting_page_flip_simu = 2131689634;

        public static final int nb_read_setting_page_flip_slide = 2131689635;

        public static final int nb_read_setting_screen_mode = 2131689636;

        public static final int nb_read_setting_sys = 2131689637;

        public static final int nb_read_setting_text_intervel = 2131689638;

        public static final int nb_read_setting_theme = 2131689639;

        public static final int nb_review_book_score = 2131689640;

        public static final int nb_review_book_type = 2131689641;

        public static final int nb_review_helpful = 2131689642;

        public static final int nb_review_master_score = 2131689643;

        public static final int nb_review_recommend = 2131689644;

        public static final int nb_review_unhelpful = 2131689645;

        public static final int nb_search_book_brief = 2131689646;

        public static final int nb_sort_book_count = 2131689647;

        public static final int nb_splash_skip = 2131689648;

        public static final int nb_tag_all = 2131689649;

        public static final int nb_tag_boy = 2131689650;

        public static final int nb_tag_girl = 2131689651;

        public static final int nb_tag_sex = 2131689652;

        public static final int nb_title_app = 2131689653;

        public static final int nb_toast_ad_removed = 2131689654;

        public static final int nb_toast_no_ad = 2131689655;

        public static final int nb_user_lv = 2131689656;

        public static final int password_toggle_content_description = 2131689657;

        public static final int path_password_eye = 2131689658;

        public static final int path_password_eye_mask_strike_through = 2131689659;

        public static final int path_password_eye_mask_visible = 2131689660;

        public static final int path_password_strike_through = 2131689661;

        public static final int privacy = 2131689662;

        public static final int read_now = 2131689663;

        public static final int search_his_tip = 2131689664;

        public static final int search_input = 2131689665;

        public static final int search_menu_title = 2131689666;

        public static final int search_other_tip = 2131689667;

        public static final int shelf = 2131689668;

        public static final int status_bar_notification_info_overflow = 2131689669;

        public static final int store = 2131689670;

        public static final int update_cancel = 2131689671;

        public static final int update_discover_new_version = 2131689672;

        public static final int update_download = 2131689673;

        public static final int update_download_now = 2131689674;

        public static final int update_download_sure = 2131689675;

        public static final int update_download_url_is_empty = 2131689676;

        public static final int update_error = 2131689677;

        public static final int update_finish = 2131689678;

        public static final int update_new_version_name = 2131689679;

        public static final int update_new_version_size = 2131689680;
    }

    public static final class xml {
        public static final int file_paths = 2131886080;
    }
}
