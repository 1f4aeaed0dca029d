package com.galmebex.tools.snslogin;

public final class R {

    private R() {

    }

    public static final class anim {
        public static final int nomove = 2130772037;
        public static final int select_frame_slide_down = 2130772044;
        public static final int select_frame_slide_up = 2130772045;
        public static final int slide_bottom_to_top = 2130772046;
        public static final int slide_left_to_right = 2130772047;
        public static final int slide_right_to_left = 2130772048;
        public static final int slide_top_to_bottom = 2130772049;
        public static final int slide_up_from_bottom = 2130772051;

        private anim() {

        }
    }

    public static final class attr {
        public static final int btn_icon = 2130903189;

        private attr() {

        }
    }

    public static final class color {
        public static final int White = 2131034131;
        public static final int account_icon_color1 = 2131034159;
        public static final int account_icon_color2 = 2131034160;
        public static final int account_icon_color3 = 2131034161;
        public static final int account_icon_color4 = 2131034162;
        public static final int member_binding_gray_checkbox = 2131035080;
        public static final int member_binding_gray_selector = 2131035081;
        public static final int member_list_fb = 2131035082;
        public static final int member_list_line = 2131035083;
        public static final int member_page_C1 = 2131035084;
        public static final int member_page_C2 = 2131035085;
        public static final int member_page_C3 = 2131035086;
        public static final int member_page_C4 = 2131035087;
        public static final int member_page_C5 = 2131035088;
        public static final int member_page_C6 = 2131035089;
        public static final int member_page_bar = 2131035090;
        public static final int member_page_color1 = 2131035091;
        public static final int member_page_color2 = 2131035092;
        public static final int member_page_color3 = 2131035093;
        public static final int member_page_color4 = 2131035094;
        public static final int member_page_color5 = 2131035095;
        public static final int member_page_color6 = 2131035096;
        public static final int member_page_color7 = 2131035097;
        public static final int member_page_color8 = 2131035098;
        public static final int member_page_color_red = 2131035099;
        public static final int member_page_color_white = 2131035100;
        public static final int member_page_line_color = 2131035101;
        public static final int native_mode_gray1 = 2131035157;
        public static final int native_mode_gray3 = 2131035158;
        public static final int native_mode_gray5 = 2131035159;
        public static final int native_mode_gray6 = 2131035160;
        public static final int native_mode_gray7 = 2131035161;
        public static final int verify_time1 = 2131035261;
        public static final int verify_time2 = 2131035262;

        private color() {

        }
    }

