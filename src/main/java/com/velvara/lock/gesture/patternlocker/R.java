package com.velvara.lock.gesture.patternlocker;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int piv_color = 2130969153;
        public static final int piv_errorColor = 2130969154;
        public static final int piv_fillColor = 2130969155;
        public static final int piv_hitColor = 2130969156;
        public static final int piv_lineWidth = 2130969157;
        public static final int plv_color = 2130969160;
        public static final int plv_enableAutoClean = 2130969161;
        public static final int plv_enableHapticFeedback = 2130969162;
        public static final int plv_enableSkip = 2130969163;
        public static final int plv_errorColor = 2130969164;
        public static final int plv_fillColor = 2130969165;
        public static final int plv_freezeDuration = 2130969166;
        public static final int plv_hitColor = 2130969167;
        public static final int plv_lineWidth = 2130969168;
        public static final int pscv_mode = 2130969180;

        private attr() {
        }
    }

    public static final class color {
        public static final int pl_error_color = 2131099959;

        private color() {
        }
    }

    public static final class id {
        public static final int check = 2131296342;
        public static final int patternLockerView = 2131296614;
        public static final int setting = 2131296690;
        public static final int tv_errorMsg = 2131296772;
        public static final int tv_information = 2131296773;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_pattern_check = 2131492987;
        public static final int layout_pattern_setting = 2131492988;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689549;
        public static final int confirm_pattern = 2131689724;
        public static final int draw_pattern = 2131689757;
        public static final int pattern_check_ok = 2131689891;
        public static final int pattern_check_pswd_err = 2131689892;
        public static final int pattern_error_redraw = 2131689893;
        public static final int pattern_min_dot_notify = 2131689894;
        public static final int pattern_reset = 2131689895;
        public static final int pattern_setting_ok = 2131689896;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] PatternBaseView = new int[]{2130969180};
        public static final int[] PatternIndicatorView = new int[]{2130969153, 2130969154, 2130969155, 2130969156, 2130969157};
        public static final int[] PatternLockerView = new int[]{2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168};
        public static final int PatternBaseView_pscv_mode = 0;
        public static final int PatternIndicatorView_piv_color = 0;
        public static final int PatternIndicatorView_piv_errorColor = 1;
        public static final int PatternIndicatorView_piv_fillColor = 2;
        public static final int PatternIndicatorView_piv_hitColor = 3;
        public static final int PatternIndicatorView_piv_lineWidth = 4;
        public static final int PatternLockerView_plv_color = 0;
        public static final int PatternLockerView_plv_enableAutoClean = 1;
        public static final int PatternLockerView_plv_enableHapticFeedback = 2;
        public static final int PatternLockerView_plv_enableSkip = 3;
        public static final int PatternLockerView_plv_errorColor = 4;
        public static final int PatternLockerView_plv_fillColor = 5;
        public static final int PatternLockerView_plv_freezeDuration = 6;
        public static final int PatternLockerView_plv_hitColor = 7;
        public static final int PatternLockerView_plv_lineWidth = 8;

        private styleable() {
        }
    }
}
