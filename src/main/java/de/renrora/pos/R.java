package de.renrora.pos;

public final class R {

    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f0c0001;

        private string() {
        }
    }

    public static final class color {
        public static int ic_launcher_background = 0x7f050004;
        public static int ic_launcher_foreground = 0x7f050005;

        private color() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0b0000;
        public static int ic_launcher_round = 0x7f0b0001;

        private mipmap() {
        }
    }

    public static final class style {
        public static int Theme_KassePos = 0x7f0d0008;

        private style() {
        }
    }
}
