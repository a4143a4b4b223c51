/*
 * Checks the PermissionsUtility singleton against an empty Activity. A permission that is already
 * held returns true with no request. A missing one returns false and is requested under its own
 * request code.
 */
package com.Mironix.AirCallAnswer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilityTest {

	@Test
	public void heldIsTrueWithoutRequestMissingIsRequestedUnderItsCode() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// CAMERA and coarse location are held, and fine location is not.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
		// A null last request proves that a held permission triggers no dialog.
		assertTrue(PermissionsUtility.getInstance().checkCameraPermission(activity));
		assertNull(shadowOf(activity).getLastRequestedPermission());

		// Location needs fine as well as coarse; both are asked for together.
		assertFalse(PermissionsUtility.getInstance().checkCourseLocationPermission(activity));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(PermissionsUtility.MY_PERMISSIONS_REQUEST_COURSE_LOCATION, request.requestCode);
		// The order matters: coarse first, then fine, even though coarse is already held.
		assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
				request.requestedPermissions);
	}
}
