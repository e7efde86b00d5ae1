package com.velvara.keepalive;

public final class R {
    private R() {}

    public static final class raw {
        public static final int msg = 0x7f0e000f;
        public static final int ring = 0x7f0e0010;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0f004d;

        private string() {}
    }

}
