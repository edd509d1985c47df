package com.playhaven.androidsdk;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int badge = 0x7f020000;
		public static final int badge_high = 0x7f020001;
		public static final int icon = 0x7f020002;
	}

	public static final class id {
		public static final int detailLinearLayout = 0x7f060000;
		public static final int detailText = 0x7f060002;
		public static final int mainText = 0x7f060001;
	}

	public static final class layout {
		public static final int row = 0x7f030000;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int default_placement = 0x7f050003;
		public static final int preload_button_text = 0x7f050001;
		public static final int start_button_text = 0x7f050002;
	}

	public static final class xml {
		public static final int preferences = 0x7f040000;
	}
}
