package com.vellelio.library_tao;

public final class R {

   public static final class anim {
      public static final int anim_alpha_in = 2130968586;
      public static final int anim_alpha_out = 2130968587;
      public static final int anim_popupwindow_in = 2130968588;
      public static final int anim_popupwindow_out = 2130968589;
      public static final int cycle = 2130968590;
      public static final int push_left_in = 2130968593;
      public static final int push_left_out = 2130968594;
      public static final int push_right_in = 2130968595;
      public static final int push_right_out = 2130968596;
      public static final int update_loading_progressbar_anim = 2130968598;
   }

   public static final class attr {
      public static final int border_inside_color = 2130772197;
      public static final int border_outside_color = 2130772198;
      public static final int border_thickness = 2130772196;
      public static final int ptrAdapterViewBackground = 2130772193;
      public static final int ptrAnimationStyle = 2130772189;
      public static final int ptrDrawable = 2130772183;
      public static final int ptrDrawableBottom = 2130772195;
      public static final int ptrDrawableEnd = 2130772185;
      public static final int ptrDrawableStart = 2130772184;
      public static final int ptrDrawableTop = 2130772194;
      public static final int ptrHeaderBackground = 2130772178;
      public static final int ptrHeaderSubTextColor = 2130772180;
      public static final int ptrHeaderTextAppearance = 2130772187;
      public static final int ptrHeaderTextColor = 2130772179;
      public static final int ptrListViewExtrasEnabled = 2130772191;
      public static final int ptrMode = 2130772181;
      public static final int ptrOverScroll = 2130772186;
      public static final int ptrRefreshableViewBackground = 2130772177;
      public static final int ptrRotateDrawableWhilePulling = 2130772192;
      public static final int ptrScrollingWhileRefreshingEnabled = 2130772190;
      public static final int ptrShowIndicator = 2130772182;
      public static final int ptrSubHeaderTextAppearance = 2130772188;
   }

   public static final class color {
      public static final int line = 2131165246;
      public static final int popwindow_bg = 2131165254;
      public static final int possible_result_points = 2131165250;
      public static final int result_view = 2131165248;
      public static final int textColor_222222 = 2131165244;
      public static final int textColor_blue = 2131165245;
      public static final int time_selected = 2131165247;
      public static final int transparent = 2131165242;
      public static final int viewfinder_mask = 2131165249;
      public static final int visit_btn_high = 2131165253;
      public static final int visit_btn_normal = 2131165252;
      public static final int white = 2131165243;
      public static final int yellow = 2131165251;
   }

   public static final class dimen {
      public static final int activity_horizontal_margin = 2131230799;
      public static final int activity_vertical_margin = 2131230800;
      public static final int picture_pull_to_refresh_footer_height = 2131230798;
      public static final int picture_pull_to_refresh_last_update_time_text_size = 2131230796;
      public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131230797;
      public static final int picture_pull_to_refresh_loading_text_size = 2131230795;
      public static final int historyscore_tb = 2131230801;
   }

