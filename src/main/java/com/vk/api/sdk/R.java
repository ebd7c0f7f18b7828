package com.vk.api.sdk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int progress = 2131296745;
        public static int webView = 2131296987;
    }

    public static final class layout {
        private layout() {}

        public static int vk_webview_auth_dialog = 2131493076;
    }

    public static final class string {
        private string() {}

        public static int vk_captcha_hint = 2131886443;
        public static int vk_confirm = 2131886444;
        public static int vk_retry = 2131886445;
    }

    public static final class style {
        private style() {}

        public static int VK_Transparent = 2131952393;
    }
}
