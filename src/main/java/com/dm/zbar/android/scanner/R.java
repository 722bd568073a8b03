package com.dm.zbar.android.scanner;

public final class R {

    public static final class drawable {
        public static final int barcode_flash = 2130837646;
        public static final int barcode_rotate_camera = 2130837648;
        public static final int barcode_scannerbg = 2130837649;
        public static final int barode_unflash = 2130837652;
        public static final int ic_launcher = 2130837891;
        public static final int line_down = 2130837919;
        public static final int line_scan = 2130837920;
        public static final int scan_bg = 2130838040;
    }

    public static final class string {
        public static final int app_name = 2131165285;
    }

    public static final class layout {
        public static final int controls = 2130903141;
        public static final int mainn = 2130903180;
        public static final int sensors_data = 2130903208;
    }

    public static final class id {
        public static final int Xc = 2131624770;
        public static final int camera_preview = 2131624745;
        public static final int flash = 2131624529;
    }
}
