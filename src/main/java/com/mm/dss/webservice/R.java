package com.mm.dss.webservice;

public final class R {
	   private R() {}

	    public static final class drawable {
	        private drawable() {}

	        public static final int ic_launcher = 2131230905;
	    }

	    public static final class raw {
	        private raw() {}

	        public static final int crtappcenter = 2131623944;
	    }

	    public static final class string {
	        private string() {}

	        public static final int app_name = 2131689549;
	    }

	    public static final class style {
	        private style() {}

	        public static final int AppBaseTheme = 2131755016;
	        public static final int AppTheme = 2131755017;
	    }
	    
	    public static final class dimen {
	        private dimen() {}

	        public static final int activity_vertical_margin=2131165287;
	        public static final int activity_horizontal_margin=2131165286;
	    }
	    
}
