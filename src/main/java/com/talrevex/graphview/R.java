package com.talrevex.graphview;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int popup_enter_center = 2130772012;
        public static final int popup_exit_center = 2130772013;

        private anim() {
        }
    }

    public static final class attr {
        public static final int borderThickness = 2130968676;
        public static final int circleBorderColor = 2130968751;
        public static final int innerCircleColor = 2130969066;
        public static final int innerCircleRadius = 2130969067;
        public static final int layoutManager = 2130969109;
        public static final int outerCircleColor = 2130969301;
        public static final int outerCircleRadius = 2130969302;
        public static final int reverseLayout = 2130969383;
        public static final int showOuterCircle = 2130969434;
        public static final int spanCount = 2130969453;
        public static final int stackFromEnd = 2130969459;
        public static final int text = 2130969537;
        public static final int textColor = 2130969561;
        public static final int textLeftPadding = 2130969567;
        public static final int textSize = 2130969569;
        public static final int tickColor = 2130969582;
        public static final int tickThickness = 2130969588;

        private attr() {
        }
    }

    public static final class color {
        public static final int adapter_transaction_line = 2131099676;
        public static final int alert_bg_color = 2131099677;
        public static final int draw_10_line = 2131100049;
        public static final int draw_20_line = 2131100050;
        public static final int price_fallen = 2131100408;
        public static final int price_fallen2 = 2131100409;
        public static final int price_fallen3 = 2131100410;
        public static final int price_fallen4 = 2131100411;
        public static final int price_reference = 2131100416;
        public static final int price_rise = 2131100417;
        public static final int price_rise2 = 2131100418;
        public static final int price_rise3 = 2131100419;
        public static final int price_rise4 = 2131100420;
        public static final int price_shader_color1 = 2131100421;
        public static final int price_shader_color2 = 2131100422;
        public static final int price_shader_color3 = 2131100423;
        public static final int price_shader_rise_end = 2131100424;
        public static final int price_shader_rise_start = 2131100425;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165263;
        public static final int activity_vertical_margin = 2131165264;
        public static final int dp0 = 2131165377;
        public static final int dp1 = 2131165378;
        public static final int dp10 = 2131165379;
        public static final int dp100 = 2131165380;
        public static final int dp110 = 2131165381;
        public static final int dp12 = 2131165382;
        public static final int dp120 = 2131165383;
        public static final int dp125 = 2131165384;
        public static final int dp130 = 2131165385;
        public static final int dp137 = 2131165386;
        public static final int dp14 = 2131165387;
        public static final int dp140 = 2131165388;
        public static final int dp15 = 2131165389;
        public static final int dp150 = 2131165390;
        public static final int dp155 = 2131165391;
        public static final int dp16 = 2131165392;
        public static final int dp160 = 2131165393;
        public static final int dp170 = 2131165394;
        public static final int dp175 = 2131165395;
        public static final int dp18 = 2131165396;
        public static final int dp180 = 2131165397;
        public static final int dp190 = 2131165398;
        public static final int dp2 = 2131165399;
        public static final int dp20 = 2131165400;
        public static final int dp200 = 2131165401;
        public static final int dp210 = 2131165402;
        public static final int dp220 = 2131165403;
        public static final int dp23 = 2131165404;
        public static final int dp230 = 2131165405;
        public static final int dp24 = 2131165406;
        public static final int dp240 = 2131165407;
        public static final int dp25 = 2131165408;
        public static final int dp250 = 2131165409;
        public static final int dp270 = 2131165410;
        public static final int dp28 = 2131165411;
        public static final int dp280 = 2131165412;
        public static final int dp290 = 2131165413;
        public static final int dp295 = 2131165414;
        public static final int dp3 = 2131165415;
        public static final int dp30 = 2131165416;
        public static final int dp300 = 2131165417;
        public static final int dp310 = 2131165418;
        public static final int dp317 = 2131165419;
        public static final int dp320 = 2131165420;
        public static final int dp330 = 2131165421;
        public static final int dp35 = 2131165422;
        public static final int dp360 = 2131165423;
        public static final int dp370 = 2131165424;
        public static final int dp4 = 2131165425;
        public static final int dp40 = 2131165426;
        public static final int dp43 = 2131165427;
        public static final int dp45 = 2131165428;
        public static final int dp5 = 2131165429;
        public static final int dp50 = 2131165430;
        public static final int dp55 = 2131165431;
        public static final int dp6 = 2131165432;
        public static final int dp60 = 2131165433;
        public static final int dp65 = 2131165434;
        public static final int dp7 = 2131165435;
        public static final int dp70 = 2131165436;
        public static final int dp75 = 2131165437;
        public static final int dp8 = 2131165438;
        public static final int dp80 = 2131165439;
        public static final int dp85 = 2131165440;
        public static final int dp90 = 2131165441;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165460;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165461;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165462;
        public static final int sp10 = 2131165728;
        public static final int sp11 = 2131165729;
        public static final int sp12 = 2131165730;
        public static final int sp13 = 2131165731;
        public static final int sp14 = 2131165732;
        public static final int sp15 = 2131165733;
        public static final int sp16 = 2131165734;
        public static final int sp17 = 2131165735;
        public static final int sp18 = 2131165736;
        public static final int sp20 = 2131165737;
        public static final int sp22 = 2131165738;
        public static final int sp24 = 2131165739;
        public static final int sp25 = 2131165740;
        public static final int sp28 = 2131165741;
        public static final int sp30 = 2131165742;
        public static final int sp34 = 2131165743;
        public static final int sp35 = 2131165744;
        public static final int sp50 = 2131165745;
        public static final int sp70 = 2131165746;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_alarm_button1 = 2131230846;
        public static final int bg_alarm_button2 = 2131230847;
        public static final int bg_alarm_button3 = 2131230848;
        public static final int bg_alarm_msg = 2131230849;
        public static final int bg_radius_gray = 2131230869;
        public static final int bg_storke_gray = 2131230871;
        public static final int btn_up_menu_select = 2131230918;
        public static final int frame_yellow = 2131231231;
        public static final int ic_launcher_background = 2131231292;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131296350;
        public static final int adapter_app_icon = 2131296364;
        public static final int adapter_app_layout = 2131296365;
        public static final int adapter_app_name = 2131296366;
        public static final int adapter_galleryview_image = 2131296367;
        public static final int adapter_galleryview_latout = 2131296368;
        public static final int adapter_list_transaction_amount = 2131296369;
        public static final int adapter_list_transaction_buy = 2131296370;
        public static final int adapter_list_transaction_layout = 2131296371;
        public static final int adapter_list_transaction_line = 2131296372;
        public static final int adapter_list_transaction_price = 2131296373;
        public static final int adapter_list_transaction_sell = 2131296374;
        public static final int adapter_list_transaction_time = 2131296375;
        public static final int adapter_photo_image = 2131296376;
        public static final int adapter_photo_latout = 2131296377;
        public static final int adapter_photo_text = 2131296378;
        public static final int appmanager_button = 2131296421;
        public static final int appmanager_uilistview = 2131296422;
        public static final int edit_alart_button1 = 2131297243;
        public static final int edit_alart_button2 = 2131297244;
        public static final int edit_alart_editview = 2131297245;
        public static final int edit_alart_layout_button = 2131297246;
        public static final int edit_alart_msg = 2131297247;
        public static final int error_alart_button1 = 2131297292;
        public static final int error_alart_button2 = 2131297293;
        public static final int error_alart_layout_button = 2131297294;
        public static final int error_alart_line = 2131297295;
        public static final int error_alart_msg = 2131297296;
        public static final int gallery_galleryview = 2131297463;
        public static final int header = 2131297687;
        public static final int http_textview = 2131297721;
        public static final int item_touch_helper_previous_elevation = 2131297984;
        public static final int mPullDownListView = 2131298242;
        public static final int mUiScrollView = 2131298243;
        public static final int main_uiscrollview = 2131298299;
        public static final int photo_uigridview = 2131298813;
        public static final int player = 2131298834;
        public static final int resolution_imageview = 2131299218;
        public static final int resolution_uilistview = 2131299219;
        public static final int scrollgridview = 2131299318;
        public static final int view_anim_tag_animview = 2131300417;

        private id() {
        }
    }

    public static final class integer {
        public static final int default_text_size = 2131361799;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_appmanager_sample = 2131492892;
        public static final int activity_galleryview = 2131492919;
        public static final int activity_http_sample = 2131492920;
        public static final int activity_native_sample = 2131492939;
        public static final int activity_photo_sample = 2131492959;
        public static final int activity_pulldownlistview_sample = 2131492962;
        public static final int activity_pulldownscrollview_sample = 2131492963;
        public static final int activity_resolution_sample = 2131492966;
        public static final int activity_scrollgridview_smaple = 2131492969;
        public static final int activity_uilistview_sample = 2131492975;
        public static final int adapter_applist = 2131492981;
        public static final int adapter_galleryview = 2131492982;
        public static final int adapter_list_transaction = 2131492983;
        public static final int adapter_photo = 2131492984;
        public static final int view_anim_tag = 2131493643;
        public static final int view_edit_alart = 2131493644;
        public static final int view_error_alart = 2131493645;
        public static final int view_error_alart2 = 2131493646;
        public static final int view_error_alart_w = 2131493647;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623939;
        public static final int ico_arrow_down = 2131623943;
        public static final int ico_arrow_up = 2131623944;
        public static final int test10 = 2131623954;
        public static final int test3 = 2131623955;
        public static final int test4 = 2131623956;
        public static final int test5 = 2131623957;
        public static final int test6 = 2131623958;
        public static final int test7 = 2131623959;
        public static final int test8 = 2131623960;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131820661;
        public static final int app_name = 2131820716;
        public static final int device_type = 2131820930;
        public static final int hello_world = 2131821015;
        public static final int transaction_header_amount = 2131821730;
        public static final int transaction_header_buy = 2131821731;
        public static final int transaction_header_price = 2131821732;
        public static final int transaction_header_sell = 2131821733;
        public static final int transaction_header_time = 2131821734;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131886088;
        public static final int AppTheme = 2131886089;
        public static final int dialogStyle = 2131886990;
        public static final int progressDStyle = 2131887009;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleCheckbox_borderThickness = 0;
        public static final int CircleCheckbox_ccbTickColor = 1;
        public static final int CircleCheckbox_circleBorderColor = 2;
        public static final int CircleCheckbox_innerCircleColor = 3;
        public static final int CircleCheckbox_innerCircleRadius = 4;
        public static final int CircleCheckbox_outerCircleColor = 5;
        public static final int CircleCheckbox_outerCircleRadius = 6;
        public static final int CircleCheckbox_showOuterCircle = 7;
        public static final int CircleCheckbox_text = 8;
        public static final int CircleCheckbox_textColor = 9;
        public static final int CircleCheckbox_textLeftPadding = 10;
        public static final int CircleCheckbox_textSize = 11;
        public static final int CircleCheckbox_tickThickness = 12;
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] CircleCheckbox = {R.attr.borderThickness, 2130968718, R.attr.circleBorderColor, R.attr.innerCircleColor, R.attr.innerCircleRadius, R.attr.outerCircleColor, R.attr.outerCircleRadius, R.attr.showOuterCircle, R.attr.text, R.attr.textColor, R.attr.textLeftPadding, R.attr.textSize, R.attr.tickThickness};
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};

        private styleable() {
        }
    }
}
