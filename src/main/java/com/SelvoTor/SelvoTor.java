/*
 * Shows toast-style messages through the Cue builder for a B4A app. Integer codes from the static
 * fields are turned into Cue enum values, and each call builds a new Cue on the caller's activity
 * and shows it.
 */
package com.SelvoTor;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.io.IOException;

@BA.Author("Jane Doe")
@BA.ShortName("SelvoTor")
@BA.Version(1.0f)
@BA.ActivityObject
public class SelvoTor extends AbsObjectWrapper<Cue> {
	
	//Type
	static public int PRIMARY = 0;
	/**
	 * Codes 0 to 7 map one-to-one onto Cue types in show(), while CUSTOM (8) is not matched there.
	 */
	static public int SUCCESS = 1;
	static public int SECONDARY = 2;
	static public int DANGER = 3;
	static public int WARNING = 4;
	static public int INFO = 5;
	static public int LIGHT = 6;
	static public int DARK = 7;
	static public int CUSTOM = 8;
	
	//Duration
	static public int LONG = 9;
	/**
	 * LONG and SHORT are read only by showCustom.
	 */
	static public int SHORT = 10;
	

	private BA ba;
	
	SelvoTor pq ;
	
	
@BA.Hide
    public void Initialize() {
       
    }

	
	public void show(BA ba, String message, int type) throws IOException {
		
        // The default covers any code outside 0 to 7, so 8 or -1 shows a PRIMARY message.
        Type cType = Type.PRIMARY;
        
        if(type == 0) {
        	cType = Type.PRIMARY;
        } else if(type == 1) {
        	cType = Type.SUCCESS;
		} else if(type == 2) {
			cType = Type.SECONDARY;
		} else if(type == 3) {
			cType = Type.DANGER;
		} else if(type == 4) {
			cType = Type.WARNING;
		} else if(type == 5) {
			cType = Type.INFO;
		} else if(type == 6) {
			cType = Type.LIGHT;
		} else if(type == 7) {
			cType = Type.DARK;
		} 

        // A new builder is created on every call from ba.activity, so the passed BA must carry an
        // activity.
        Cue.init()
                .with(ba.activity)
                .setMessage(message)
                .setType(cType)
                .show();
	}
	
public void showCustom(BA ba, String message, int gravity, int colorR, int colorG, int colorB, int bWidth, int pd, int textSize, int rnd, String fontF, int duration) throws IOException {
       
	// Any duration other than 9 or 10, such as 11, leaves this null when it reaches setDuration.
	Duration mDuration = null;
	if(duration == 9) {
		mDuration = Duration.LONG;
	} else if(duration == 10) {
		mDuration = Duration.SHORT;
	}

			// The type is always CUSTOM here, and gravity, sizes, padding and font name pass to
			// the builder unchanged.
			Cue.init()
	                .with(ba.activity)
	                .setMessage(message)
	                .setGravity(gravity)
	                .setType(Type.CUSTOM)
	                .setDuration(mDuration)
	                .setBorderWidth(bWidth)
	                .setCornerRadius(rnd)
	                .setCustomFontColor(colorR,colorG,colorB)
	                .setFontFace(fontF)
	                .setPadding(pd)
	                .setTextSize(textSize)
	                .show();

	}

}
