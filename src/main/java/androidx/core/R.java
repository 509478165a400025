package androidx.core;

public final class R {
    private R() {}

    public static final class styleable {
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_alpha = 2;
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130903079};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903295, 2130903303, 2130903304, 2130903305, 2130903604};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[]{2130903297, 2130903298, 2130903299, 2130903300, 2130903301, 2130903302};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        private styleable() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689762;
        public static final int TextAppearance_Compat_Notification_Info = 2131689763;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689764;
        public static final int TextAppearance_Compat_Notification_Time = 2131689765;
        public static final int TextAppearance_Compat_Notification_Title = 2131689766;
        public static final int Widget_Compat_NotificationActionContainer = 2131689934;
        public static final int Widget_Compat_NotificationActionText = 2131689935;

        private style() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624092;

        private string() {}
    }

    public static final class layout {
        public static final int notification_action = 2131427408;
        public static final int notification_action_tombstone = 2131427409;
        public static final int notification_template_custom_big = 2131427410;
        public static final int notification_template_icon_group = 2131427411;
        public static final int notification_template_part_chronometer = 2131427412;
        public static final int notification_template_part_time = 2131427413;

        private layout() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296271;

        private integer() {}
    }

    public static final class id {
        public static final int action_container = 2131230736;
        public static final int action_divider = 2131230738;
        public static final int action_image = 2131230739;
        public static final int action_text = 2131230745;
        public static final int actions = 2131230746;
        public static final int async = 2131230755;
        public static final int blocking = 2131230764;
        public static final int chronometer = 2131230789;
        public static final int forever = 2131230853;
        public static final int icon = 2131230870;
        public static final int icon_group = 2131230871;
        public static final int info = 2131230885;
        public static final int italic = 2131230893;
        public static final int line1 = 2131230906;
        public static final int line3 = 2131230907;
        public static final int normal = 2131230966;
        public static final int notification_background = 2131230967;
        public static final int notification_main_column = 2131230968;
        public static final int notification_main_column_container = 2131230969;
        public static final int right_icon = 2131231025;
        public static final int right_side = 2131231026;
        public static final int tag_transition_group = 2131231085;
        public static final int tag_unhandled_key_event_manager = 2131231086;
        public static final int tag_unhandled_key_listeners = 2131231087;
        public static final int text = 2131231088;
        public static final int text2 = 2131231089;
        public static final int time = 2131231100;
        public static final int title = 2131231101;

        private id() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165345;
        public static final int notification_bg = 2131165346;
        public static final int notification_bg_low = 2131165347;
        public static final int notification_bg_low_normal = 2131165348;
        public static final int notification_bg_low_pressed = 2131165349;
        public static final int notification_bg_normal = 2131165350;
        public static final int notification_bg_normal_pressed = 2131165351;
        public static final int notification_icon_background = 2131165352;
        public static final int notification_template_icon_bg = 2131165353;
        public static final int notification_template_icon_low_bg = 2131165354;
        public static final int notification_tile_bg = 2131165355;
        public static final int notify_panel_notification_icon_bg = 2131165356;

        private drawable() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131100386;
        public static final int compat_button_inset_vertical_material = 2131100387;
        public static final int compat_button_padding_horizontal_material = 2131100388;
        public static final int compat_button_padding_vertical_material = 2131100389;
        public static final int compat_control_corner_material = 2131100390;
        public static final int compat_notification_large_icon_max_height = 2131100391;
        public static final int compat_notification_large_icon_max_width = 2131100392;
        public static final int notification_action_icon_size = 2131100500;
        public static final int notification_action_text_size = 2131100501;
        public static final int notification_big_circle_margin = 2131100502;
        public static final int notification_content_margin_start = 2131100503;
        public static final int notification_large_icon_height = 2131100504;
        public static final int notification_large_icon_width = 2131100505;
        public static final int notification_main_column_padding_top = 2131100506;
        public static final int notification_media_narrow_margin = 2131100507;
        public static final int notification_right_icon_size = 2131100508;
        public static final int notification_right_side_padding_top = 2131100509;
        public static final int notification_small_icon_background_padding = 2131100510;
        public static final int notification_small_icon_size_as_large = 2131100511;
        public static final int notification_subtext_size = 2131100512;
        public static final int notification_top_pad = 2131100513;
        public static final int notification_top_pad_large_text = 2131100514;

        private dimen() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034238;
        public static final int notification_icon_bg_color = 2131034239;
        public static final int ripple_material_light = 2131034249;
        public static final int secondary_text_default_material_light = 2131034251;

        private color() {}
    }

    public static final class attr {
        public static final int alpha = 2130903079;
        public static final int font = 2130903295;
        public static final int fontProviderAuthority = 2130903297;
        public static final int fontProviderCerts = 2130903298;
        public static final int fontProviderFetchStrategy = 2130903299;
        public static final int fontProviderFetchTimeout = 2130903300;
        public static final int fontProviderPackage = 2130903301;
        public static final int fontProviderQuery = 2130903302;
        public static final int fontStyle = 2130903303;
        public static final int fontVariationSettings = 2130903304;
        public static final int fontWeight = 2130903305;
        public static final int ttcIndex = 2130903604;

        private attr() {}
    }
}
