package com.vivo.ic.dm;

/**
 * Column names and status codes of the download manager.
 */
public final class Downloads {

    public static final class Impl {
        /** Address to download from. */
        public static final String COLUMN_URI = "uri";
        /** File uri or path to write to; when absent the file goes to the app's download folder. */
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_TITLE = "title";

        /**
         * The codes follow ranges: 1xx is waiting or in progress, 2xx is success, 4xx and 5xx are
         * errors.
         */
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_FILE_ERROR = 492;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            // Any 2xx counts as success, not only STATUS_SUCCESS.
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            // This range holds STATUS_FILE_ERROR and STATUS_HTTP_DATA_ERROR, as well as raw HTTP
            // error codes the manager stores.
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            // Only a pause by the app counts; pending and running do not.
            return status == STATUS_PAUSED_BY_APP;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }
    }

    private Downloads() {
    }
}
