package com.Mironix.AirCallAnswer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

/**
 * When the stored setting is "ON", each broadcast registers a proximity-sensor listener that sends
 * a headset-hook key release on every sensor change.
 */
public class PhoneStatReceiver extends BroadcastReceiver{
	Context context;
	SensorManager mySensorManager;
	Sensor myProximitySensor;
	SharedPreferences app_preference;
	SharedPreferences.Editor editor;
	Boolean incoming=false;
	@Override
	public void onReceive(Context cntxt, Intent itn) {
		context=cntxt;
		
			app_preference=PreferenceManager.getDefaultSharedPreferences(cntxt);
		// A missing preference counts as "ON", matching the default in Main1.
		String s=app_preference.getString("key", "ON");
		if(s.equals("ON"))
		{
		mySensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		myProximitySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		
		mySensorManager.registerListener(new SensorEventListener(){

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Simulate a headset button release to answer the call
			Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
		    buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, 
		    KeyEvent.KEYCODE_HEADSETHOOK)); 
		    // Ordered broadcast delivered only to receivers that hold CALL_PRIVILEGED.
		    context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
		}
		
		}, myProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		else
		{
			// Setting is off: no listener is registered for this broadcast.
			mySensorManager =null;
			myProximitySensor = null;
		}
		}
	}
