/*
 * Home screen with four buttons drawn in a font from assets, a privacy-policy link, a banner ad
 * and an interstitial ad that is loaded when the screen is created. The settings button opens
 * Main1 only once four permissions are held. Each missing permission triggers a system request,
 * and onRequestPermissionsResult re-runs the same checks after a grant, so Main1 opens when the
 * last one is granted. The other buttons vibrate and open the Info screen or external store pages.
 */
package com.Mironix.AirCallAnswer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener {

	Button settings, help, more, rate;
	Typeface typeface;
	String moreApps="https://play.google.com/store/apps/developer?id=SampleStudio",
		rateApp="https://play.google.com/store/apps/details?id=com.Mironix.AirCallAnswer";
	private InterstitialAd interstitial;

	Vibrator vibrate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		TextView privacy=findViewById(R.id.privacy);
		String htmlString="Privacy Policy";
		privacy.setText(Html.fromHtml(htmlString));
		privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://privacy-policy.example/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // resolveActivity returns null when no installed app can view the URL, and
                // skipping startActivity then avoids an ActivityNotFoundException.
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
            }
        });
		// Loaded once and applied to all four buttons below.
		typeface=Typeface.createFromAsset(getAssets(), "Cooljazz.ttf");
		settings=findViewById(R.id.settings);
		help=findViewById(R.id.help);
		more=findViewById(R.id.more);
		rate=findViewById(R.id.rate);
		
		settings.setOnClickListener(this);
		help.setOnClickListener(this);
		more.setOnClickListener(this);
		rate.setOnClickListener(this);
		
		settings.setTypeface(typeface);
		more.setTypeface(typeface);
		rate.setTypeface(typeface);
		help.setTypeface(typeface);
		
		AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
	            .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
	            .build();
	    mAdView.loadAd(adRequest);
	    // Load ads into Interstitial Ads
	    interstitial = new InterstitialAd(MainActivity.this);
	    // The interstitial's ad unit id comes from a string resource; its request, unlike the
	    // banner's, adds no test devices.
	    interstitial.setAdUnitId(getResources().getString(R.string.add_id));
	 
	    AdRequest adRequestInterstial = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequestInterstial);

		vibrate=(Vibrator)getSystemService(VIBRATOR_SERVICE);
	

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// All four permission codes share one branch, since any grant may complete the set Main1
		// needs; other codes fall through with no action.
		switch (requestCode) {
			case PermissionsUtility.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
			case PermissionsUtility.MY_PERMISSIONS_REQUEST_PHONE:
			case PermissionsUtility.MY_PERMISSIONS_REQUEST_WRITE_CONTACTS:
			case PermissionsUtility.MY_PERMISSIONS_REQUEST_CALL_PHONE:
				// An empty result array means the request was cancelled; only the first entry is
				// read because each of these four requests asks for a single permission.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


					// && stops at the first missing permission, whose check fires the next
					// request, so permissions are asked one at a time: with contacts and phone
					// state granted, storage is requested here and call-phone is checked only
					// after that grant returns.
					if (PermissionsUtility.getInstance().checkWriteContactsPermission(this)
							&& PermissionsUtility.getInstance().checkPhoneStatePermission(this)
							&& PermissionsUtility.getInstance().checkStoragePermission(this)
							&& PermissionsUtility.getInstance().checkCallPhonePermission(this)) {
						Intent setting = new Intent(MainActivity.this,Main1.class);
						startActivity(setting);

					}
				}
				break;

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			vibrate.vibrate(60);
			vibrate.vibrate(60);
			Intent mor = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(moreApps));
			startActivity(mor);
			break;
		case R.id.settings:
			vibrate.vibrate(60);
			// Same chain as in onRequestPermissionsResult; if any permission is missing, this
			// click only starts a request and the screen opens later from the callback.
			if (PermissionsUtility.getInstance().checkWriteContactsPermission(this)
					&& PermissionsUtility.getInstance().checkPhoneStatePermission(this)
					&& PermissionsUtility.getInstance().checkStoragePermission(this)
					&& PermissionsUtility.getInstance().checkCallPhonePermission(this)) {
				Intent setting = new Intent(MainActivity.this,Main1.class);
				startActivity(setting);

			}
			break;
		case R.id.help:
			vibrate.vibrate(60);
			Intent hel=new Intent(MainActivity.this, Info.class);
            startActivity(hel);
			break;
		
		case R.id.rate:
			vibrate.vibrate(60);
			Intent rat = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(rateApp));
			startActivity(rat);
			break;
		default:
			break;
		}
	}
}
