package net.elririo.xms.uc;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int ic_launcher_uc = 0x7f020000;
    }

    public static final class string {
        public static final int app_name = 0x7f030000;
    }
}
