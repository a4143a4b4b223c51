/*
 * Lazily created singleton that checks Android runtime permissions for a Context. Each check
 * returns true when its permissions are held; otherwise it starts an asynchronous system request
 * tagged with a fixed code and returns false. The answer later reaches the activity's
 * onRequestPermissionsResult under that code. Below Android M every check returns true without a
 * request. When a permission is missing the context is cast to Activity, so callers must then pass
 * an Activity.
 */
package com.Mironix.AirCallAnswer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtility {

    /**
     * Distinct codes let onRequestPermissionsResult tell which check issued a request;
     * MainActivity handles 101, 105, 108 and 110.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 101;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 102;
    public static final int MY_PERMISSIONS_REQUEST_AUDIO_RECORD = 103;
    public static final int MY_PERMISSIONS_REQUEST_COURSE_LOCATION = 104;
    public static final int MY_PERMISSIONS_REQUEST_PHONE = 105;
    public static final int MY_PERMISSIONS_READ_CONTACTS = 106;
    public static final int MY_PERMISSIONS_REQUEST_SMS = 107;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_CONTACTS = 108;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 110;
    /**
     * The instance holds no fields, so it serves only as a shared access point.
     */
    private static PermissionsUtility permissionsUtility;

    public static PermissionsUtility getInstance() {
        if (permissionsUtility == null) {
            permissionsUtility = new PermissionsUtility();
        }
        return permissionsUtility;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private PermissionsUtility() {
    }


    /**
     * Both coarse and fine location must be held; if either is missing, both are requested
     * together under code 104, so that callback gets two results.
     */
    public boolean checkCourseLocationPermission(Context context) {
        if (checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))
            return true;
        // The cast throws ClassCastException for a non-Activity context, but only when a
        // permission is missing on Android M or later.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_COURSE_LOCATION);
        return false;
    }

    public boolean checkStoragePermission(Context context) {
        if (checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            // The request is asynchronous, so false is returned even if the user grants it moments
            // later; callers must repeat the check in the result callback. The same pattern holds
            // for every single-permission check below.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    public boolean checkWriteContactsPermission(Context context) {
        if (checkPermission(context, Manifest.permission.WRITE_CONTACTS)) {
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_CONTACTS}, MY_PERMISSIONS_REQUEST_WRITE_CONTACTS);
        }
        return false;
    }

    public boolean checkPhoneStatePermission(Context context) {
        if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_PHONE);
        }
        return false;
    }

    public boolean checkCallPhonePermission(Context context) {
        if (checkPermission(context, Manifest.permission.CALL_PHONE)) {
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
        return false;
    }

    public boolean checkSMSPermission(Context context) {
        if (checkPermission(context, Manifest.permission.READ_SMS)) {
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_SMS}, MY_PERMISSIONS_REQUEST_SMS);
        }
        return false;
    }

    public boolean checkCameraPermission(Context context) {
        if (checkPermission(context, Manifest.permission.CAMERA)) {
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        }
        return false;
    }

    public boolean checkAudioRecordPermission(Context context) {
        if (checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_AUDIO_RECORD);
        }
        return false;
    }

    // Runtime permissions exist only from Android M; earlier versions grant at install time.
    private boolean checkPermission(Context context, String permission) {
        // With SDK 22 the first test is true and no lookup happens; with SDK 23 and a denied
        // permission, checkSelfPermission returns PERMISSION_DENIED, the comparison is false, and
        // the caller issues a request.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
