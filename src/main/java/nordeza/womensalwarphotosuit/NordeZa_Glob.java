package nordeza.womensalwarphotosuit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Values shared by every screen: the title, the frames, the effect thumbnails, the picture being
 * edited, the suggested apps and the ads.
 */
public class NordeZa_Glob {
	public static String app_name = "Salwar Suit Photo Editor";

	/**
	 * Page order of the frame chooser; frame_pos is an index into this array.
	 */
	public static int[] frame = { R.drawable.frame1, R.drawable.frame2,
			R.drawable.frame3 };
	public static int frame_pos;
	public static Bitmap bmp;
	public static int count_effect;

	// In effect order: none, brightness, contrast, invert, cyan, yellow, boost, colour filter,
	// flea, colour depth, tint.
	public static int[] imgid2 = { R.drawable.effect_none,
			R.drawable.effect_brightness, R.drawable.effect_contrast,
			R.drawable.effect_invert, R.drawable.effect_cyan,
			R.drawable.effect_yellow, R.drawable.effect_boost,
			R.drawable.effect_colorfilter, R.drawable.effect_flea,
			R.drawable.effect_depth, R.drawable.effect_tint };

	// Suggested apps: names, logos and market links line up by index.
	public static String[] allappname1 = { "Photo Frames", "Face Editor",
			"Collage Maker" };
	/**
	 * Grid_Adapter counts names only, so this array needs at least as many entries as allappname1.
	 */
	public static int[] app_logoonline = { R.drawable.app1, R.drawable.app2,
			R.drawable.app3 };
	public static String[] appurl = { "market://search?q=photo%20frames",
			"market://search?q=face%20editor",
			"market://search?q=collage%20maker" };

	public static InterstitialAd interstitialAd;

	/**
	 * The activity's layout must hold a RelativeLayout with id adView1 for the banner to be added.
	 */
	public static void GetBannerAds(Activity activity) {
		AdView adView = new AdView(activity);
		((RelativeLayout) activity.findViewById(R.id.adView1)).addView(adView);
		adView.loadAd();
	}

	public static void GetiInterstitialAds(Activity activity) {
		interstitialAd = new InterstitialAd(activity);
		// The activity itself becomes the listener, so it must implement InterstitialAdListener or
		// this cast throws ClassCastException.
		interstitialAd.setAdListener((InterstitialAdListener) activity);
		interstitialAd.loadAd();
	}
}
