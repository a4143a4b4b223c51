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
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

/**
 * When the stored setting is "ON" and the phone is ringing, a proximity-sensor listener is registered
 * that sends a headset-hook key release on every sensor change; each broadcast first unregisters the
 * previous one.
 */
public class PhoneStatReceiver extends BroadcastReceiver{
	Context context;
	SensorManager mySensorManager;
	Sensor myProximitySensor;
	SharedPreferences app_preference;
	SharedPreferences.Editor editor;
	Boolean incoming=false;
	static SensorEventListener listener;
	@Override
	public void onReceive(Context cntxt, Intent itn) {
		context=cntxt;
		if(listener!=null)
			((SensorManager)cntxt.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
		listener=null;
		incoming=TelephonyManager.EXTRA_STATE_RINGING.equals(itn.getStringExtra(TelephonyManager.EXTRA_STATE));
		
			app_preference=PreferenceManager.getDefaultSharedPreferences(cntxt);
		// A missing preference counts as "ON", matching the default in Main1.
		String setting=app_preference.getString("key", "ON");
		if(setting.equals("ON") && incoming)
		{
		mySensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		myProximitySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		
		mySensorManager.registerListener(listener=new SensorEventListener(){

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
			// Setting is off or no call is ringing: no listener is registered for this broadcast.
			mySensorManager =null;
			myProximitySensor = null;
		}
		}
	}
