/*
 * Inflates R.layout.info as the whole screen in onCreate, after the superclass call that every
 * Activity must make first.
 */
package com.Mironix.AirCallAnswer;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help screen: tells how to switch the auto-answer ON and answer a call with a hand over the
 * proximity sensor.
 */
public class Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}
