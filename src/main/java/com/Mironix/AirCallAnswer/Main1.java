/*
 * Lets the user turn the feature on or off by writing "ON" or "OFF" under the preference key "key"
 * in the default shared preferences. PhoneStatReceiver reads the same key, with the same "ON"
 * default, when a phone-state broadcast arrives. Each button press vibrates briefly, shows a toast
 * and commits the value, and a banner ad is loaded when the screen is created.
 */
package com.Mironix.AirCallAnswer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main1 extends Activity implements View.OnClickListener {

	Button on, off;
	
	Vibrator vibrate;
	SharedPreferences app_preference;
	/**
	 * Created once in onCreate and reused by every click, so onCreate must run before onClick.
	 */
	SharedPreferences.Editor editor;
	String setting;
	TextView top, bottom;
	Boolean bol = true;
	String moreApps="https://play.google.com/store/apps/developer?id=SampleStudio",
			rateApp="https://play.google.com/store/apps/details?id=com.Mironix.AirCallAnswer";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
	            .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
	            .build();

	    mAdView.loadAd(adRequest);
		
		
		vibrate=(Vibrator)getSystemService(VIBRATOR_SERVICE);
		top=findViewById(R.id.toptextview);
		bottom=findViewById(R.id.toptextviewbottom);
			
	    on=findViewById(R.id.ans2);
	    on.setOnClickListener(this);
	    
	    
	     off=findViewById(R.id.exit1);
	    off.setOnClickListener(this);
	    
	    
	    
	    app_preference=PreferenceManager.getDefaultSharedPreferences(this);
	    editor=app_preference.edit();
	    
	    // A missing key defaults to "ON", so a fresh install behaves as enabled, matching the
	    // receiver's default.
	    setting=app_preference.getString("key", "ON");
	    off.setText(getApplicationContext().getString(R.string.off));
	    on.setText(getApplicationContext().getString(R.string.on));
	    
	    
	
	}
	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the view id picks the branch; any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.ans2:
			vibrate.vibrate(60);
			Toast.makeText(Main1.this, getResources().getString(R.string.air_call_answer_on), Toast.LENGTH_LONG).show();
			
				on.setText(getApplicationContext().getString(R.string.on));
			editor.putString("key", "ON");
			// commit writes synchronously, so the new value is stored before the next phone-state
			// broadcast reads it.
			editor.commit();
			break;
		case R.id.exit1:
			vibrate.vibrate(60);
			Toast.makeText(Main1.this, getResources().getString(R.string.air_call_answer_off), Toast.LENGTH_LONG).show();
			off.setText(getApplicationContext().getString(R.string.off));
			editor.putString("key", "OFF");
			editor.commit();
			break;
		default:
			break;
		}
	}
}
