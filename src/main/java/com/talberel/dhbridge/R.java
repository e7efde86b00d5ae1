package com.talberel.dhbridge;

/**
 * The app R.
 */
public final class R {
    private R() {
    }


    /**
     * The layout R.
     */
    public static final class layout {
        /**
         * The Activity dhbridge web view.
         */
        public static final int activity_dhbridge_web_view = 2131492893;

        private layout() {
        }
    }

    /**
     * The Id R.
     */
    public static final class id {
        /**
         * The webview id.
         */
        public static final int webview = 2131296830;


        private id() {
        }
    }

    /**
     * The String R.
     */
    public static final class string {


        /**
         * The App_name String.
         */
        public static final int app_name = 2131689549;

        private string() {
        }
    }
}