   public static final class drawable {
      public static final int btn_cancledel_n = 2130837579;
      public static final int btn_cancledel_press = 2130837580;
      public static final int btn_cancledelete_bg = 2130837581;
      public static final int calendar_bg_tag = 2130837596;
      public static final int calendar_date_focused = 2130837597;
      public static final int calendar_day_bg = 2130837598;
      public static final int default_ptr_flip = 2130837599;
      public static final int default_ptr_rotate = 2130837600;
      public static final int dialog_frame_down_bg = 2130837601;
      public static final int dialog_frame_on_bg = 2130837602;
      public static final int dialog_frame_round_bg = 2130837603;
      public static final int dialog_loading = 2130837604;
      public static final int ic_chat_menu_item_bg_normal = 2130837606;
      public static final int ic_dialog_frame_down_bg_normal = 2130837607;
      public static final int ic_dialog_frame_down_bg_press = 2130837608;
      public static final int ic_dialog_frame_on_bg_normal = 2130837609;
      public static final int ic_dialog_frame_on_bg_press = 2130837610;
      public static final int ic_dialog_frame_round_bg_normal = 2130837611;
      public static final int ic_dialog_frame_round_bg_press = 2130837612;
      public static final int ic_launcher = 2130837613;
      public static final int ic_widget_dialog_load_bg = 2130837615;
      public static final int indicator_arrow = 2130837621;
      public static final int loding = 2130837623;
      public static final int plugin_camera_no_pictures = 2130837627;
      public static final int qrcode_scan_line = 2130837629;
      public static final int right_arrow = 2130837640;
      public static final int sao_tvbg = 2130837641;
      public static final int sao_tvbg_title = 2130837642;
      public static final int url_image_failed = 2130837700;
      public static final int wheel_bg = 2130837701;
      public static final int wheel_val = 2130837702;
      public static final int xiala_icon = 2130837703;
      public static final int xsearch_loading = 2130837704;
      public static final int xsearch_msg_pull_arrow_down = 2130837705;
   }

   public static final class id {
      public static final int about_version_code = 2131361816;
      public static final int auto_focus = 2131361804;
      public static final int both = 2131361842;
      public static final int cancel = 2131361945;
      public static final int day = 2131361940;
      public static final int decode = 2131361805;
      public static final int decode_failed = 2131361806;
      public static final int decode_succeeded = 2131361807;
      public static final int details_imageview_gohome = 2131362003;
      public static final int details_textview_title = 2131362004;
      public static final int dialog_call = 2131361957;
      public static final int dialog_cancle = 2131361961;
      public static final int dialog_lv = 2131361947;
      public static final int dialog_message = 2131361959;
      public static final int dialog_tishi_cancel = 2131361931;
      public static final int dialog_tishi_content = 2131361929;
      public static final int dialog_tishi_img = 2131361928;
      public static final int dialog_tishi_sure = 2131361930;
      public static final int dialog_tishi_title = 2131361927;
      public static final int dialog_title = 2131361946;
      public static final int disabled = 2131361843;
      public static final int encode_failed = 2131361808;
      public static final int encode_succeeded = 2131361809;
      public static final int flip = 2131361849;
      public static final int hide_btn_cancle = 2131361918;
      public static final int hide_btn_delete = 2131361919;
      public static final int hide_layout = 2131361917;
      public static final int hour = 2131361941;
      public static final int label_day = 2131361934;
      public static final int label_hour = 2131361935;
      public static final int label_minits = 2131361936;
      public static final int label_mon = 2131361933;
      public static final int label_seconds = 2131361937;
      public static final int label_year = 2131361932;
      public static final int launch_product_query = 2131361810;
      public static final int manualOnly = 2131361844;
      public static final int mins = 2131361942;
      public static final int month = 2131361939;
      public static final int pop_fileupload_text = 2131361952;
      public static final int pull_to_load_footer_content = 2131361969;
      public static final int pull_to_load_footer_hint_textview = 2131361971;
      public static final int pull_to_load_footer_progressbar = 2131361970;
      public static final int pull_to_refresh_header_arrow = 2131361999;
      public static final int pull_to_refresh_header_content = 2131361994;
      public static final int pull_to_refresh_header_hint_textview = 2131361996;
      public static final int pull_to_refresh_header_progressbar = 2131362000;
      public static final int pull_to_refresh_header_time = 2131361998;
      public static final int pull_to_refresh_last_update_time_text = 2131361997;
      public static final int quit = 2131361811;
      public static final int restart_preview = 2131361812;
      public static final int return_scan_result = 2131361813;
      public static final int pullDownFromTop = 2131361845;
      public static final int pullFromEnd = 2131361846;
      public static final int pullFromStart = 2131361847;
      public static final int pullUpFromBottom = 2131361848;
      public static final int rotate = 2131361850;
      public static final int scrollview = 2131361803;
      public static final int seconds = 2131361943;
      public static final int set = 2131361944;
      public static final int search_book_contents_failed = 2131361814;
      public static final int search_book_contents_succeeded = 2131361815;
      public static final int split = 2131361817;
      public static final int tv_call = 2131361958;
      public static final int tv_message = 2131361960;
      public static final int pull_to_refresh_header_text = 2131361995;
      public static final int viewfinder_view = 2131362002;
      public static final int webview = 2131361802;
      public static final int widget_dialog_loading_icon = 2131361948;
      public static final int widget_dialog_loading_tv = 2131361949;
      public static final int pop_fileupload_progress = 2131361950;
      public static final int pop_fileupload_size = 2131361951;
      public static final int gridview = 2131361801;
      public static final int preview_view = 2131362001;
      public static final int viewpager = 2131361916;
      public static final int year = 2131361938;
   }

