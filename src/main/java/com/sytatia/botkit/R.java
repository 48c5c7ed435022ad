package com.sytatia.botkit;

public final class R {

    public static final class attr {
        public static final int freezesAnimation = 2130903249;
        public static final int gifSource = 2130903252;
        public static final int isOpaque = 2130903279;
        public static final int loopCount = 2130903367;
        public static final int metaButtonBarButtonStyle = 2130903372;
        public static final int metaButtonBarStyle = 2130903373;

        private attr() {
        }
    }

    public static final class color {
        public static final int black_overlay = 2131034151;
        public static final int pd_button_text_dark = 2131034263;
        public static final int pd_button_text_light = 2131034264;
        public static final int pd_hyperlink_text = 2131034265;
        public static final int pd_message_digest = 2131034266;
        public static final int pd_message_menuhead = 2131034267;
        public static final int pd_message_menuitem = 2131034268;
        public static final int pd_message_text = 2131034269;
        public static final int pd_message_time = 2131034270;
        public static final int pd_message_title = 2131034271;
        public static final int pd_panel_back = 2131034272;
        public static final int pd_record_cancel = 2131034273;
        public static final int pd_record_finish = 2131034274;
        public static final int pd_record_text = 2131034275;
        public static final int pd_suggestion_back = 2131034276;
        public static final int pd_suggestion_text = 2131034277;

        private color() {
        }
    }

    public static final class drawable {
        public static final int pd_input_audio = 2131165664;
        public static final int pd_input_audio_hi = 2131165665;
        public static final int pd_input_audio_no = 2131165666;
        public static final int pd_input_key = 2131165667;
        public static final int pd_input_key_hi = 2131165668;
        public static final int pd_input_key_no = 2131165669;
        public static final int pd_input_plugin = 2131165670;
        public static final int pd_input_plugin_hi = 2131165671;
        public static final int pd_input_plugin_no = 2131165672;
        public static final int pd_input_record = 2131165673;
        public static final int pd_input_record_hi = 2131165674;
        public static final int pd_input_record_no = 2131165675;
        public static final int pd_input_send = 2131165676;
        public static final int pd_input_send_hi = 2131165677;
        public static final int pd_input_send_no = 2131165678;
        public static final int pd_message_audio_left = 2131165679;
        public static final int pd_message_audio_right = 2131165680;
        public static final int pd_message_bubble_left = 2131165681;
        public static final int pd_message_bubble_right = 2131165682;
        public static final int pd_message_menuhead = 2131165683;
        public static final int pd_message_menuitem = 2131165684;
        public static final int pd_message_time = 2131165685;
        public static final int pd_plugin_camera = 2131165686;
        public static final int pd_plugin_camera_hi = 2131165687;
        public static final int pd_plugin_camera_no = 2131165688;
        public static final int pd_plugin_human = 2131165689;
        public static final int pd_plugin_human_hi = 2131165690;
        public static final int pd_plugin_human_no = 2131165691;
        public static final int pd_plugin_message = 2131165692;
        public static final int pd_plugin_message_hi = 2131165693;
        public static final int pd_plugin_message_no = 2131165694;
        public static final int pd_plugin_photo = 2131165695;
        public static final int pd_plugin_photo_hi = 2131165696;
        public static final int pd_plugin_photo_no = 2131165697;
        public static final int pd_portrait_robot = 2131165698;
        public static final int pd_portrait_user = 2131165699;
        public static final int pd_record_back = 2131165700;
        public static final int pd_record_cancel = 2131165701;
        public static final int pd_record_volume_1 = 2131165702;
        public static final int pd_record_volume_2 = 2131165703;
        public static final int pd_record_volume_3 = 2131165704;
        public static final int pd_record_volume_4 = 2131165705;
        public static final int pd_record_volume_5 = 2131165706;
        public static final int pd_record_volume_6 = 2131165707;
        public static final int pd_record_volume_7 = 2131165708;
        public static final int pd_record_volume_8 = 2131165709;

        private drawable() {
        }
    }

    public static final class id {
        public static final int pd_char_fragment = 2131231421;
        public static final int pd_input_audio = 2131231422;
        public static final int pd_input_key = 2131231423;
        public static final int pd_input_plugin = 2131231424;
        public static final int pd_input_record = 2131231425;
        public static final int pd_input_send = 2131231426;
        public static final int pd_input_text = 2131231427;
        public static final int pd_message_back = 2131231428;
        public static final int pd_message_content_back = 2131231429;
        public static final int pd_message_item_cover = 2131231430;
        public static final int pd_message_item_digest = 2131231431;
        public static final int pd_message_item_duration = 2131231432;
        public static final int pd_message_item_image = 2131231433;
        public static final int pd_message_item_title = 2131231434;
        public static final int pd_message_list = 2131231435;
        public static final int pd_message_portrait_l = 2131231436;
        public static final int pd_message_portrait_r = 2131231437;
        public static final int pd_message_time = 2131231438;
        public static final int pd_plgin_back = 2131231439;
        public static final int pd_plgin_item_image = 2131231440;
        public static final int pd_plgin_item_title = 2131231441;
        public static final int pd_record_back = 2131231442;
        public static final int pd_record_state = 2131231443;
        public static final int pd_record_volume = 2131231444;
        public static final int pd_suggestion_list = 2131231445;

        private id() {
        }
    }

    public static final class layout {
        public static final int pd_activity_chat = 2131362043;
        public static final int pd_fragment_chat = 2131362044;
        public static final int pd_item_message = 2131362045;
        public static final int pd_item_message_audio = 2131362046;
        public static final int pd_item_message_image = 2131362047;
        public static final int pd_item_message_menu = 2131362048;
        public static final int pd_item_message_menuhead = 2131362049;
        public static final int pd_item_message_menuitem = 2131362050;
        public static final int pd_item_message_richtext = 2131362051;
        public static final int pd_item_message_text = 2131362052;
        public static final int pd_item_message_tip = 2131362053;
        public static final int pd_item_message_unsupport = 2131362054;
        public static final int pd_item_message_workorder = 2131362055;
        public static final int pd_item_suggestion = 2131362056;
        public static final int pd_view_plugin_item = 2131362057;

        private layout() {
        }
    }

    public static final class string {
        public static final int pd_back = 2131624078;
        public static final int pd_camera = 2131624079;
        public static final int pd_click_here = 2131624080;
        public static final int pd_connecting = 2131624081;
        public static final int pd_connection_closed = 2131624082;
        public static final int pd_connection_failed = 2131624083;
        public static final int pd_file = 2131624084;
        public static final int pd_hold_to_talk = 2131624085;
        public static final int pd_human = 2131624086;
        public static final int pd_message = 2131624087;
        public static final int pd_message_menu = 2131624088;
        public static final int pd_message_recommend = 2131624089;
        public static final int pd_more = 2131624090;
        public static final int pd_photo = 2131624091;
        public static final int pd_release_and_cancel = 2131624092;
        public static final int pd_release_to_cancel = 2131624093;
        public static final int pd_release_to_send = 2131624094;
        public static final int pd_send = 2131624095;
        public static final int pd_slideup_and_cancel = 2131624096;
        public static final int pd_unsupported_message = 2131624097;
        public static final int pd_yesterday = 2131624098;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {R.attr.metaButtonBarButtonStyle, R.attr.metaButtonBarStyle};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;
        public static final int[] GifTextureView = {R.attr.gifSource, R.attr.isOpaque};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = {R.attr.freezesAnimation, R.attr.loopCount};
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;

        private styleable() {
        }
    }

    private R() {
    }
}