    public static final class dimen {
        public static final int H1_textSize = 2131099662;
        public static final int H2_textSize = 2131099665;
        public static final int H2_textSize_s = 2131099666;
        public static final int H3_textSize = 2131099669;
        public static final int member_H0 = 2131100586;
        public static final int member_H1 = 2131100587;
        public static final int member_H2 = 2131100588;
        public static final int member_H2_s = 2131100589;
        public static final int member_H3 = 2131100590;
        public static final int member_H4 = 2131100591;
        public static final int member_H5 = 2131100592;
        public static final int member_H6 = 2131100593;
        public static final int member_H6_s = 2131100594;
        public static final int member_H7 = 2131100595;
        public static final int member_H8 = 2131100596;
        public static final int member_binded_detail_margin_top = 2131100597;
        public static final int member_binded_detail_part2_margin_top = 2131100598;
        public static final int member_binded_detail_part3_margin_top = 2131100599;
        public static final int member_binded_margin_side = 2131100600;
        public static final int member_binded_relogin_layout_margin_top = 2131100601;
        public static final int member_binded_relogin_margin_top = 2131100602;
        public static final int member_binded_resend_margin_top = 2131100603;
        public static final int member_binding_checkbox_activeservice_layout = 2131100604;
        public static final int member_binding_checkbox_agree_layout = 2131100605;
        public static final int member_binding_checkbox_subscribe_layout = 2131100606;
        public static final int member_binding_detial_margin_top = 2131100607;
        public static final int member_binding_detial_part2_margin_top = 2131100608;
        public static final int member_binding_detial_part3_margin_top = 2131100609;
        public static final int member_binding_edit_fix_layout_margin_top = 2131100610;
        public static final int member_binding_edit_item_margin_top = 2131100611;
        public static final int member_binding_edit_title_margin_bottom = 2131100612;
        public static final int member_binding_fix__margin_top = 2131100613;
        public static final int member_binding_is_udn_radiobtn_layout_margin_top = 2131100614;
        public static final int member_binding_margin_side = 2131100615;
        public static final int member_binding_not_udn_radiobtn_layout_margin_top = 2131100616;
        public static final int member_binding_not_udn_select_frame_margin_bottom = 2131100617;
        public static final int member_binding_password_edit_textsize = 2131100618;
        public static final int member_binding_select_padding_top = 2131100619;
        public static final int member_binding_submit_layout_margin_bottom = 2131100620;
        public static final int member_binding_submit_layout_margin_top = 2131100621;
        public static final int member_binding_udn_check_title_top = 2131100622;
        public static final int member_list_appicon_margin_bottom = 2131100623;
        public static final int member_list_bar_margin_side = 2131100624;
        public static final int member_list_bar_margin_top = 2131100625;
        public static final int member_list_fb_btn_margin_bottom = 2131100626;
        public static final int member_list_fb_btn_margin_left = 2131100627;
        public static final int member_list_fb_btn_margin_right = 2131100628;
        public static final int member_list_fb_btn_padding_bottom = 2131100629;
        public static final int member_list_fb_btn_padding_top = 2131100630;
        public static final int member_list_google_btn_margin_bottom = 2131100631;
        public static final int member_list_google_btn_margin_left = 2131100632;
        public static final int member_list_google_btn_margin_right = 2131100633;
        public static final int member_list_google_btn_padding_bottom = 2131100634;
        public static final int member_list_google_btn_padding_top = 2131100635;
        public static final int member_list_line_btn_margin_bottom = 2131100636;
        public static final int member_list_line_btn_margin_left = 2131100637;
        public static final int member_list_line_btn_margin_right = 2131100638;
        public static final int member_list_line_btn_padding_bottom = 2131100639;
        public static final int member_list_line_btn_padding_top = 2131100640;
        public static final int member_list_udn_btn_margin_bottom = 2131100641;
        public static final int member_list_udn_btn_margin_left = 2131100642;
        public static final int member_list_udn_btn_margin_right = 2131100643;
        public static final int member_list_udn_btn_padding_bottom = 2131100644;
        public static final int member_list_udn_btn_padding_top = 2131100645;

        private dimen() {

        }
    }

    public static final class drawable {
        public static final int bg_udnbobo = 2131165390;
        public static final int btn_account_remove = 2131165394;
        public static final int btn_checkbox_off = 2131165404;
        public static final int btn_checkbox_on = 2131165405;
        public static final int btn_circle = 2131165408;
        public static final int btn_circle_shadow = 2131165409;
        public static final int btn_shape_corners = 2131165433;
        public static final int btn_shape_corners1 = 2131165434;
        public static final int button_rounded_5_black = 2131165447;
        public static final int button_rounded_5_white = 2131165448;
        public static final int close = 2131165455;
        public static final int close1 = 2131165456;
        public static final int close2 = 2131165457;
        public static final int edittext_bg = 2131165508;
        public static final int edittext_member_binding = 2131165509;
        public static final int gray1_roundedcorners_4 = 2131165518;
        public static final int ic_close = 2131165534;
        public static final int ic_view_off = 2131165556;
        public static final int ic_view_on = 2131165557;
        public static final int icon_account_color1 = 2131165560;
        public static final int icon_account_color2 = 2131165561;
        public static final int icon_account_color3 = 2131165562;
        public static final int icon_account_color4 = 2131165563;
        public static final int icon_accountcheck = 2131165564;
        public static final int icon_add = 2131165565;
        public static final int icon_agree = 2131165566;
        public static final int icon_back = 2131165569;
        public static final int icon_cancel = 2131165572;
        public static final int icon_checkemail = 2131165576;
        public static final int icon_email = 2131165588;
        public static final int icon_extend = 2131165589;
        public static final int icon_fb = 2131165591;
        public static final int icon_line = 2131165594;
        public static final int icon_person = 2131165601;
        public static final int icon_phone = 2131165602;
        public static final int icon_pw = 2131165604;
        public static final int icon_udn = 2131165614;
        public static final int icon_username = 2131165615;
        public static final int login_facebook = 2131165625;
        public static final int login_google = 2131165626;
        public static final int logo_economic = 2131165627;
        public static final int logo_story = 2131165631;
        public static final int member_icon_fb = 2131165660;
        public static final int member_icon_google = 2131165661;
        public static final int textview_border = 2131165771;
        public static final int textview_border_error = 2131165772;
        public static final int textview_member_binded_relogin = 2131165773;
        public static final int textview_member_binding_selector_off = 2131165774;
        public static final int textview_member_binding_selector_on = 2131165775;
        public static final int textview_member_binding_submit = 2131165776;
        public static final int textview_member_list_fb = 2131165777;
        public static final int textview_member_list_line = 2131165778;
        public static final int textview_member_list_udn = 2131165779;
        public static final int udnnews_icon = 2131165798;

