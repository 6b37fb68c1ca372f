package com.jalnotra.zhipianzhezhidashi.vivo;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large = 2131034114;
        public static final int padding_medium = 2131034113;
        public static final int padding_small = 2131034112;
    }
    public static final class drawable {
        public static final int app_icon = 2130837509;
        public static final int asc_app_icon = 2130837511;
        public static final int asc_exc_close = 2130837512;
        public static final int ic_action_search = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int myprogress_style = 2130837506;
        public static final int receive_btn = 2130837513;
        public static final int sound = 2130837507;
        public static final int splash = 2130837508;
        public static final int unity_static_splash = 2130837510;
        public static final int window_bg = 2130837514;
    }
    public static final class id {
        public static final int asc_exc_button = 2131230731;
        public static final int asc_exc_close = 2131230730;
        public static final int button_banner_hide = 2131230723;
        public static final int button_banner_show = 2131230722;
        public static final int button_elect = 2131230727;
        public static final int button_gift = 2131230721;
        public static final int button_inters = 2131230724;
        public static final int button_rate = 2131230720;
        public static final int button_splash = 2131230725;
        public static final int button_video = 2131230726;
        public static final int exchange_code_edittext = 2131230729;
        public static final int loadImage = 2131230728;
    }
    public static final class layout {
        public static final int APKTOOL_DUMMY_1 = 2130903041;
        public static final int activity_main = 2130903040;
        public static final int asc_giftview = 2130903043;
        public static final int my_progress = 2130903042;
    }
    public static final class raw {
        public static final int background = 2130968576;
    }
    public static final class string {
        public static final int action_settings = 2131099658;
        public static final int app_name = 2131099648;
        public static final int hello = 2131099652;
        public static final int hello_world = 2131099649;
        public static final int loginSdk = 2131099653;
        public static final int login_title = 2131099655;
        public static final int menu_settings = 2131099650;
        public static final int paySdk = 2131099654;
        public static final int titleBar_left_button = 2131099656;
        public static final int titleBar_right_button = 2131099657;
        public static final int title_activity_main = 2131099651;
        public static final int title_activity_test = 2131099659;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131165185;
        public static final int AppTheme = 2131165184;
    }
}
