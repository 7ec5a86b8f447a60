package net.rentatec.workbreak;

public final class R {
    private R() {}

    public static final class raw {
        private raw() {}

        public static final int beep_double = 2131558400;
        public static final int beep_single = 2131558401;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_caret_double_up = 2131165279;
        public static final int ic_launcher_foreground = 2131165280;
    }

    public static final class color {
        private color() {}

        public static final int ic_launcher_background = 2131034162;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2131820544;
        public static final int data_extraction_rules = 2131820545;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131492864;
        public static final int ic_launcher_foreground = 2131492865;
    }

    public static final class style {
        private style() {}

        public static final int Theme_WorkBreak = 2131689770;
    }
}
