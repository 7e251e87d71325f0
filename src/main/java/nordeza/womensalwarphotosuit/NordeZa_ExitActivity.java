/*
 * Exit screen with two buttons and, when a network is available, a grid of other apps. Exit goes
 * to the home screen, sends a broadcast with action ACTION_CLOSE and finishes. Cancel and Back
 * both return to the start screen with CLEAR_TOP. Grid entries come from the parallel arrays in
 * NordeZa_Glob, and a tap opens the URL at the same index. Interstitials are shown when loaded and
 * released when dismissed, the same way as on the effect screen.
 */
package nordeza.womensalwarphotosuit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;

public class NordeZa_ExitActivity extends Activity implements AdListener,
		InterstitialAdListener {
	ImageView btnexit, btncancel;
	TextView backheader;
	private GridView appgrid;
	ListView appgrid2;
	LinearLayout rlgrid, rlsecondgrid;
	Grid_Adapter adapter1;

	Animation blinkanimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordeza_exit_activity);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
		btnexit = findViewById(R.id.btnexit);
		btncancel = findViewById(R.id.btncancel);
		try {
			NordeZa_Glob.GetBannerAds(NordeZa_ExitActivity.this);
			NordeZa_Glob.GetiInterstitialAds(NordeZa_ExitActivity.this);
		} catch (Exception e) {
		}

		btnexit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting the launcher's home screen in a new task moves the user out of the app
				// before this screen finishes.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				// Any receiver registered for ACTION_CLOSE gets this broadcast, which lets other
				// open screens close as well.
				sendBroadcast(new Intent("ACTION_CLOSE"));
				finish();

			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						NordeZa_Start_Activity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		appgrid = findViewById(R.id.application);
		appgrid2 = findViewById(R.id.listapp);
		rlgrid = findViewById(R.id.rlgrid);
		rlsecondgrid = findViewById(R.id.rlsecondgrid);
		// When offline, no adapter or listener is attached, and rlgrid and rlsecondgrid keep their
		// layout visibility.
		if (isOnline()) {
			rlgrid.setVisibility(View.VISIBLE);
			rlsecondgrid.setVisibility(View.GONE);
			// Names and logos are passed as separate arrays, so they must have the same length and
			// order as appurl.
			adapter1 = new Grid_Adapter(NordeZa_ExitActivity.this,
					NordeZa_Glob.allappname1, NordeZa_Glob.app_logoonline);
			appgrid.setAdapter(adapter1);

			appgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped position indexes appurl directly.
					Uri uri = Uri.parse(NordeZa_Glob.appurl[position]);
					Intent myAppLinkToMarket = new Intent(
							Intent.ACTION_VIEW, uri);
					try {
						startActivity(myAppLinkToMarket);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								" unable to find market app", Toast.LENGTH_LONG)
								.show();
					}
				}
			});
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	/**
	 * Mirrors the cancel button, so Back never simply closes this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(),
				NordeZa_Start_Activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	@Override
	public void onError(Ad ad, AdError error) {

	}

	@Override
	public void onAdLoaded(Ad ad) {

		// Only the shared interstitial is shown. Banner loads fall through and cause no action.
		if (ad == NordeZa_Glob.interstitialAd) {
			NordeZa_Glob.interstitialAd.show();
		}
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Destroys the dismissed interstitial and clears the shared reference.
		NordeZa_Glob.interstitialAd.destroy();
		NordeZa_Glob.interstitialAd = null;
	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

}
