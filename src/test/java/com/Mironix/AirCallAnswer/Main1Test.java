/*
 * Checks that Main1's ON and OFF buttons each store their word under the default-preferences "key"
 * and toast the matching string, with ON also vibrating for 60 ms.
 */
package com.Mironix.AirCallAnswer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main1Test {

	@Test
	public void onAndOffStoreTheSettingAndToast() {
		Main1 main1 = Robolectric.buildActivity(Main1.class).setup().get();
		main1.on.performClick();
		assertEquals(60, shadowOf(main1.vibrate).getMilliseconds());
		assertEquals("ON", PreferenceManager.getDefaultSharedPreferences(main1).getString("key", null));
		assertEquals(main1.getString(R.string.air_call_answer_on), ShadowToast.getTextOfLatestToast());

		// ShadowToast reports only the latest toast, so this check fails unless OFF shows its own
		// message.
		main1.off.performClick();
		assertEquals("OFF", PreferenceManager.getDefaultSharedPreferences(main1).getString("key", null));
		assertEquals(main1.getString(R.string.air_call_answer_off), ShadowToast.getTextOfLatestToast());
	}
}
