/*
 * Sends PHONE_STATE broadcasts to the app and checks how its receiver reacts. While a call rings
 * with "key" ON, a proximity-sensor listener must be registered. A sensor event must broadcast a
 * headset-hook key release as a media-button intent, which reaches receivers only once
 * CALL_PRIVILEGED is held. Ringing again must not add a second listener, and idle or off-hook must
 * leave none.
 */
package com.Mironix.AirCallAnswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class PhoneStatReceiverTest {
	Application app;
	SensorManager sensors;
	Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Adding the shadow sensor lets the receiver find a proximity sensor to listen to.
		shadowOf(sensors).addSensor(proximity);
	}

	void phoneState(String state) {
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE, state));
		// Running the main looper delivers the broadcast, so the receiver has acted before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sensorChangeSendsHeadsetHookToPrivilegedReceivers() {
		List<Intent> received = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));

		phoneState(TelephonyManager.EXTRA_STATE_RINGING); // "key" unset counts as ON
		assertEquals(1, shadowOf(sensors).getListeners().size());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(received.isEmpty()); // the app's receiver lacks CALL_PRIVILEGED

		// Granting CALL_PRIVILEGED to the app lets the next event's broadcast reach the test
		// receiver; exactly one intent must arrive.
		shadowOf(app).grantPermissions("android.permission.CALL_PRIVILEGED");
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5}).build());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		KeyEvent key = received.get(0).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// Only the key-up half of the headset-hook press is checked.
		assertEquals(KeyEvent.ACTION_UP, key.getAction());
		assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, key.getKeyCode());
	}

	@Test
	public void listensOnlyWhileRingingWithSettingOn() {
		// commit writes synchronously, so the receiver reads OFF on the next broadcast.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key", "OFF").commit();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key", "ON").commit();
		// With the setting ON, an idle state must still register nothing.
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		// A second ringing broadcast must not stack a second listener.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertEquals(1, shadowOf(sensors).getListeners().size());
		// Going off-hook removes the listener that ringing added.
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
