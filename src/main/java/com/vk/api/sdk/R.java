package com.vk.api.sdk;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int alpha = 0x7f04003b;

    public static final int font = 0x7f04029f;

    public static final int fontProviderAuthority = 0x7f0402a1;

    public static final int fontProviderCerts = 0x7f0402a2;

    public static final int fontProviderFetchStrategy = 0x7f0402a4;

    public static final int fontProviderFetchTimeout = 0x7f0402a5;

    public static final int fontProviderPackage = 0x7f0402a6;

    public static final int fontProviderQuery = 0x7f0402a7;

    public static final int fontProviderSystemFontFamily = 0x7f0402a8;

    public static final int fontStyle = 0x7f0402a9;

    public static final int fontVariationSettings = 0x7f0402aa;

    public static final int fontWeight = 0x7f0402ab;

    public static final int lStar = 0x7f040333;

    public static final int nestedScrollViewStyle = 0x7f04045b;

    public static final int queryPatterns = 0x7f0404bf;

    public static final int shortcutMatchRequired = 0x7f040518;

    public static final int ttcIndex = 0x7f040671;

    private attr() {
    }
  }

  public static final class bool {
    public static final int com_vk_sdk_init_provider_enabled = 0x7f05000c;

    private bool() {
    }
  }

  public static final class color {
    public static final int androidx_core_ripple_material_light = 0x7f060020;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f060021;

    public static final int notification_action_color_filter = 0x7f06041b;

    public static final int notification_icon_bg_color = 0x7f06041c;

    public static final int ripple_material_light = 0x7f060432;

    public static final int secondary_text_default_material_light = 0x7f060434;

    private color() {
    }
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f07007e;

    public static final int compat_button_inset_vertical_material = 0x7f07007f;

    public static final int compat_button_padding_horizontal_material = 0x7f070080;

    public static final int compat_button_padding_vertical_material = 0x7f070081;

    public static final int compat_control_corner_material = 0x7f070082;

    public static final int compat_notification_large_icon_max_height = 0x7f070083;

    public static final int compat_notification_large_icon_max_width = 0x7f070084;

    public static final int notification_action_icon_size = 0x7f070515;

    public static final int notification_action_text_size = 0x7f070516;

    public static final int notification_big_circle_margin = 0x7f070517;

    public static final int notification_content_margin_start = 0x7f070518;

    public static final int notification_large_icon_height = 0x7f070519;

    public static final int notification_large_icon_width = 0x7f07051a;

    public static final int notification_main_column_padding_top = 0x7f07051b;

    public static final int notification_media_narrow_margin = 0x7f07051c;

    public static final int notification_right_icon_size = 0x7f07051d;

    public static final int notification_right_side_padding_top = 0x7f07051e;

    public static final int notification_small_icon_background_padding = 0x7f07051f;

    public static final int notification_small_icon_size_as_large = 0x7f070520;

    public static final int notification_subtext_size = 0x7f070521;

    public static final int notification_top_pad = 0x7f070522;

    public static final int notification_top_pad_large_text = 0x7f070523;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f080298;

    public static final int notification_bg = 0x7f080299;

    public static final int notification_bg_low = 0x7f08029a;

    public static final int notification_bg_low_normal = 0x7f08029b;

    public static final int notification_bg_low_pressed = 0x7f08029c;

    public static final int notification_bg_normal = 0x7f08029d;

    public static final int notification_bg_normal_pressed = 0x7f08029e;

    public static final int notification_icon_background = 0x7f08029f;

    public static final int notification_template_icon_bg = 0x7f0802a1;

    public static final int notification_template_icon_low_bg = 0x7f0802a2;

    public static final int notification_tile_bg = 0x7f0802a3;

    public static final int notify_panel_notification_icon_bg = 0x7f0802a4;

    private drawable() {
    }
  }

  public static final class id {
    public static final int accessibility_action_clickable_span = 0x7f0a0013;

    public static final int accessibility_custom_action_0 = 0x7f0a0014;

    public static final int accessibility_custom_action_1 = 0x7f0a0015;

    public static final int accessibility_custom_action_10 = 0x7f0a0016;

    public static final int accessibility_custom_action_11 = 0x7f0a0017;

    public static final int accessibility_custom_action_12 = 0x7f0a0018;

    public static final int accessibility_custom_action_13 = 0x7f0a0019;

    public static final int accessibility_custom_action_14 = 0x7f0a001a;

    public static final int accessibility_custom_action_15 = 0x7f0a001b;

    public static final int accessibility_custom_action_16 = 0x7f0a001c;

    public static final int accessibility_custom_action_17 = 0x7f0a001d;

    public static final int accessibility_custom_action_18 = 0x7f0a001e;

    public static final int accessibility_custom_action_19 = 0x7f0a001f;

    public static final int accessibility_custom_action_2 = 0x7f0a0020;

    public static final int accessibility_custom_action_20 = 0x7f0a0021;

    public static final int accessibility_custom_action_21 = 0x7f0a0022;

    public static final int accessibility_custom_action_22 = 0x7f0a0023;

    public static final int accessibility_custom_action_23 = 0x7f0a0024;

    public static final int accessibility_custom_action_24 = 0x7f0a0025;

    public static final int accessibility_custom_action_25 = 0x7f0a0026;

    public static final int accessibility_custom_action_26 = 0x7f0a0027;

    public static final int accessibility_custom_action_27 = 0x7f0a0028;

    public static final int accessibility_custom_action_28 = 0x7f0a0029;

    public static final int accessibility_custom_action_29 = 0x7f0a002a;

    public static final int accessibility_custom_action_3 = 0x7f0a002b;

    public static final int accessibility_custom_action_30 = 0x7f0a002c;

    public static final int accessibility_custom_action_31 = 0x7f0a002d;

    public static final int accessibility_custom_action_4 = 0x7f0a002e;

    public static final int accessibility_custom_action_5 = 0x7f0a002f;

    public static final int accessibility_custom_action_6 = 0x7f0a0030;

    public static final int accessibility_custom_action_7 = 0x7f0a0031;

    public static final int accessibility_custom_action_8 = 0x7f0a0032;

    public static final int accessibility_custom_action_9 = 0x7f0a0033;

    public static final int action_container = 0x7f0a0040;

    public static final int action_divider = 0x7f0a0042;

    public static final int action_image = 0x7f0a0043;

    public static final int action_text = 0x7f0a004a;

    public static final int actions = 0x7f0a004b;

    public static final int async = 0x7f0a008d;

    public static final int blocking = 0x7f0a00a7;

    public static final int chronometer = 0x7f0a00d1;

    public static final int dialog_button = 0x7f0a010e;

    public static final int forever = 0x7f0a019a;

    public static final int icon = 0x7f0a01bd;

    public static final int icon_group = 0x7f0a01bf;

    public static final int info = 0x7f0a01d2;

    public static final int italic = 0x7f0a01e5;

    public static final int line1 = 0x7f0a0204;

    public static final int line3 = 0x7f0a0205;

    public static final int normal = 0x7f0a027f;

    public static final int notification_background = 0x7f0a0281;

    public static final int notification_main_column = 0x7f0a0282;

    public static final int notification_main_column_container = 0x7f0a0283;

    public static final int progress = 0x7f0a02be;

    public static final int right_icon = 0x7f0a02d6;

    public static final int right_side = 0x7f0a02d8;

    public static final int tag_accessibility_actions = 0x7f0a033f;

    public static final int tag_accessibility_clickable_spans = 0x7f0a0340;

    public static final int tag_accessibility_heading = 0x7f0a0341;

    public static final int tag_accessibility_pane_title = 0x7f0a0342;

    public static final int tag_on_apply_window_listener = 0x7f0a0344;

    public static final int tag_on_receive_content_listener = 0x7f0a0345;

    public static final int tag_on_receive_content_mime_types = 0x7f0a0346;

    public static final int tag_screen_reader_focusable = 0x7f0a0347;

    public static final int tag_state_description = 0x7f0a0348;

    public static final int tag_transition_group = 0x7f0a034a;

    public static final int tag_unhandled_key_event_manager = 0x7f0a034b;

    public static final int tag_unhandled_key_listeners = 0x7f0a034c;

    public static final int tag_window_insets_animation_callback = 0x7f0a034d;

    public static final int text = 0x7f0a0350;

    public static final int text2 = 0x7f0a0352;

    public static final int time = 0x7f0a036d;

    public static final int title = 0x7f0a0370;

    public static final int view_tree_lifecycle_owner = 0x7f0a03a1;

    public static final int view_tree_saved_state_registry_owner = 0x7f0a03a3;

    public static final int view_tree_view_model_store_owner = 0x7f0a03a4;

    public static final int webView = 0x7f0a03a9;

    private id() {
    }
  }

  public static final class integer {
    public static final int com_vk_sdk_AppId = 0x7f0b0005;

    public static final int status_bar_notification_info_maxnum = 0x7f0b005d;

    private integer() {
    }
  }

  public static final class layout {
    public static final int custom_dialog = 0x7f0d002d;

    public static final int notification_action = 0x7f0d00c0;

    public static final int notification_action_tombstone = 0x7f0d00c1;

    public static final int notification_template_custom_big = 0x7f0d00c8;

    public static final int notification_template_icon_group = 0x7f0d00c9;

    public static final int notification_template_part_chronometer = 0x7f0d00cd;

    public static final int notification_template_part_time = 0x7f0d00ce;

    public static final int vk_webview_auth_dialog = 0x7f0d00eb;

    private layout() {
    }
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f130306;

    public static final int vk_captcha_hint = 0x7f130319;

    public static final int vk_confirm = 0x7f13031a;

    public static final int vk_message_login_error = 0x7f13031d;

    public static final int vk_retry = 0x7f13031e;

    private string() {
    }
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f140261;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f140262;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f140264;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f140267;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f140269;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f140407;

    public static final int Widget_Compat_NotificationActionText = 0x7f140408;

    public static final int SdkActivityTheme = 0x7f1401d4;

    public static final int WebViewAuthActivityTheme = 0x7f1403bd;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] Capability = {0x7f0404bf, 0x7f040518};

    public static final int Capability_queryPatterns = 0x00000000;

    public static final int Capability_shortcutMatchRequired = 0x00000001;

    public static final int[] ColorStateListItem = {0x010101a5, 0x0101031f, 0x01010647, 0x7f04003b, 0x7f040333};

    public static final int ColorStateListItem_alpha = 0x00000003;

    public static final int ColorStateListItem_android_alpha = 0x00000001;

    public static final int ColorStateListItem_android_color = 0x00000000;

    public static final int ColorStateListItem_android_lStar = 0x00000002;

    public static final int ColorStateListItem_lStar = 0x00000004;

    public static final int[] FontFamily = {0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8};

    public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f04029f, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f040671};

    public static final int FontFamilyFont_android_font = 0x00000000;

    public static final int FontFamilyFont_android_fontStyle = 0x00000002;

    public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;

    public static final int FontFamilyFont_android_fontWeight = 0x00000001;

    public static final int FontFamilyFont_android_ttcIndex = 0x00000003;

    public static final int FontFamilyFont_font = 0x00000005;

    public static final int FontFamilyFont_fontStyle = 0x00000006;

    public static final int FontFamilyFont_fontVariationSettings = 0x00000007;

    public static final int FontFamilyFont_fontWeight = 0x00000008;

    public static final int FontFamilyFont_ttcIndex = 0x00000009;

    public static final int FontFamily_fontProviderAuthority = 0x00000000;

    public static final int FontFamily_fontProviderCerts = 0x00000001;

    public static final int FontFamily_fontProviderFallbackQuery = 0x00000002;

    public static final int FontFamily_fontProviderFetchStrategy = 0x00000003;

    public static final int FontFamily_fontProviderFetchTimeout = 0x00000004;

    public static final int FontFamily_fontProviderPackage = 0x00000005;

    public static final int FontFamily_fontProviderQuery = 0x00000006;

    public static final int FontFamily_fontProviderSystemFontFamily = 0x00000007;

    public static final int[] GradientColor = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};

    public static final int GradientColor_android_centerColor = 0x00000007;

    public static final int GradientColor_android_centerX = 0x00000003;

    public static final int GradientColor_android_centerY = 0x00000004;

    public static final int GradientColor_android_endColor = 0x00000001;

    public static final int GradientColor_android_endX = 0x0000000a;

    public static final int GradientColor_android_endY = 0x0000000b;

    public static final int GradientColor_android_gradientRadius = 0x00000005;

    public static final int GradientColor_android_startColor = 0x00000000;

    public static final int GradientColor_android_startX = 0x00000008;

    public static final int GradientColor_android_startY = 0x00000009;

    public static final int GradientColor_android_tileMode = 0x00000006;

    public static final int GradientColor_android_type = 0x00000002;

    public static final int[] GradientColorItem = {0x010101a5, 0x01010514};

    public static final int GradientColorItem_android_color = 0x00000000;

    public static final int GradientColorItem_android_offset = 0x00000001;

    private styleable() {
    }
  }
}