        private drawable() {

        }
    }

    public static final class id {
        public static final int accountListView = 2131230778;
        public static final int account_add = 2131230779;
        public static final int account_check = 2131230780;
        public static final int account_divider = 2131230781;
        public static final int account_email = 2131230782;
        public static final int account_icon = 2131230783;
        public static final int account_layout = 2131230784;
        public static final int account_remove = 2131230785;
        public static final int back = 2131230889;
        public static final int blank_view = 2131230919;
        public static final int btn_login = 2131230952;
        public static final int btn_udn_forgotPwd = 2131230964;
        public static final int btn_udn_register = 2131230965;
        public static final int button_AddUdnAccount = 2131230969;
        public static final int button_confirm = 2131230970;
        public static final int button_submit = 2131230971;
        public static final int button_udnLogin = 2131230972;
        public static final int button_udnLogout = 2131230973;
        public static final int editAccount = 2131231200;
        public static final int editCode = 2131231201;
        public static final int editPassword = 2131231202;
        public static final int editText_udn_account = 2131231203;
        public static final int editText_udn_email = 2131231204;
        public static final int editText_udn_email_or_phone = 2131231205;
        public static final int editText_udn_new_password = 2131231206;
        public static final int editText_udn_password = 2131231207;
        public static final int editText_udn_phone = 2131231208;
        public static final int editText_udn_real_name = 2131231209;
        public static final int email_divider = 2131231221;
        public static final int email_layout = 2131231222;
        public static final int fb_account = 2131231249;
        public static final int fb_check_fragment = 2131231250;
        public static final int fb_fragment = 2131231252;
        public static final int forgot_password = 2131231275;
        public static final int forgot_password_udnLicense = 2131231276;
        public static final int fragment_layout = 2131231282;
        public static final int headLayout = 2131231319;
        public static final int icon_cancel = 2131231395;
        public static final int icon_manage = 2131231411;
        public static final int imageView_toggle_password_visibility = 2131231439;
        public static final int imageView_toggle_password_visibility_rl = 2131231440;
        public static final int imgBtn_back = 2131231445;
        public static final int imgBtn_checkMessage = 2131231446;
        public static final int imgBtn_close = 2131231447;
        public static final int imgBtn_facebook = 2131231448;
        public static final int imgBtn_google = 2131231449;
        public static final int loading_overlay = 2131231623;
        public static final int mScrollView = 2131231639;
        public static final int member_binded_check_email = 2131231697;
        public static final int member_binded_relogin = 2131231698;
        public static final int member_binded_relogin_hint = 2131231699;
        public static final int member_binded_resend = 2131231700;
        public static final int member_binded_resend_hint = 2131231701;
        public static final int member_binded_thank = 2131231702;
        public static final int member_binding_check_password_edit = 2131231703;
        public static final int member_binding_check_udn_radiobtn_layout = 2131231704;
        public static final int member_binding_checkbox_agree = 2131231705;
        public static final int member_binding_checkbox_agree_text = 2131231706;
        public static final int member_binding_checkbox_subscribe = 2131231707;
        public static final int member_binding_edit_title = 2131231708;
        public static final int member_binding_email_edit = 2131231709;
        public static final int member_binding_email_password_frame = 2131231710;
        public static final int member_binding_fb_account = 2131231711;
        public static final int member_binding_fb_account_layout = 2131231712;
        public static final int member_binding_fb_account_title = 2131231713;
        public static final int member_binding_forgot_email = 2131231714;
        public static final int member_binding_forgot_password = 2131231715;
        public static final int member_binding_forgot_temp = 2131231716;
        public static final int member_binding_is_udn_radiobtn = 2131231717;
        public static final int member_binding_is_udn_radiobtn_layout = 2131231718;
        public static final int member_binding_layout = 2131231719;
        public static final int member_binding_not_udn_radiobtn = 2131231720;
        public static final int member_binding_not_udn_radiobtn_layout = 2131231721;
        public static final int member_binding_not_udn_select_frame = 2131231722;
        public static final int member_binding_password_edit = 2131231723;
        public static final int member_binding_phone_edit = 2131231724;
        public static final int member_binding_submit = 2131231725;
        public static final int member_binding_udn_check_title = 2131231726;
        public static final int member_binding_under_select_frame = 2131231727;
        public static final int member_list_fb_btn = 2131231731;
        public static final int member_list_fragment = 2131231732;
        public static final int member_list_google_btn = 2131231733;
        public static final int member_list_line_btn = 2131231734;
        public static final int member_list_native_layout = 2131231735;
        public static final int member_list_udn_btn = 2131231736;
        public static final int member_native_verify_tv = 2131231738;
        public static final int member_page_account_error_tv = 2131231739;
        public static final int member_page_bar = 2131231740;
        public static final int member_page_bar_close_btn = 2131231741;
        public static final int member_page_bar_layout = 2131231742;
        public static final int member_page_bar_title = 2131231743;
        public static final int member_page_enter_new_password_tv = 2131231744;
        public static final int member_page_enter_real_name_tv = 2131231745;
        public static final int member_page_forgot_password_text = 2131231746;
        public static final int member_page_login_button = 2131231747;
        public static final int member_page_login_member = 2131231748;
        public static final int member_page_login_member_tv = 2131231749;
        public static final int member_page_new_password_error_tv = 2131231750;
        public static final int member_page_password_error_text = 2131231751;
        public static final int member_page_previous_step = 2131231752;
        public static final int member_page_register_button = 2131231753;
        public static final int member_page_register_new_member = 2131231754;
        public static final int member_page_resend = 2131231755;
        public static final int member_page_resend_activation_text = 2131231756;
        public static final int member_page_resend_email_if_not_received = 2131231757;
        public static final int member_page_security_prompt_error_tv = 2131231758;
        public static final int member_page_submit_button = 2131231759;
        public static final int member_page_verification_email = 2131231760;
        public static final int member_page_verification_email_info = 2131231761;
        public static final int member_page_verification_email_sent_to = 2131231762;
        public static final int member_page_verification_info_tv = 2131231763;
        public static final int member_sns_title_or = 2131231764;
        public static final int member_udn_password_title_tv = 2131231767;
        public static final int member_webciew_layout = 2131231768;
        public static final int member_webview = 2131231769;
        public static final int member_webview_native_divider_layout = 2131231770;
        public static final int member_webview_native_fb_login = 2131231771;
        public static final int member_webview_native_google_login = 2131231772;
        public static final int member_webview_native_layout = 2131231773;
        public static final int member_webview_native_udn_login = 2131231774;
        public static final int my_checkbox = 2131231839;
        public static final int native_layout = 2131231843;
        public static final int ok = 2131231891;
        public static final int otpBox1 = 2131231929;
        public static final int otpBox2 = 2131231930;
        public static final int otpBox3 = 2131231931;
        public static final int otpBox4 = 2131231932;
        public static final int otp_container = 2131231933;
        public static final int pages_layout = 2131231947;
        public static final int password_divider = 2131231954;
        public static final int password_editText = 2131231955;
        public static final int password_layout = 2131231956;
        public static final int password_web = 2131231958;
        public static final int phone = 2131231963;
        public static final int phone_divider = 2131231964;
        public static final int radiogroup = 2131232020;
        public static final int register_titleLayout = 2131232041;
        public static final int remove_binding_btn = 2131232047;
        public static final int resendButton = 2131232051;
        public static final int snsLayout = 2131232200;
        public static final int sns_divide = 2131232201;
        public static final int sns_title = 2131232202;
        public static final int test_btn = 2131232308;
        public static final int textView_udnLicense = 2131232335;
        public static final int time = 2131232347;
        public static final int title = 2131232356;
        public static final int title1 = 2131232357;
        public static final int title2 = 2131232358;
        public static final int title_tv = 2131232366;
        public static final int tvBindMsg = 2131232406;
        public static final int txtCode1 = 2131232440;
        public static final int txtCode2 = 2131232441;
        public static final int txtCode3 = 2131232442;
        public static final int txtCode4 = 2131232443;
        public static final int udnLoginLayout = 2131232444;
        public static final int udn_account_icon = 2131232445;
        public static final int udn_account_info = 2131232446;
        public static final int udn_account_title = 2131232447;
        public static final int udn_email_check_icon = 2131232451;
        public static final int udn_email_icon = 2131232452;
        public static final int udn_email_info = 2131232453;
        public static final int udn_email_title = 2131232454;
        public static final int udn_password_icon = 2131232458;
        public static final int udn_password_info = 2131232459;
        public static final int udn_password_title = 2131232460;
        public static final int udn_phone_icon = 2131232461;
        public static final int udn_phone_info = 2131232462;
        public static final int udn_phone_title = 2131232463;
        public static final int your_account = 2131232599;
        public static final int your_fb_account = 2131232600;