   public static final class layout {
      public static final int activity_for_html = 2130903066;
      public static final int activity_pic_show = 2130903068;
      public static final int dialog_config_tishi = 2130903073;
      public static final int dialog_config_tishi_only_sure = 2130903074;
      public static final int dialog_config_update = 2130903075;
      public static final int dialog_date_pick = 2130903076;
      public static final int dialog_item_select = 2130903077;
      public static final int dialog_load = 2130903078;
      public static final int dialog_upordown_load = 2130903079;
      public static final int layout_callphone_dialog = 2130903083;
      public static final int newpull_to_load_footer = 2130903085;
      public static final int pull_to_refresh_header = 2130903096;
      public static final int qr_code_scan = 2130903097;
   }

   public static final class raw {
      public static final int beep = 2131034112;
   }

   public static final class string {
      public static final int pull_to_refresh_footer_hint_ready = 2131427353;
      public static final int pull_to_refresh_header_hint_loading = 2131427351;
      public static final int pull_to_refresh_header_hint_normal = 2131427348;
      public static final int pull_to_refresh_header_hint_normal2 = 2131427349;
      public static final int pull_to_refresh_header_hint_ready = 2131427350;
      public static final int pull_to_refresh_header_last_time = 2131427352;
      public static final int pull_to_refresh_network_error = 2131427357;
      public static final int pull_to_refresh_no_data = 2131427356;
      public static final int pull_to_refresh_no_more_data = 2131427355;
      public static final int pull_to_refresh_refreshing_label = 2131427354;
   }

   public static final class style {
      public static final int dialogTiShiAnimation = 2131493182;
      public static final int popup_dialog_style = 2131493180;
      public static final int timeselectPopAnimation = 2131493181;
      public static final int dialog_bule_font = 2131493183;
      public static final int dialog_red_font = 2131493184;
   }

   public static final class styleable {
      public static final int PullToRefresh_ptrAdapterViewBackground = 16;
      public static final int PullToRefresh_ptrAnimationStyle = 12;
      public static final int PullToRefresh_ptrDrawable = 6;
      public static final int PullToRefresh_ptrDrawableBottom = 18;
      public static final int PullToRefresh_ptrDrawableEnd = 8;
      public static final int PullToRefresh_ptrDrawableStart = 7;
      public static final int PullToRefresh_ptrDrawableTop = 17;
      public static final int PullToRefresh_ptrHeaderBackground = 1;
      public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
      public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
      public static final int PullToRefresh_ptrHeaderTextColor = 2;
      public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
      public static final int PullToRefresh_ptrMode = 4;
      public static final int PullToRefresh_ptrOverScroll = 9;
      public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
      public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
      public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
      public static final int PullToRefresh_ptrShowIndicator = 5;
      public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
      public static final int roundedimageview_border_thickness = 0;
      public static final int roundedimageview_border_inside_color = 1;
      public static final int roundedimageview_border_outside_color = 2;
      public static final int[] PullToRefresh = new int[] { 2130772177, 2130772178,
            2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184,
            2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190,
            2130772191, 2130772192, 2130772193, 2130772194, 2130772195 };
      public static final int[] roundedimageview = new int[] { 2130772196, 2130772197,
            2130772198 };
   }
}
