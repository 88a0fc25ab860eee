package cn.selbelia.wedointerfacelayer;

public final class R {

    public static final class array {
        public static final int jazzy_effects = 2131230720;
    }

    public static final class attr {
        public static final int behindOffset = 2130771971;
        public static final int behindScrollScale = 2130771973;
        public static final int behindWidth = 2130771972;
        public static final int fadeDegree = 2130771979;
        public static final int fadeEnabled = 2130771978;
        public static final int fadedEnabled = 2130771983;
        public static final int mode = 2130771968;
        public static final int outlineColor = 2130771985;
        public static final int outlineEnabled = 2130771984;
        public static final int selectorDrawable = 2130771981;
        public static final int selectorEnabled = 2130771980;
        public static final int shadowDrawable = 2130771976;
        public static final int shadowWidth = 2130771977;
        public static final int style = 2130771982;
        public static final int touchModeAbove = 2130771974;
        public static final int touchModeBehind = 2130771975;
        public static final int viewAbove = 2130771969;
        public static final int viewBehind = 2130771970;
    }

    public static final class color {
        public static final int bg = 2131034120;
        public static final int bg2 = 2131034121;
        public static final int black = 2131034113;
        public static final int blue = 2131034115;
        public static final int blue_dark = 2131034116;
        public static final int blue_light = 2131034117;
        public static final int holo_blue = 2131034131;
        public static final int login_bg = 2131034123;
        public static final int login_tvc = 2131034124;
        public static final int menu_selected = 2131034126;
        public static final int openfile = 2131034114;
        public static final int org = 2131034119;
        public static final int possible_result_points = 2131034140;
        public static final int result_image_border = 2131034135;
        public static final int result_minor_text = 2131034136;
        public static final int result_points = 2131034137;
        public static final int result_text = 2131034138;
        public static final int result_view = 2131034139;
        public static final int transparency = 2131034122;
        public static final int unit_btn = 2131034129;
        public static final int unit_btnbg = 2131034130;
        public static final int unit_btny = 2131034128;
        public static final int unit_text = 2131034127;
        public static final int viewfinder_frame = 2131034132;
        public static final int viewfinder_laser = 2131034133;
        public static final int viewfinder_mask = 2131034134;
        public static final int white = 2131034112;
        public static final int yellow = 2131034118;
        public static final int zm_red = 2131034125;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int dp_1 = 2131099662;
        public static final int menushadow = 2131099661;
        public static final int menuwitch = 2131099660;
        public static final int px16_textsize = 2131099650;
        public static final int px20_textsize = 2131099651;
        public static final int px24_textsize = 2131099652;
        public static final int px28_textsize = 2131099653;
        public static final int px30_textsize = 2131099654;
        public static final int px36_textsize = 2131099655;
        public static final int px40_textsize = 2131099656;
        public static final int px48_textsize = 2131099657;
        public static final int px72_textsize = 2131099658;
        public static final int px96_textsize = 2131099659;
    }

    public static final class drawable {
        public static final int api_back = 2130837504;
        public static final int api_bg = 2130837505;
        public static final int api_ok = 2130837506;
        public static final int datepicker_bg = 2130837526;
        public static final int ic_launcher = 2130837541;
        public static final int loadfail = 2130837552;
        public static final int mm_title_back_btn = 2130837560;
        public static final int mm_title_back_focused = 2130837561;
        public static final int mm_title_back_normal = 2130837562;
        public static final int mm_title_back_pressed = 2130837563;
        public static final int mmtitle_bg_alpha = 2130837564;
        public static final int update_tip_bg2 = 2130837605;
        public static final int xlistview_arrow = 2130837615;
    }