        private id() {

        }
    }

    public static final class layout {
        public static final int account_adapter = 2131427356;
        public static final int activity_addaccount = 2131427358;
        public static final int activity_authenticator = 2131427359;
        public static final int activity_forgotpassword = 2131427366;
        public static final int activity_member_list = 2131427370;
        public static final int activity_register = 2131427374;
        public static final int activity_selectaccount = 2131427378;
        public static final int activity_udn_empty = 2131427382;
        public static final int activity_verify = 2131427383;
        public static final int activity_verify_for_app = 2131427384;
        public static final int customized_alert = 2131427427;
        public static final int customized_error_alert = 2131427428;
        public static final int fragment_fb_member = 2131427465;
        public static final int fragment_fb_member_pad = 2131427466;
        public static final int fragment_member = 2131427473;
        public static final int fragment_member_binded = 2131427474;
        public static final int fragment_member_binding = 2131427475;
        public static final int fragment_member_forget_password = 2131427479;
        public static final int fragment_member_list = 2131427480;
        public static final int fragment_member_native = 2131427481;
        public static final int fragment_member_native_email_verify = 2131427482;
        public static final int fragment_member_native_forget_password_verify_mobile = 2131427483;
        public static final int fragment_member_native_register_mobile = 2131427484;
        public static final int fragment_member_native_resend_activation = 2131427485;
        public static final int fragment_member_register = 2131427486;
        public static final int fragment_member_website = 2131427487;
        public static final int member_page_bar = 2131427545;

