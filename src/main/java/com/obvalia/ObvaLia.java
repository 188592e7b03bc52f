/*
 * Splash screen that shows its layout and, after a delay, opens the next screen based on a saved
 * preference. The database is created on the main thread in onCreate. The posted runnable reads
 * the "aceptar" flag: a value of 1 goes to ContinentesActivity, anything else goes to
 * CondicionesLegalesActivity. The runnable then finishes the splash.
 */
package com.obvalia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.obvalia.util.DataBaseHelper;

import java.io.IOException;

public class ObvaLia extends Activity {
	
	public final static String PREFERENCIAS = "MisPreferencias";
	public final static String TAG = "ObvaLia - Splash";
	
		public SharedPreferences settings;
		
        /**Called when the activity is first created. */
        @Override
        public void onCreate(Bundle icicle) {
                super.onCreate(icicle);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
        
                setContentView(R.layout.splash);

                /** New handler to start the next activity 
                 * and close this Splash-Screen after a short delay.*/
                Handler handler = new Handler();
                // The handler is bound to the main thread, so the runnable runs only after
                // onCreate returns, including database creation. If that creation takes longer
                // than 800 ms, the switch happens later.
                handler.postDelayed(new splashhandler(), 800);
                
                DataBaseHelper db = new DataBaseHelper(this);
                try {
                	db.createDataBase();
        	} catch (IOException e) {
        		// An IOException becomes an Error, so the app stops instead of going on without a
        		// database.
        		throw new Error("Unable to create database");
        	}
                db.close();
        }
        
        @Override
        public void onStart()
        {
                super.onStart();
        }
        
        @Override
        public void onStop()
        {
                super.onStop();
        }
        class splashhandler implements Runnable{
                public void run() {
                    	settings = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
                    	// A missing key reads as 0, so a first run goes to the conditions screen.
                    	if (settings.getInt("aceptar", 0)==1){
                    		startActivity(new Intent(getApplication(),ContinentesActivity.class));
                    	}else{
                    		startActivity(new Intent(getApplication(),CondicionesLegalesActivity.class));
                    	}
                    	// Finishing the splash means the back button does not return to it.
                    	ObvaLia.this.finish();
                }
        }
}
