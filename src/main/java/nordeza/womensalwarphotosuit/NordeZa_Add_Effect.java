/*
 * Lets the user pick a new picture through the system picker and a cropper, apply a preset filter
 * on a background task, and fade the picture with a seek bar. The working picture lives in
 * NordeZa_Glob.bmp. Each change replaces the SandboxView inside ivrotate with a new one built from
 * the result, and the current alpha is applied again to the new view. Picking takes two requests:
 * request 1 copies the chosen image to mFileTemp and opens the cropper, and request 2 decodes
 * mFileTemp once the cropper returns. The Done button captures rlsave's drawing cache into
 * NordeZa_Glob.bmp before it opens the final screen.
 */
package nordeza.womensalwarphotosuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo editing screen: shows the current picture in a SandboxView over the chosen frame, applies
 * one preset effect at a time, changes opacity, and passes the composed result on through
 * NordeZa_Glob.bmp.
 */
public class NordeZa_Add_Effect extends Activity implements AdListener,
		InterstitialAdListener {
	/**
	 * scrol_effect holds the effect thumbnails. scrol_Frame is only hidden by the panel toggles
	 * below.
	 */
	HorizontalListView scrol_effect, scrol_Frame, scrol_brightness;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Holds the picture aside while the picker is open. After a successful crop it holds the
	 * decoded result.
	 */
	Bitmap bitmap;
	/**
	 * Output of the last filter run. It is a field, so it stays shared across LoadImage runs.
	 */
	Bitmap bp;
	ImageView gallery, effect_image;
	/**
	 * Name of the chosen filter. It is set on the UI thread before each LoadImage run and read in
	 * doInBackground.
	 */
	String effect;
	SeekBar sopacity;
	/**
	 * Current opacity in the range 0 to 1. It is applied to each new SandboxView, so replacing the
	 * view keeps the fade.
	 */
	float alpha;
	Animation in;
	Animation out;
	Bitmap bitframe;

	Animation window_in, window_out;
	/**
	 * A value of 1 means that panel is open. Opening one panel sets the other flags to 0.
	 */
	int effectPanelState, brightPanelState, contrastPanelState, opacityPanelState = 0;
	LinearLayout llbright, llopacity;
	RelativeLayout adLayout, layout, rlsave, ivrotate;
	/**
	 * Temporary copy of the picked image. Its path is also what the cropper receives and what is
	 * decoded afterwards.
	 */
	File mFileTemp;
	ImageView mainfram;
	SandboxView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordeza_dialog_effect);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
		ivrotate = findViewById(R.id.ivrotate);

		rlsave = findViewById(R.id.rlsave);

		mainfram = findViewById(R.id.mainfram);
		effect_image = findViewById(R.id.imageeffect);
		gallery = findViewById(R.id.gallery);
		in = AnimationUtils.loadAnimation(this, R.anim.in);
		out = AnimationUtils.loadAnimation(this, R.anim.out);
		scrol_effect = findViewById(R.id.scrol_effect);
		scrol_Frame = findViewById(R.id.scrol_Frame);
		scrol_brightness = findViewById(R.id.scrolbrpghtness);
		llbright = findViewById(R.id.llskbar);
		llopacity = findViewById(R.id.ll123);
		sopacity = findViewById(R.id.seekBar1);
		// Reset so that no effect counts as chosen when the screen opens. A tap in the effect list
		// sets it to 1.
		NordeZa_Glob.count_effect = 0;
		// frame_pos must be a valid index into NordeZa_Glob.frame, or this throws before the
		// screen finishes building.
		mainfram.setImageResource(NordeZa_Glob.frame[NordeZa_Glob.frame_pos]);

		// Draws the shared bitmap from NordeZa_Glob; every later image change replaces this view
		// rather than updating it in place.
		view = new SandboxView(NordeZa_Add_Effect.this, NordeZa_Glob.bmp);
		ivrotate.addView(view);
		try {
			NordeZa_Glob.GetBannerAds(NordeZa_Add_Effect.this);
			NordeZa_Glob.GetiInterstitialAds(NordeZa_Add_Effect.this);
		} catch (Exception e) {
		}
		adLayout = findViewById(R.id.adView1);

		gallery.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				try {
					Toast.makeText(getApplicationContext(), "Click", Toast.LENGTH_SHORT);
					// The shared bitmap is cleared while the picker is open; onActivityResult
					// puts it back from bitmap, so a cancelled pick keeps the picture.
					bitmap = NordeZa_Glob.bmp;
					NordeZa_Glob.bmp = null;
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
					photoPickerIntent.setType("image/*");
					startActivityForResult(photoPickerIntent, 1);
				} catch (Exception e) {
				}
			}

		});

		// Positions 0 to 10 map to the fixed filter names below. A higher position only sets
		// count_effect and starts no task.
		scrol_effect
				.setAdapter(new NordeZa_Effect_Adapter(NordeZa_Add_Effect.this));
		scrol_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				NordeZa_Glob.count_effect = 1;
				if (position == 0) {
					effect = "none";
					// Every run filters NordeZa_Glob.bmp, which no filter result overwrites.
					// Effects therefore replace one another instead of stacking, and position 0
					// shows the picture unchanged.
					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 1) {
					effect = "britness";
					new LoadImage().execute(NordeZa_Glob.bmp);

				} else if (position == 2) {

					effect = "contras";

					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 3) {

					effect = "invert";

					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 4) {

					effect = "cyan";

					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 5) {
					effect = "yellow";

					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 6) {

					effect = "boost";

					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 7) {

					effect = "colorfilter";

					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 8) {

					effect = "flea";

					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 9) {

					effect = "depth32";

					new LoadImage().execute(NordeZa_Glob.bmp);
				} else if (position == 10) {
					effect = "tint";
					new LoadImage().execute(NordeZa_Glob.bmp);

				}

			}
		});

		// The temporary file goes on external storage when it is mounted, and otherwise in the
		// app's private files directory.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		sopacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@SuppressLint("NewApi")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				try
				{
				// For example, with a maximum of 100 and progress 50, alpha is 0.5.
				alpha = ((float) progress / seekBar.getMax());
				view.setAlpha(alpha);
				}
				catch (NullPointerException e) {
				}
				catch (ClassCastException e) {
				}
				catch (Exception e) {
				}

			}
		});
		// Setting the maximum first and then 50 makes sure onProgressChanged fires even if the bar
		// already sat at 50, so the initial alpha is applied here.
		sopacity.setProgress(sopacity.getMax());
		sopacity.setProgress(50);
	}

	/**
	 * Dispatches toolbar taps by view id. It opens frame selection, toggles the effect or opacity
	 * panel, or hands the composed picture to the final screen.
	 */
	public void onclickhandler(View view) {
		switch (view.getId()) {
		case R.id.ivframegallery1:
			Intent frameIntent = new Intent(getApplicationContext(),
					NordeZa_ViewPager_Activity.class);
			startActivity(frameIntent);
			break;
		case R.id.iveffectallery:

			try {

				// Opening shows the effect strip with the out animation and hides the opacity,
				// brightness and frame panels. Closing hides it again.
				if (effectPanelState == 0) {
					scrol_effect.startAnimation(out);
					scrol_effect.setVisibility(View.VISIBLE);
					llbright.setVisibility(View.GONE);
					llopacity.setVisibility(View.GONE);
					scrol_Frame.setVisibility(View.GONE);
					effectPanelState = 1;
					brightPanelState = 0;
					contrastPanelState = 0;
					opacityPanelState = 0;
				} else {
					effectPanelState = 0;
					scrol_effect.startAnimation(in);
					scrol_effect.setVisibility(View.GONE);
					llbright.setVisibility(View.GONE);
					llopacity.setVisibility(View.GONE);
					scrol_Frame.setVisibility(View.GONE);

					scrol_effect.setVisibility(View.INVISIBLE);
				}
				break;
			} catch (OutOfMemoryError e) {
			} catch (NullPointerException e) {
			} catch (Exception e) {
			}
		case R.id.ivopacity:
			// Works like the effect toggle, but for the opacity slider panel.
			if (opacityPanelState == 0) {
				opacityPanelState = 1;
				brightPanelState = 0;
				contrastPanelState = 0;
				effectPanelState = 0;

				llopacity.startAnimation(out);
				llopacity.setVisibility(View.VISIBLE);
				scrol_Frame.setVisibility(View.GONE);
				llbright.setVisibility(View.GONE);
				scrol_effect.setVisibility(View.GONE);

			} else {
				opacityPanelState = 0;

				llopacity.startAnimation(in);
				llopacity.setVisibility(View.INVISIBLE);
				scrol_Frame.setVisibility(View.GONE);
				llopacity.setVisibility(View.GONE);
				llbright.setVisibility(View.GONE);
				scrol_effect.setVisibility(View.GONE);

			}
			break;

		case R.id.framedone:
			try {
				// The drawing cache holds what rlsave currently renders. The bitmap passed on is
				// therefore the picture as it appears on screen, not the unfiltered source.
				rlsave.setDrawingCacheEnabled(true);
				NordeZa_Glob.bmp = rlsave.getDrawingCache();
				Intent i = new Intent(getApplicationContext(),
						NordeZa_Final_activity.class);
				startActivity(i);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	/**
	 * Reports true only when there is an active network that is connected or connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	/**
	 * Runs one filter off the UI thread. onPreExecute shows a dialog that cannot be cancelled,
	 * doInBackground picks the filter by name, and onPostExecute swaps in the result and dismisses
	 * the dialog on both paths.
	 */
	private class LoadImage extends AsyncTask<Bitmap, String, Bitmap> {
		ProgressDialog pDialog;

		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(NordeZa_Add_Effect.this);
			pDialog.setMessage("Loading Image ....");
			pDialog.show();
			pDialog.setCancelable(false);

		}

		protected Bitmap doInBackground(Bitmap... args) {

			try {
				// effect is only ever assigned the string literals above, and equal literals are
				// the same object in Java, so == matches them.
				if (effect == "invert")
					bp = NordeZa_ApplyFilter.applyInvertEffect(NordeZa_Glob.bmp);

				else if (effect == "tint")
					bp = NordeZa_ApplyFilter.applyTintEffect(NordeZa_Glob.bmp, 100);

				else if (effect == "britness")
					bp = NordeZa_ApplyFilter.applyBrightnessEffect(NordeZa_Glob.bmp, 80);

				else if (effect == "boost")
					bp = NordeZa_ApplyFilter.applyBoostEffect(NordeZa_Glob.bmp, 1, 40.0f);

				else if (effect == "colorfilter")
					bp = NordeZa_ApplyFilter.applyColorFilterEffect(NordeZa_Glob.bmp, 255,
							0, 0);

				else if (effect == "contras")
					bp = NordeZa_ApplyFilter.applyContrastEffect(NordeZa_Glob.bmp, 10);

				else if (effect == "yellow")
					bp = NordeZa_ApplyFilter.applyShadingFilter(NordeZa_Glob.bmp, 0xffffff00);

				else if (effect == "depth32")
					bp = NordeZa_ApplyFilter.applyDecreaseColorDepthEffect(NordeZa_Glob.bmp, 32);

				else if (effect == "flea")
					bp = NordeZa_ApplyFilter.applyFleaEffect(NordeZa_Glob.bmp);

				else if (effect == "cyan")
					bp = NordeZa_ApplyFilter.applyShadingFilter(NordeZa_Glob.bmp, 0xff00ffff);
				else if (effect == "none")
					bp = NordeZa_Glob.bmp;

			} catch (Exception e) {
				e.printStackTrace();
				bp = null;
			}
			// bp is a field and is not reset per run. An unknown name returns whatever the previous
			// run produced; a failed filter returns null.
			return bp;
		}

		protected void onPostExecute(Bitmap image) {

			// A null result happens when the effect failed, for example while there is no
			// picture yet.
			if (image != null) {
				// The old view is removed first so that only one SandboxView sits in ivrotate.
				ivrotate.removeAllViews();
				view = new SandboxView(NordeZa_Add_Effect.this, image);
				view.setAlpha(alpha);
				ivrotate.addView(view);
				
				pDialog.dismiss();

			} else {

				pDialog.dismiss();
				Toast.makeText(NordeZa_Add_Effect.this,
						"Image Does Not exist or Network Error",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
	    super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 
	    // Puts back the picture cleared for the picker; a successful crop replaces it below.
	    NordeZa_Glob.bmp = bitmap;

	    // Request 1 is the gallery pick and request 2 is the crop. Any other code only restores
	    // the picture.
	    switch(requestCode) { 
	    case 1:
	        if(resultCode == RESULT_OK){  
	        	try {
	    			InputStream inputStream = getContentResolver()
							.openInputStream(imageReturnedIntent.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							mFileTemp);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();

					startCropImage();
	    		} catch (ArrayIndexOutOfBoundsException e) {
				} catch (IndexOutOfBoundsException e) {
				} catch (OutOfMemoryError e) {
				} catch (NullPointerException e) {
				} catch (NumberFormatException e) {
				} catch (Exception e) {
				}	            
	        }
	        break;

	    case 2:
	        if (resultCode == Activity.RESULT_OK) {
	        	  
				try {
					String path = imageReturnedIntent
							.getStringExtra("image-path");
					

					// Only a result that carries image-path counts as a finished crop. The picture
					// itself is read back from mFileTemp.
					if (path != null) {
						bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
						NordeZa_Glob.bmp = bitmap;
		        		ivrotate.removeAllViews();
		        		view = new SandboxView(NordeZa_Add_Effect.this, NordeZa_Glob.bmp);
		        		view.setAlpha(alpha);
		        		ivrotate.addView(view);
						
					}

				} catch (ArrayIndexOutOfBoundsException e) {
				} catch (IndexOutOfBoundsException e) {
				} catch (OutOfMemoryError e) {
				} catch (NullPointerException e) {
				} catch (NumberFormatException e) {
				} catch (Exception e) {
				}
			}
	    }
	}
	/**
	 * Passes mFileTemp's path to the cropper with scale on and aspect 0 by 0. The result comes
	 * back as request 2.
	 */
	private void startCropImage() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);
		startActivityForResult(intent, 2);
	}
	/**
	 * Copies in 1 KB chunks until read returns -1. Both streams are left open, so the caller must
	 * close them.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen. The start screen is then opened with
		// CLEAR_TOP.
		super.onBackPressed();
		try {
			Intent startIntent = new Intent(getApplicationContext(),
					NordeZa_Start_Activity.class);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();

			startActivity(startIntent);

		} catch (OutOfMemoryError e) {
		} catch (NullPointerException e) {
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {

	}

	@Override
	public void onAdLoaded(Ad ad) {

		// Only the shared interstitial is shown when it loads. Any other ad that finishes loading
		// here causes no action.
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
		// Releases the interstitial that was just shown and clears the shared reference.
		NordeZa_Glob.interstitialAd.destroy();
		NordeZa_Glob.interstitialAd = null;
	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

}
