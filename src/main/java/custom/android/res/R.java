package custom.android.res;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_round = 2131230922;
        public static int notify_icon_small = 2131231015;
    }

    public static final class id {
        private id() {}

        public static int notif_content = 2131296698;
        public static int notif_small = 2131296699;
        public static int notif_title = 2131296700;
    }

    public static final class integer {
        private integer() {}

        public static int com_vk_sdk_AppId = 2131361797;
    }

    public static final class layout {
        private layout() {}

        public static int remoteview_notification = 2131493005;
    }

    public static final class raw {
        private raw() {}

        public static int boing = 2131820544;
        public static int notify_back = 2131820549;
        public static int notify_battle = 2131820550;
        public static int notify_info = 2131820551;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131886115;
        public static int facebook_app_id = 2131886190;
        public static int facebook_client_token = 2131886191;
        public static int fb_login_protocol_scheme = 2131886192;
        public static int game_services_project_id = 2131886194;
        public static int google_api_key = 2131886196;
        public static int google_app_id = 2131886197;
        public static int line_channel_id = 2131886209;
        public static int project_id = 2131886320;
    }
}
