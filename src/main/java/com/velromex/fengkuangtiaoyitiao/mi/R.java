package com.velromex.fengkuangtiaoyitiao.mi;

public final class R {
    public static final class xml {
        public static final int file_paths = 0x7f040000;
    }

    public static final class style {
        public static final int UnityThemeSelector = 0x7f060000;
        public static final int UnityThemeSelector_Translucent = 0x7f060001;
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
    }

    public static final class layout {
        public final static int splashad=0x7f030000;
        public final static int webview_layout=0x7f030001;
    }
    public static final class id {
        public final static int container=0x7f070003;
        public final static int fetchAd=0x7f070002;
        public final static int splash_ad_container=0x7f070001;
        public final static int your_content=0x7f070000;
    }
    public static final class drawable {
        public final static int app_banner=0x7f020000;
        public final static int app_icon=0x7f020001;
        public final static int default_splash=0x7f020002;
        public final static int unity_static_splash=0x7f020003;
    }
        public static final class attr {}
}
