package cn.selbelia.wedo.gd.dianluban;

/* AUTO-GENERATED FILE.  DO NOT MODIFY. */
public final class R {
    public static final class array {
        public static final int jazzy_effects=0x7f080000;
    }
    public static final class attr {
        public static final int behindOffset=0x7f010003;
        public static final int behindScrollScale=0x7f010005;
        public static final int behindWidth=0x7f010004;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int shadowDrawable=0x7f010008;
        /**阴影个距离*/
        public static final int shadowWidth=0x7f010009;
        public static final int fadeEnabled=0x7f01000a;
        public static final int fadeDegree=0x7f01000b;
        public static final int selectorEnabled=0x7f01000c;
        public static final int selectorDrawable=0x7f01000d;
        public static final int mode=0x7f010000;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
        public static final int style=0x7f01000e;
        public static final int fadedEnabled=0x7f01000f;
        public static final int outlineEnabled=0x7f010010;
        public static final int outlineColor=0x7f010011;
        public static final int iconSize=0x7f010012;
        public static final int iconMargin=0x7f010013;
        public static final int iconSrc=0x7f010014;
        public static final int duration_max=0x7f010015;
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int white=0x7f050000;
        public static final int openfile=0x7f050002;
        public static final int blue=0x7f050003;
        public static final int blue_dark=0x7f050004;
        public static final int blue_light=0x7f050005;
        /**橙色*/
        public static final int org=0x7f050007;
        public static final int yellow=0x7f050006;
        public static final int bg=0x7f050008;
        public static final int bg2=0x7f050009;
        /**透明色*/
        public static final int transparency=0x7f05000a;
        /**登录框背景色*/
        public static final int login_bg=0x7f05000b;
        public static final int login_tvc=0x7f05000c;
        public static final int zm_red=0x7f05000d;
        public static final int menu_selected=0x7f05000e;
        public static final int unit_text=0x7f05000f;
        public static final int unit_btny=0x7f050010;
        public static final int unit_btn=0x7f050011;
        public static final int unit_btnbg=0x7f050012;
        public static final int holo_blue=0x7f050013;
        public static final int viewfinder_frame=0x7f050014;
        public static final int viewfinder_laser=0x7f050015;
        public static final int viewfinder_mask=0x7f050016;
        public static final int result_image_border=0x7f050017;
        public static final int result_minor_text=0x7f050018;
        public static final int result_points=0x7f050019;
        public static final int result_text=0x7f05001a;
        public static final int result_view=0x7f05001b;
        public static final int possible_result_points=0x7f05001c;
        public static final int gray=0x7f05001d;
        public static final int appbg=0x7f05001e;
        public static final int titlebg=0x7f05001f;
        public static final int loginhint=0x7f050020;
        public static final int logincolor=0x7f050021;
        public static final int versioncolor=0x7f050022;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        /** text*/
        public static final int px16_textsize=0x7f060002;
        /** text*/
        public static final int px20_textsize=0x7f060003;
        /** text*/
        public static final int px24_textsize=0x7f060004;
        /** text*/
        public static final int px28_textsize=0x7f060005;
        /** text*/
        public static final int px30_textsize=0x7f060006;
        /** text*/
        public static final int px36_textsize=0x7f060007;
        /** text*/
        public static final int px40_textsize=0x7f060008;
        /** text*/
        public static final int px48_textsize=0x7f060009;
        /** text*/
        public static final int px72_textsize=0x7f06000a;
        /** text*/
        public static final int px96_textsize=0x7f06000b;
        public static final int menuwitch=0x7f06000c;
        public static final int menushadow=0x7f06000d;
        public static final int dp_1=0x7f06000e;
    }
    public static final class drawable {
        public static final int api_back=0x7f020000;
        public static final int api_bg=0x7f020001;
        public static final int api_ok=0x7f020002;
        public static final int apiselectbg=0x7f020003;
        public static final int applogo=0x7f020004;
        public static final int backdown=0x7f020005;
        public static final int backup=0x7f020006;
        public static final int bg_login=0x7f020007;
        public static final int bg_menu=0x7f020008;
        public static final int bg_toast=0x7f020009;
        public static final int bottomcontral_close=0x7f02000a;
        public static final int bottomcontral_open=0x7f02000b;
        public static final int bottomselect_datebg=0x7f02000c;
        public static final int bottomselect_devicebg=0x7f02000d;
        public static final int btn_sign=0x7f02000e;
        public static final int btn_signy=0x7f02000f;
        public static final int btn_textcolor=0x7f020010;
        public static final int confirmeventbg=0x7f020011;
        public static final int controlinput=0x7f020012;
        public static final int controlip=0x7f020013;
        public static final int controlpsw=0x7f020014;
        public static final int controluser=0x7f020015;
        public static final int datepicker_bg=0x7f020016;
        public static final int delete=0x7f020017;
        public static final int download_pro=0x7f020018;
        public static final int downrate=0x7f020019;
        public static final int dw_address=0x7f02001a;
        public static final int dw_leader=0x7f02001b;
        public static final int dw_name=0x7f02001c;
        public static final int dw_phone=0x7f02001d;
        public static final int dw_phonecalldown=0x7f02001e;
        public static final int dw_phonecallup=0x7f02001f;
        public static final int editbg=0x7f020020;
        public static final int eventbg=0x7f020021;
        public static final int eventread=0x7f020022;
        public static final int eventunread=0x7f020023;
        public static final int ic_camera_enhance_black_24dp=0x7f020024;
        public static final int ic_launcher=0x7f020025;
        public static final int ic_sync_black_24dp=0x7f020026;
        public static final int ico_all=0x7f020027;
        public static final int ico_back=0x7f020028;
        public static final int ico_class=0x7f020029;
        public static final int ico_device=0x7f02002a;
        public static final int ico_svg=0x7f02002b;
        public static final int ico_toast=0x7f02002c;
        public static final int ico_variable=0x7f02002d;
        public static final int ico_variabletype=0x7f02002e;
        public static final int iv_png=0x7f02002f;
        public static final int loadfail=0x7f020030;
        public static final int loading=0x7f020031;
        public static final int loginbg=0x7f020032;
        public static final int logindown=0x7f020033;
        public static final int logining=0x7f020034;
        public static final int logininputbg=0x7f020035;
        public static final int loginup=0x7f020036;
        public static final int menubg=0x7f020037;
        public static final int mm_title_back_btn=0x7f020038;
        public static final int mm_title_back_focused=0x7f020039;
        public static final int mm_title_back_normal=0x7f02003a;
        public static final int mm_title_back_pressed=0x7f02003b;
        public static final int mmtitle_bg_alpha=0x7f02003c;
        public static final int nearread=0x7f02003d;
        public static final int nearunread=0x7f02003e;
        public static final int nologin=0x7f02003f;
        public static final int pf3_11=0x7f020040;
        public static final int pf3_12=0x7f020041;
        public static final int pf3_53=0x7f020042;
        public static final int pf3_55=0x7f020043;
        public static final int pf3_56=0x7f020044;
        public static final int pf3_selector_controltopbutton=0x7f020045;
        public static final int pf3_selector_dw_call=0x7f020046;
        public static final int pf3_selector_login=0x7f020047;
        public static final int pf3_selector_reset=0x7f020048;
        public static final int point_bottom=0x7f020049;
        public static final int point_left=0x7f02004a;
        public static final int point_left_white=0x7f02004b;
        public static final int point_right=0x7f02004c;
        public static final int point_right_pinggureport=0x7f02004d;
        public static final int point_right_white=0x7f02004e;
        public static final int point_top=0x7f02004f;
        public static final int power_more_left=0x7f020050;
        public static final int power_more_right=0x7f020051;
        public static final int psw_bg=0x7f020052;
        public static final int report_left_dw=0x7f020053;
        public static final int report_left_sj=0x7f020054;
        public static final int report_left_we=0x7f020055;
        public static final int selectbg=0x7f020056;
        public static final int selector_apibtn=0x7f020057;
        /**后退&取消 按钮*/
        public static final int selector_back=0x7f020058;
        public static final int selector_quxiao=0x7f020059;
        public static final int selector_sp_2=0x7f02005a;
        /**更新时的 更新按钮*/
        public static final int selector_update=0x7f02005b;
        public static final int selecttreeadapter_count=0x7f02005c;
        public static final int shape_btn_confirmevent=0x7f02005d;
        public static final int shape_contral=0x7f02005e;
        /**按钮*/
        public static final int sp_btnb01=0x7f02005f;
        public static final int sp_btnb01y=0x7f020060;
        public static final int sp_btnb02=0x7f020061;
        public static final int sp_btnb02y=0x7f020062;
        /**启动窗口*/
        public static final int startbg=0x7f020063;
        public static final int startlogo=0x7f020064;
        public static final int update_tip_bg2=0x7f020065;
        /**更新按钮*/
        public static final int updatedown=0x7f020066;
        public static final int updateup=0x7f020067;
        public static final int uprate=0x7f020068;
        public static final int username_bg=0x7f020069;
        public static final int we_all=0x7f02006a;
        public static final int we_xt=0x7f02006b;
        public static final int we_yx=0x7f02006c;
        public static final int wedoloading=0x7f02006d;
        public static final int wedoloadingpic=0x7f02006e;
        public static final int xlistview_arrow=0x7f02006f;
    }
    public static final class id {
        public static final int selected_view=0x7f070000;
        public static final int auto_focus=0x7f070001;
        public static final int decode=0x7f070002;
        public static final int decode_failed=0x7f070003;
        public static final int decode_succeeded=0x7f070004;
        public static final int encode_failed=0x7f070005;
        public static final int encode_succeeded=0x7f070006;
        public static final int launch_product_query=0x7f070007;
        public static final int quit=0x7f070008;
        public static final int restart_preview=0x7f070009;
        public static final int return_scan_result=0x7f07000a;
        public static final int search_book_contents_failed=0x7f07000b;
        public static final int search_book_contents_succeeded=0x7f07000c;
        public static final int left=0x7f07000d;
        public static final int right=0x7f07000e;
        /** 全屏 */
        public static final int fullscreen=0x7f07000f;
        public static final int margin=0x7f070010;
        public static final int none=0x7f070011;
        public static final int accordion=0x7f070012;
        public static final int cubein=0x7f070013;
        public static final int cubeout=0x7f070014;
        public static final int fliphorizontal=0x7f070015;
        public static final int flipvertical=0x7f070016;
        public static final int rotatedown=0x7f070017;
        public static final int rotateup=0x7f070018;
        public static final int stack=0x7f070019;
        public static final int standard=0x7f07001a;
        public static final int tablet=0x7f07001b;
        public static final int zoomin=0x7f07001c;
        public static final int zoomout=0x7f07001d;
        /** 图片区域 */
        public static final int gv_pic=0x7f07001e;
        /** 启动页面*/
        public static final int iv_start=0x7f07001f;
        /** 版本号 */
        public static final int tv_versionname=0x7f070020;
        public static final int fg_main=0x7f070021;
        /** 其他*/
        public static final int fl_other=0x7f070022;
        public static final int jcameraview=0x7f070023;
        public static final int preview_view=0x7f070024;
        public static final int viewfinder_view=0x7f070025;
        public static final int include1=0x7f070026;
        public static final int button_back=0x7f070027;
        public static final int textview_title=0x7f070028;
        public static final int iv_menu=0x7f070029;
        public static final int tv_menu=0x7f07002a;
        public static final int pb_loading=0x7f07002b;
        public static final int tv_loading=0x7f07002c;
        public static final int ll_api=0x7f07002d;
        public static final int tv_api=0x7f07002e;
        public static final int path_ip=0x7f07002f;
        public static final int path_dk=0x7f070030;
        public static final int ll_socket=0x7f070031;
        public static final int tv_socket=0x7f070032;
        public static final int socket_ip=0x7f070033;
        public static final int socket_dk=0x7f070034;
        public static final int ok=0x7f070035;
        public static final int back=0x7f070036;
        public static final int tv_version_now=0x7f070039;
        public static final int tv_version_new=0x7f07003a;
        public static final int btn_update=0x7f07003b;
        public static final int btn_notupdate=0x7f07003c;
        public static final int tv_download=0x7f070037;
        public static final int pb_download=0x7f070038;
        public static final int et_user=0x7f07003d;
        public static final int et_password=0x7f07003e;
        public static final int btn_login=0x7f07003f;
        /** 接口选择设置*/
        public static final int apiselect=0x7f070040;
        public static final int fl_webfragment=0x7f070042;
        public static final int gv_menu=0x7f070041;
        public static final int wv_nomal=0x7f070043;
        public static final int ib_loadfail=0x7f070044;
        public static final int ll_loading=0x7f070045;
        public static final int pb_webview=0x7f070046;
        public static final int tv_progress=0x7f070047;
        /** slidingmenu*/
        public static final int slidingmenumain=0x7f070049;
        public static final int list_item_textview=0x7f070048;
        public static final int ll_toast=0x7f07004a;
        public static final int tv_toast=0x7f07004b;
        public static final int xlistview_footer_content=0x7f07004c;
        public static final int xlistview_footer_progressbar=0x7f07004d;
        /** 脚文本*/
        public static final int xlistview_footer_hint_textview=0x7f07004e;
        /**头部*/
        public static final int xlistview_header_content=0x7f07004f;
        public static final int xlistview_header_text=0x7f070050;
        public static final int xlistview_header_hint_textview=0x7f070051;
        public static final int xlistview_header_time=0x7f070052;
        public static final int xlistview_header_arrow=0x7f070053;
        public static final int xlistview_header_progressbar=0x7f070054;
    }
    public static final class layout {
        public static final int a_selectpicture=0x7f030000;
        public static final int a_startpage=0x7f030001;
        public static final int a_wk=0x7f030002;
        public static final int activity_camera=0x7f030003;
        public static final int activity_capture=0x7f030004;
        public static final int activity_title=0x7f030005;
        public static final int adapter_menu=0x7f030006;
        public static final int d_loading=0x7f030007;
        public static final int dialog_apiselect=0x7f030008;
        public static final int dialog_download=0x7f030009;
        public static final int dialog_update=0x7f03000a;
        public static final int f_login=0x7f03000b;
        public static final int f_menu=0x7f03000c;
        public static final int f_web=0x7f03000d;
        public static final int f_webviewfragment=0x7f03000e;
        public static final int list_item=0x7f03000f;
        public static final int slidingmenumain=0x7f030010;
        public static final int t_toast=0x7f030011;
        public static final int xlistview_footer=0x7f030012;
        public static final int xlistview_header=0x7f030013;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
    }
    public static final class string {
        public static final int xlistview_header_hint_normal=0x7f090000;
        public static final int xlistview_header_hint_ready=0x7f090001;
        public static final int xlistview_header_hint_loading=0x7f090002;
        public static final int xlistview_header_last_time=0x7f090003;
        public static final int xlistview_footer_hint_normal=0x7f090004;
        public static final int xlistview_footer_hint_ready=0x7f090005;
        public static final int changepsw=0x7f090006;
        public static final int changeip=0x7f090007;
        public static final int exit=0x7f090008;
        public static final int logout=0x7f090009;
        public static final int events=0x7f09000a;
        public static final int control=0x7f09000b;
        public static final int svg=0x7f09000c;
        public static final int report=0x7f09000d;
        public static final int map=0x7f09000e;
        public static final int tabpower=0x7f09000f;
        public static final int singlelight=0x7f090010;
        public static final int grouplight=0x7f090011;
        public static final int daylight=0x7f090012;
        public static final int monthlight=0x7f090013;
        public static final int pinggupeak=0x7f090014;
        public static final int hourhistory=0x7f090015;
        public static final int monthhistory=0x7f090016;
        public static final int daytrend=0x7f090017;
        public static final int monthtrend=0x7f090018;
        public static final int contrastcurve=0x7f090019;
        public static final int energysaving=0x7f09001a;
        public static final int gtsetting=0x7f09001b;
        public static final int gtmonthreport=0x7f09001c;
        public static final int realcurve=0x7f09001d;
        public static final int realcurvelist=0x7f09001e;
        public static final int dcscreenreallist=0x7f09001f;
        public static final int workorder=0x7f090020;
        public static final int archives=0x7f090021;
        public static final int pushinfo=0x7f090022;
        public static final int contactlist=0x7f090023;
        public static final int smartReport=0x7f090024;
        public static final int devicepage=0x7f090025;
        public static final int archivesyhlx=0x7f090026;
        public static final int deviceenergy=0x7f090027;
        public static final int frequency=0x7f090028;
        public static final int hitch=0x7f090029;
        public static final int ARrealcurve=0x7f09002a;
        public static final int ARrealcurvelist=0x7f09002b;
        public static final int ARdayhistory=0x7f09002c;
        public static final int appname=0x7f09002d;
        public static final int apktag=0x7f09002e;
        public static final int apkname=0x7f09002f;
        public static final int apipath=0x7f090030;
        public static final int selecttips=0x7f090031;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        /** Application theme. All customizations that are NOT specific to a particular API-level can go here.*/
        public static final int AppTheme=0x7f0a0001;
        public static final int SelectDialog=0x7f0a0002;
        public static final int MyTheme=0x7f0a0003;
        public static final int MyDialogStyle=0x7f0a0004;
        public static final int wedoDialogStyle=0x7f0a0005;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a SlidingMenu.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         *
         *          <tr><td><code>{@link #SlidingMenu_behindOffset cn.selbelia.wedo.gd.dianluban:behindOffset}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_behindScrollScale cn.selbelia.wedo.gd.dianluban:behindScrollScale}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_behindWidth cn.selbelia.wedo.gd.dianluban:behindWidth}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_fadeDegree cn.selbelia.wedo.gd.dianluban:fadeDegree}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_fadeEnabled cn.selbelia.wedo.gd.dianluban:fadeEnabled}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_mode cn.selbelia.wedo.gd.dianluban:mode}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_selectorDrawable cn.selbelia.wedo.gd.dianluban:selectorDrawable}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_selectorEnabled cn.selbelia.wedo.gd.dianluban:selectorEnabled}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_shadowDrawable cn.selbelia.wedo.gd.dianluban:shadowDrawable}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_shadowWidth cn.selbelia.wedo.gd.dianluban:shadowWidth}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_touchModeAbove cn.selbelia.wedo.gd.dianluban:touchModeAbove}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_touchModeBehind cn.selbelia.wedo.gd.dianluban:touchModeBehind}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_viewAbove cn.selbelia.wedo.gd.dianluban:viewAbove}</code></td><td></td></tr>
         *          <tr><td><code>{@link #SlidingMenu_viewBehind cn.selbelia.wedo.gd.dianluban:viewBehind}</code></td><td></td></tr>
         *          </table>
         * @see #SlidingMenu_behindOffset
         * @see #SlidingMenu_behindScrollScale
         * @see #SlidingMenu_behindWidth
         * @see #SlidingMenu_fadeDegree
         * @see #SlidingMenu_fadeEnabled
         * @see #SlidingMenu_mode
         * @see #SlidingMenu_selectorDrawable
         * @see #SlidingMenu_selectorEnabled
         * @see #SlidingMenu_shadowDrawable
         * @see #SlidingMenu_shadowWidth
         * @see #SlidingMenu_touchModeAbove
         * @see #SlidingMenu_touchModeBehind
         * @see #SlidingMenu_viewAbove
         * @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /** @attr name cn.selbelia.wedo.gd.dianluban:behindOffset */
        public static final int SlidingMenu_behindOffset = 3;
        /** @attr name cn.selbelia.wedo.gd.dianluban:behindScrollScale */
        public static final int SlidingMenu_behindScrollScale = 5;
        /** @attr name cn.selbelia.wedo.gd.dianluban:behindWidth */
        public static final int SlidingMenu_behindWidth = 4;
        /** @attr name cn.selbelia.wedo.gd.dianluban:fadeDegree */
        public static final int SlidingMenu_fadeDegree = 11;
        /** @attr name cn.selbelia.wedo.gd.dianluban:fadeEnabled */
        public static final int SlidingMenu_fadeEnabled = 10;
        /** @attr name cn.selbelia.wedo.gd.dianluban:mode */
        public static final int SlidingMenu_mode = 0;
        /** @attr name cn.selbelia.wedo.gd.dianluban:selectorDrawable */
        public static final int SlidingMenu_selectorDrawable = 13;
        /** @attr name cn.selbelia.wedo.gd.dianluban:selectorEnabled */
        public static final int SlidingMenu_selectorEnabled = 12;
        /** @attr name cn.selbelia.wedo.gd.dianluban:shadowDrawable */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**阴影个距离
           @attr name cn.selbelia.wedo.gd.dianluban:shadowWidth
        */
        public static final int SlidingMenu_shadowWidth = 9;
        /** @attr name cn.selbelia.wedo.gd.dianluban:touchModeAbove */
        public static final int SlidingMenu_touchModeAbove = 6;
        /** @attr name cn.selbelia.wedo.gd.dianluban:touchModeBehind */
        public static final int SlidingMenu_touchModeBehind = 7;
        /** @attr name cn.selbelia.wedo.gd.dianluban:viewAbove */
        public static final int SlidingMenu_viewAbove = 1;
        /** @attr name cn.selbelia.wedo.gd.dianluban:viewBehind */
        public static final int SlidingMenu_viewBehind = 2;
        /**
         * Attributes that can be used with a JCameraView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #JCameraView_duration_max cn.selbelia.wedo.gd.dianluban:duration_max}</code></td><td></td></tr>
         * <tr><td><code>{@link #JCameraView_iconMargin cn.selbelia.wedo.gd.dianluban:iconMargin}</code></td><td></td></tr>
         * <tr><td><code>{@link #JCameraView_iconSize cn.selbelia.wedo.gd.dianluban:iconSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #JCameraView_iconSrc cn.selbelia.wedo.gd.dianluban:iconSrc}</code></td><td></td></tr>
         * </table>
         * @see #JCameraView_duration_max
         * @see #JCameraView_iconMargin
         * @see #JCameraView_iconSize
         * @see #JCameraView_iconSrc
         */
        public static final int[] JCameraView = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        /** @attr name cn.selbelia.wedo.gd.dianluban:duration_max */
        public static final int JCameraView_duration_max = 3;
        /** @attr name cn.selbelia.wedo.gd.dianluban:iconMargin */
        public static final int JCameraView_iconMargin = 1;
        /** @attr name cn.selbelia.wedo.gd.dianluban:iconSize */
        public static final int JCameraView_iconSize = 0;
        /** @attr name cn.selbelia.wedo.gd.dianluban:iconSrc */
        public static final int JCameraView_iconSrc = 2;
        /**
         * Attributes that can be used with a JazzyViewPager.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #JazzyViewPager_fadedEnabled cn.selbelia.wedo.gd.dianluban:fadedEnabled}</code></td><td></td></tr>
         * <tr><td><code>{@link #JazzyViewPager_outlineColor cn.selbelia.wedo.gd.dianluban:outlineColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #JazzyViewPager_outlineEnabled cn.selbelia.wedo.gd.dianluban:outlineEnabled}</code></td><td></td></tr>
         * <tr><td><code>{@link #JazzyViewPager_style cn.selbelia.wedo.gd.dianluban:style}</code></td><td></td></tr>
         * </table>
         * @see #JazzyViewPager_fadedEnabled
         * @see #JazzyViewPager_outlineColor
         * @see #JazzyViewPager_outlineEnabled
         * @see #JazzyViewPager_style
         */
        public static final int[] JazzyViewPager = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        /** @attr name cn.selbelia.wedo.gd.dianluban:fadedEnabled */
        public static final int JazzyViewPager_fadedEnabled = 1;
        /** @attr name cn.selbelia.wedo.gd.dianluban:outlineColor */
        public static final int JazzyViewPager_outlineColor = 3;
        /** @attr name cn.selbelia.wedo.gd.dianluban:outlineEnabled */
        public static final int JazzyViewPager_outlineEnabled = 2;
        /** @attr name cn.selbelia.wedo.gd.dianluban:style */
        public static final int JazzyViewPager_style = 0;
    };
};