        private layout() {

        }
    }

    public static final class string {
        public static final int account_label = 2131820587;
        public static final int alert_message_email_format_error = 2131820615;
        public static final int alert_message_email_is_empty = 2131820616;
        public static final int alert_message_password_is_empty = 2131820617;
        public static final int alert_message_password_less_six = 2131820618;
        public static final int alert_message_password_more_twenty = 2131820619;
        public static final int alert_message_phone_format_error = 2131820620;
        public static final int alert_message_phone_is_empty = 2131820621;
        public static final int app_name = 2131820628;
        public static final int bind_msg_1 = 2131820631;
        public static final int bind_msg_2 = 2131820632;
        public static final int bind_msg_2_for_udn = 2131820633;
        public static final int facebook_account = 2131820732;
        public static final int facebook_login_setting = 2131820735;
        public static final int fb_error_no_email = 2131820740;
        public static final int fb_login_protocol_scheme3 = 2131820744;
        public static final int fblogin_error_001 = 2131820745;
        public static final int fblogin_error_002 = 2131820746;
        public static final int fblogin_error_default = 2131820747;
        public static final int google_account = 2131820761;
        public static final int google_analytics_page_view = 2131820762;
        public static final int google_login_setting = 2131820767;
        public static final int line_account = 2131820837;
        public static final int line_login_error_002 = 2131820839;
        public static final int line_login_setting = 2131820840;
        public static final int member_bind_error_001 = 2131820888;
        public static final int member_bind_error_002 = 2131820889;
        public static final int member_bind_error_003 = 2131820890;
        public static final int member_bind_error_004 = 2131820891;
        public static final int member_bind_error_S01 = 2131820892;
        public static final int member_bind_error_S05 = 2131820893;
        public static final int member_bind_error_default = 2131820894;
        public static final int member_binded_binding_success = 2131820895;
        public static final int member_binded_check_email = 2131820896;
        public static final int member_binded_forgot_email = 2131820897;
        public static final int member_binded_forgot_password = 2131820898;
        public static final int member_binded_forgot_password1 = 2131820899;
        public static final int member_binded_relogin_btn = 2131820900;
        public static final int member_binded_relogin_hint = 2131820901;
        public static final int member_binded_resend = 2131820902;
        public static final int member_binded_resend_hint = 2131820903;
        public static final int member_binded_thank = 2131820904;
        public static final int member_binding_check_password_hint = 2131820905;
        public static final int member_binding_checkbox_activeservice = 2131820906;
        public static final int member_binding_checkbox_agree = 2131820907;
        public static final int member_binding_checkbox_subscribe = 2131820908;
        public static final int member_binding_detial = 2131820909;
        public static final int member_binding_email_hint = 2131820910;
        public static final int member_binding_identity = 2131820911;
        public static final int member_binding_is_udn_member = 2131820912;
        public static final int member_binding_mail = 2131820913;
        public static final int member_binding_not_register_title = 2131820914;
        public static final int member_binding_not_udn_member = 2131820915;
        public static final int member_binding_password_hint = 2131820916;
        public static final int member_binding_phone_hint = 2131820917;
        public static final int member_binding_register_title = 2131820918;
        public static final int member_binding_submit = 2131820919;
        public static final int member_binding_title = 2131820920;
        public static final int member_binding_udn_check_title = 2131820921;
        public static final int member_list_use_apple = 2131820922;
        public static final int member_list_use_fb = 2131820923;
        public static final int member_list_use_google = 2131820924;
        public static final int member_list_use_line = 2131820925;
        public static final int member_list_use_udn = 2131820926;
        public static final int member_module_version = 2131820931;
        public static final int member_native_mode_title = 2131820932;
        public static final int member_page_account_error = 2131820933;
        public static final int member_page_agree_terms = 2131820934;
        public static final int member_page_bar = 2131820935;
        public static final int member_page_email_or_phone = 2131820936;
        public static final int member_page_email_verification = 2131820937;
        public static final int member_page_enter_new_password = 2131820938;
        public static final int member_page_enter_new_password_error = 2131820939;
        public static final int member_page_enter_real_name = 2131820940;
        public static final int member_page_forgot_or_change_password = 2131820941;
        public static final int member_page_forgot_password_u = 2131820942;
        public static final int member_page_login_member = 2131820943;
        public static final int member_page_password_error = 2131820944;
        public static final int member_page_phone_verification = 2131820945;
        public static final int member_page_please_verify_in_mailbox = 2131820946;
        public static final int member_page_previous_step = 2131820947;
        public static final int member_page_register = 2131820948;
        public static final int member_page_register_member = 2131820949;
        public static final int member_page_register_new_member = 2131820950;
        public static final int member_page_resend = 2131820951;
        public static final int member_page_resend_activation = 2131820952;
        public static final int member_page_resend_activation_info = 2131820953;
        public static final int member_page_resend_activation_u = 2131820954;
        public static final int member_page_resend_email_if_not_received_u = 2131820955;
        public static final int member_page_reset_password_info = 2131820956;
        public static final int member_page_security_prompt_error = 2131820957;
        public static final int member_page_submit_registration = 2131820958;
        public static final int member_page_verification_code_error = 2131820960;
        public static final int member_page_verification_email_password_sent_to = 2131820961;
        public static final int member_page_verification_email_sent_to = 2131820962;
        public static final int member_page_verification_info = 2131820963;
        public static final int member_page_verification_info_1 = 2131820964;
        public static final int member_page_verification_info_2 = 2131820965;
        public static final int member_page_verification_phone_sent_info = 2131820966;
        public static final int member_page_verification_phone_sent_to = 2131820967;
        public static final int member_reg_agree_statement_hint = 2131820968;
        public static final int member_reg_bind_error_001 = 2131820969;
        public static final int member_reg_bind_error_002 = 2131820970;
        public static final int member_reg_bind_error_003 = 2131820971;
        public static final int member_reg_bind_error_004 = 2131820972;
        public static final int member_reg_bind_error_007 = 2131820973;
        public static final int member_reg_bind_error_008 = 2131820974;
        public static final int member_reg_bind_error_009 = 2131820975;
        public static final int member_reg_bind_error_default = 2131820976;
        public static final int member_reg_check_password_hint = 2131820977;
        public static final int member_reg_required_field_hint = 2131820978;
        public static final int member_sns_title = 2131820979;
        public static final int member_udn_account_addition_btn = 2131820980;
        public static final int member_udn_account_addition_title = 2131820981;
        public static final int member_udn_account_dialog_already_haven = 2131820982;
        public static final int member_udn_account_dialog_message = 2131820983;
        public static final int member_udn_account_dialog_result_failed = 2131820984;
        public static final int member_udn_account_dialog_result_success = 2131820985;
        public static final int member_udn_account_manager_addition = 2131820986;
        public static final int member_udn_account_manager_title = 2131820987;
        public static final int member_udn_account_manager_title_cancel = 2131820988;
        public static final int member_udn_account_remove = 2131820989;
        public static final int member_udn_account_title = 2131820990;
        public static final int member_udn_email_hint = 2131820991;
        public static final int member_udn_email_title = 2131820992;
        public static final int member_udn_forgotPassword_confirm = 2131820993;
        public static final int member_udn_forgotPassword_hint = 2131820994;
        public static final int member_udn_forgotPassword_license_text = 2131820995;
        public static final int member_udn_forgotPwd_dialog_confirm = 2131820996;
        public static final int member_udn_forgotPwd_dialog_title = 2131820997;
        public static final int member_udn_forgotPwd_text = 2131820998;
        public static final int member_udn_login_dialog_message = 2131820999;
        public static final int member_udn_login_dialog_result_confirm = 2131821000;
        public static final int member_udn_login_dialog_result_failed = 2131821001;
        public static final int member_udn_login_dialog_result_success = 2131821002;
        public static final int member_udn_login_dialog_title = 2131821003;
        public static final int member_udn_login_text = 2131821004;
        public static final int member_udn_logout_dialog_result = 2131821005;
        public static final int member_udn_logout_text = 2131821006;
        public static final int member_udn_password_hint = 2131821007;
        public static final int member_udn_password_title = 2131821008;
        public static final int member_udn_register_account_hint = 2131821009;
        public static final int member_udn_register_account_info = 2131821010;
        public static final int member_udn_register_account_title = 2131821011;
        public static final int member_udn_register_checkMessage = 2131821012;
        public static final int member_udn_register_confirm = 2131821013;
        public static final int member_udn_register_dialog_confirm = 2131821014;
        public static final int member_udn_register_dialog_message = 2131821015;
        public static final int member_udn_register_dialog_title = 2131821016;
        public static final int member_udn_register_email_hint = 2131821017;
        public static final int member_udn_register_email_info = 2131821018;
        public static final int member_udn_register_email_title = 2131821019;
        public static final int member_udn_register_license_text = 2131821020;
        public static final int member_udn_register_password_hint = 2131821021;
        public static final int member_udn_register_password_info = 2131821022;
        public static final int member_udn_register_password_title = 2131821023;
        public static final int member_udn_register_phone_hint = 2131821024;
        public static final int member_udn_register_phone_info = 2131821025;
        public static final int member_udn_register_phone_title = 2131821026;
        public static final int member_udn_register_success_message = 2131821027;
        public static final int member_udn_register_text = 2131821028;
        public static final int member_udn_title = 2131821029;
        public static final int udnLicense_text = 2131821326;
        public static final int udn_forgot_password_title = 2131821327;
        public static final int udn_register_title = 2131821328;

        private string() {

        }
    }

    public static final class style {
        public static final int DrawerArrowStyle = 2131886388;
        public static final int Member_Theme = 2131886432;

        private style() {

        }
    }

    public static final class xml {
        public static final int authenticator = 2132082690;

        private xml() {

        }
    }

    public static final class styleable {
        public static final int[] FB_LoginButton = {R.attr.btn_icon};
        public static final int FB_LoginButton_btn_icon = 0;

        private styleable() {

        }
    }

}
