/*
 * Drives MainActivity under Robolectric and checks where its controls lead. Settings should ask
 * for permissions one at a time, using PermissionsUtility request codes, and open Main1 only once
 * all of FOUR are held. Help, more, rate and privacy should open Info or view intents. The helpers
 * pop intents from the shadow activity's started queue, so each check uses up what it reads and
 * the order of checks matters.
 */
package com.Mironix.AirCallAnswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Main1 opens only once every one of these is granted, whether through a settings click or
	 * through a permission result.
	 */
	static final String[] FOUR = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

	/**
	 * Builds the activity through create, start and resume with a default intent rather than the
	 * launcher intent.
	 */
	MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Permission requests start intents with no component; only the activities of this app count.
	void assertOpened(Activity activity, Class<?> expected) {
		String opened = null;
		// Pops intents until one names a component or the queue is empty. For example, a queue
		// holding a permission intent and then a Main1 intent skips the first and yields Main1's
		// class name. A null expected therefore passes only when no intent with a component is
		// left.
		for (Intent next; opened == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
			opened = next.getComponent() == null ? null : next.getComponent().getClassName();
		}
		assertEquals(expected == null ? null : expected.getName(), opened);
	}

	void assertViewOpened(Activity activity, Uri expected) {
		// Takes just the next intent, so nothing may have been started before the view intent. If
		// nothing was started, the test fails on a null intent.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(expected, next.getData());
	}

	@Test
	public void launcherIntentOpensMenuWithTypefaceAndAds() throws Exception {
		// Finding the launcher activity from the manifest makes the cast below also prove that the
		// launcher is MainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.Mironix.AirCallAnswer");
		Class<? extends Activity> launched = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		MainActivity activity = (MainActivity) Robolectric.buildActivity(launched, launch).setup().get();
		for (int id : new int[]{R.id.settings, R.id.help, R.id.more, R.id.rate}) {
			assertEquals(activity.typeface, ((Button) activity.findViewById(id)).getTypeface());
		}
		assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.privacy)).getText().toString());
		// The AdView stub keeps the request it was given, so this counts the test devices that
		// MainActivity added.
		assertEquals(2, ((AdView) activity.findViewById(R.id.adView)).request.testDevices.size());
		// The interstitial is read by reflection because the test cannot reach it directly; the
		// stub keeps the unit id it was given.
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitial");
		assertEquals(activity.getString(R.string.add_id), interstitial.adUnitId);
	}

	@Test
	public void settingsOpensMain1OnlyWhenAllFourPermissionsAreHeld() {
		MainActivity activity = start();
		// With nothing granted, the click should still vibrate but only request WRITE_CONTACTS
		// under its own code and open nothing.
		activity.settings.performClick();
		assertEquals(60, shadowOf(activity.vibrate).getMilliseconds());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(PermissionsUtility.MY_PERMISSIONS_REQUEST_WRITE_CONTACTS, request.requestCode);
		assertEquals(Manifest.permission.WRITE_CONTACTS, request.requestedPermissions[0]);
		assertOpened(activity, null);

		// Permissions are granted on the application, which the activity's checks consult, so the
		// same click now reaches Main1.
		shadowOf(activity.getApplication()).grantPermissions(FOUR);
		activity.settings.performClick();
		assertOpened(activity, Main1.class);
	}

	@Test
	public void grantAsksForTheNextPermissionThenOpensMain1() {
		MainActivity activity = start();
		// Simulates the system callback: only WRITE_CONTACTS is held, so the activity should move
		// on and request under MY_PERMISSIONS_REQUEST_PHONE.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
		activity.onRequestPermissionsResult(PermissionsUtility.MY_PERMISSIONS_REQUEST_WRITE_CONTACTS,
				new String[]{Manifest.permission.WRITE_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(PermissionsUtility.MY_PERMISSIONS_REQUEST_PHONE, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertOpened(activity, null);

		// Once all four are held, a result for the last code, CALL_PHONE, opens Main1 instead of
		// asking again.
		shadowOf(activity.getApplication()).grantPermissions(FOUR);
		activity.onRequestPermissionsResult(PermissionsUtility.MY_PERMISSIONS_REQUEST_CALL_PHONE,
				new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertOpened(activity, Main1.class);
	}

	@Test
	public void denialEmptyAnswerOrOtherCodeDoesNothing() {
		MainActivity activity = start();
		// A denial, an empty result such as Android delivers when a request is interrupted, and an
		// unrelated camera code must each leave things alone.
		activity.onRequestPermissionsResult(PermissionsUtility.MY_PERMISSIONS_REQUEST_PHONE,
				new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
		activity.onRequestPermissionsResult(PermissionsUtility.MY_PERMISSIONS_REQUEST_PHONE, new String[0], new int[0]);
		activity.onRequestPermissionsResult(PermissionsUtility.MY_PERMISSIONS_REQUEST_CAMERA,
				new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
		// A null here means no request was made at any point since start, not just after these
		// calls.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertOpened(activity, null);
	}

	@Test
	public void helpOpensInfoWithItsHelpText() {
		MainActivity activity = start();
		activity.help.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Info.class.getName(), next.getComponent().getClassName());
		// Builds Info from the very intent that help started, so the text check covers the screen
		// that was actually launched.
		Info info = Robolectric.buildActivity(Info.class, next).setup().get();
		assertEquals(info.getString(R.string.help_text), ((TextView) info.findViewById(R.id.info)).getText().toString());
	}

	@Test
	public void moreAndRateOpenTheirPages() {
		MainActivity activity = start();
		activity.more.performClick();
		// The expected URIs come from the activity's own moreApps and rateApp fields, so this
		// checks the action and the data passed, not the addresses themselves.
		assertViewOpened(activity, Uri.parse(activity.moreApps));
		activity.rate.performClick();
		assertViewOpened(activity, Uri.parse(activity.rateApp));
	}

	@Test
	public void privacyLinkOpensOnlyWhenSomethingResolvesIt() {
		MainActivity activity = start();
		TextView privacy = activity.findViewById(R.id.privacy);
		// With no activity able to handle the view intent, the link click must start nothing.
		privacy.performClick();
		assertOpened(activity, null);

		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registers a browser for this exact view intent; after that, the same click must start
		// it.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
		privacy.performClick();
		assertViewOpened(activity, view.getData());
	}
}
