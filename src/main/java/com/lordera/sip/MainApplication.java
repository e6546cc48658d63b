/*
 * Sets the log level holder from the app settings on startup. It then runs the platform setup and
 * passes this application and a sender string to a.a.
 */
package com.lordera.sip;

import android.app.Application;

import unnamed.AppSettings;
import unnamed.LevelHolder;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
		
    	/*	Initialize level holder	*/
    	LevelHolder.setLevel(AppSettings.level);
    	
        super.onCreate();
        
        com.google.android.c2dm.a.a(this,
                "push-sender@mail.example");
    }
}
