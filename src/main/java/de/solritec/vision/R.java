package de.solritec.vision;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int avd_splash = 2130968580;
        public static int ic_camera = 2130968589;
        public static int ic_fixation = 2130968590;
        public static int ic_fixation_off = 2130968591;
        public static int ic_launcher_background = 2130968592;
        public static int ic_launcher_foreground = 2130968593;
        public static int ic_logo = 2130968594;
        public static int ic_play = 2130968595;
        public static int ic_stop = 2130968596;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131230720;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131296257;
    }

    public static final class style {
        private style() {}

        public static int Theme_SolriTecVision = 2131361809;
        public static int Theme_SolriTecVision_Starting = 2131361810;
    }
}
