package com.fxn.cue;

import anywheresoftware.b4a.BA;

public class R {
	
	public static final class layout {
		
		public static int content_custom_toast = BA.applicationContext.getResources().getIdentifier("content_custom_toast", "layout", BA.packageName);
	}
	
	public static final class id {
		public static int custom_text = BA.applicationContext.getResources().getIdentifier("custom_text", "id", BA.packageName);
	}

}
