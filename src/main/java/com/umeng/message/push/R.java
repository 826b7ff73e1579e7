package com.umeng.message.push;

/**
 * @Description: 资源类
 */
public final class R{

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int u_push_notification_icon = 0x7f090173;
        public static final int u_push_notification_title = 0x7f090174;
        public static final int u_push_notification_content = 0x7f090172;
        public static final int u_push_notification_banner_image = 0x7f090171;
        public static final int u_push_notification_top = 0x7f090175;
        public static final int notification_bar_image = 0x7f0900e0;
    }

    public static final class layout {

        private layout() {
        }

        public static final int upush_notification_banner = 0x7f0c0077;
        public static final int upush_bar_image_notification = 0x7f0c0076;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 0x7f10001d;
    }




}