    public static final class id {
        public static final int accordion = 2131165202;
        public static final int auto_focus = 2131165185;
        public static final int button_back = 2131165223;
        public static final int cubein = 2131165203;
        public static final int cubeout = 2131165204;
        public static final int decode = 2131165186;
        public static final int decode_failed = 2131165187;
        public static final int decode_succeeded = 2131165188;
        public static final int encode_failed = 2131165189;
        public static final int encode_succeeded = 2131165190;
        public static final int fliphorizontal = 2131165205;
        public static final int flipvertical = 2131165206;
        public static final int fullscreen = 2131165199;
        public static final int gv_pic = 2131165214;
        public static final int ib_loadfail = 2131165252;
        public static final int include1 = 2131165222;
        public static final int launch_product_query = 2131165191;
        public static final int left = 2131165197;
        public static final int ll_loading = 2131165253;
        public static final int margin = 2131165200;
        public static final int none = 2131165201;
        public static final int pb_webview = 2131165254;
        public static final int preview_view = 2131165220;
        public static final int quit = 2131165192;
        public static final int restart_preview = 2131165193;
        public static final int return_scan_result = 2131165194;
        public static final int right = 2131165198;
        public static final int rotatedown = 2131165207;
        public static final int rotateup = 2131165208;
        public static final int search_book_contents_failed = 2131165195;
        public static final int search_book_contents_succeeded = 2131165196;
        public static final int selected_view = 2131165184;
        public static final int slidingmenumain = 2131165257;
        public static final int stack = 2131165209;
        public static final int standard = 2131165210;
        public static final int tablet = 2131165211;
        public static final int textview_title = 2131165224;
        public static final int tv_loading = 2131165228;
        public static final int tv_progress = 2131165255;
        public static final int wv_nomal = 2131165251;
        public static final int xlistview_footer_content = 2131165260;
        public static final int xlistview_footer_hint_textview = 2131165262;
        public static final int xlistview_footer_progressbar = 2131165261;
        public static final int xlistview_header_arrow = 2131165267;
        public static final int xlistview_header_content = 2131165263;
        public static final int xlistview_header_hint_textview = 2131165265;
        public static final int xlistview_header_progressbar = 2131165268;
        public static final int xlistview_header_text = 2131165264;
        public static final int xlistview_header_time = 2131165266;
        public static final int zoomin = 2131165212;
        public static final int zoomout = 2131165213;
    }

    public static final class layout {
        public static final int a_selectpicture = 2130903040;
        public static final int activity_capture = 2130903044;
        public static final int activity_title = 2130903045;
        public static final int f_webviewfragment = 2130903054;
        public static final int slidingmenumain = 2130903056;
        public static final int xlistview_footer = 2130903058;
        public static final int xlistview_header = 2130903059;
    }

    public static final class raw {
        public static final int beep = 2130968576;
    }

    public static final class string {
        public static final int xlistview_footer_hint_normal = 2131296260;
        public static final int xlistview_footer_hint_ready = 2131296261;
        public static final int xlistview_header_hint_loading = 2131296258;
        public static final int xlistview_header_hint_normal = 2131296256;
        public static final int xlistview_header_hint_ready = 2131296257;
        public static final int xlistview_header_last_time = 2131296259;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int SelectDialog = 2131361794;
    }

    public static final class styleable {
        public static final int JazzyViewPager_fadedEnabled = 1;
        public static final int JazzyViewPager_outlineColor = 3;
        public static final int JazzyViewPager_outlineEnabled = 2;
        public static final int JazzyViewPager_style = 0;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] JazzyViewPager = {R.attr.style, R.attr.fadedEnabled, R.attr.outlineEnabled, R.attr.outlineColor};
        public static final int[] SlidingMenu = {R.attr.mode, R.attr.viewAbove, R.attr.viewBehind, R.attr.behindOffset, R.attr.behindWidth, R.attr.behindScrollScale, R.attr.touchModeAbove, R.attr.touchModeBehind, R.attr.shadowDrawable, R.attr.shadowWidth, R.attr.fadeEnabled, R.attr.fadeDegree, R.attr.selectorEnabled, R.attr.selectorDrawable};
    }
}
