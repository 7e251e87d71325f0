/*
 * Drives the app's screens under Robolectric. Each test builds a screen, then clicks, touches or
 * feeds results into it, and checks the intent it started, the shared NordeZa_Glob state or the
 * drawn pixels. Screens are joined by reading the intent one started and building the target from
 * it. editor(w, h) enters the editor with a solid BLUE picture in NordeZa_Glob.bmp.
 */
package nordeza.womensalwarphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.facebook.ads.AdView;
import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** What the app does, run through its screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
	/**
	 * BLUE fills each test picture; FRAME1 is the colour expected where only the first frame
	 * shows.
	 */
	static final int BLUE = 0xff2040c0, FRAME1 = 0xffc2185b;

	@Before
	public void reset() {
		// NordeZa_Glob keeps its static values across tests in one process, so each test starts
		// with the first frame and no picture.
		NordeZa_Glob.frame_pos = 0;
		NordeZa_Glob.bmp = null;
		// LoadImage's background work runs as soon as it is started.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Builds the activity that the given screen started last, checking its class. */
	static <T extends Activity> T open(Activity from, Class<T> cls) {
		// getNextStartedActivity also takes the intent off the queue, so two calls to open check
		// two separate starts.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static NordeZa_Add_Effect editor(int width, int height) {
		// The picture is set before setup, so the editor is created with it present.
		NordeZa_Glob.bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		NordeZa_Glob.bmp.eraseColor(BLUE);
		return Robolectric.setupActivity(NordeZa_Add_Effect.class);
	}

	static View picture(Activity editor) {
		// The picture view is the first child of the ivrotate container.
		return ((ViewGroup) editor.findViewById(R.id.ivrotate)).getChildAt(0);
	}

	static int pixel(View v, float x, float y) {
		// Renders into a fresh transparent bitmap, so a pixel where nothing is drawn reads as 0.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel((int) x, (int) y);
	}

	/** Sends one touch event; xy holds each finger's x and y. */
	static void touch(View v, int action, float... xy) {
		// Pointer ids run 0..n-1 in order, so each finger's index and id agree.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down and event time are both now; the x and y precision are 1 and the remaining fields
		// are 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Moving the main looper's clock on by 20 ms runs any work the event posted and gives the
		// next event a later time.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
	}

	static void drag(View v, float x, float y, float dx, float dy) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		// Five equal steps; the last one reaches (x + dx, y + dy), where the finger then lifts.
		for (int i = 1; i <= 5; i++)
			touch(v, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
		touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	@Test
	public void launcherShowsTitleThenStartScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("nordeza.womensalwarphotosuit");
		assertEquals(NordeZa_AutoSplashActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(NordeZa_AutoSplashActivity.class, launch).setup().get();
		TextView title = splash.findViewById(R.id.textheader);
		assertEquals(NordeZa_Glob.app_name, title.getText().toString());
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// The start screen is expected only after 2.5 s of real time, and the splash must then be
		// finishing.
		Thread.sleep(2500);
		open(splash, NordeZa_Start_Activity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startButtonOpensChooserAndBackTheExitPrompt() {
		Activity start = Robolectric.setupActivity(NordeZa_Start_Activity.class);
		start.findViewById(R.id.btnstart).performClick();
		open(start, NordeZa_ViewPager_Activity.class);
		start.onBackPressed();
		open(start, NordeZa_ExitActivity.class);
	}

	@Test
	public void swipingAndChoosingAFrameOpensTheEditorWithIt() {
		Activity chooser = Robolectric.setupActivity(NordeZa_ViewPager_Activity.class);
		View pager = chooser.findViewById(R.id.pager);
		// A 200 px swipe to the left from x 250 moves the pager from page 0 to page 1, so
		// frame_pos becomes 1 and the editor shows frame2.
		drag(pager, 250, 200, -200, 0);
		chooser.findViewById(R.id.btnchoose).performClick();
		assertEquals(1, NordeZa_Glob.frame_pos);
		assertTrue(chooser.isFinishing());
		Activity editor = open(chooser, NordeZa_Add_Effect.class);
		ImageView frame = editor.findViewById(R.id.mainfram);
		assertEquals(R.drawable.frame2, shadowOf(frame.getDrawable()).getCreatedFromResId());
		editor.findViewById(R.id.ivframegallery1).performClick();
		open(editor, NordeZa_ViewPager_Activity.class);
	}

	@Test
	public void oneFingerDragsThePictureTwoZoomAndTurnIt() {
		View v = picture(editor(20, 10));
		float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f, w = v.getWidth();
		// Fitted to the width: a band w / 2 high about the centre.
		assertEquals(BLUE, pixel(v, cx, cy + w / 4 - 2));
		// 20 px below the band's edge nothing is drawn until the 40 px drag moves the band down
		// past that point.
		assertEquals(0, pixel(v, cx, cy + w / 4 + 20));
		drag(v, cx, cy, 0, 40);
		assertEquals(BLUE, pixel(v, cx, cy + w / 4 + 20));
		cy += 40;
		// A quarter turn about the centre makes the band stand upright.
		touch(v, MotionEvent.ACTION_DOWN, cx - 50, cy);
		// The second finger lands 100 px from the first, level with it: distance 100 and angle 0.
		// This event only records them.
		touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 50, cy, cx + 50, cy);
		// Midway the fingers are 70√2 ≈ 99 px apart at 45 degrees, so the band turns 45 degrees
		// and shrinks by about one per cent. The next move brings them to 100 px at 90 degrees.
		touch(v, MotionEvent.ACTION_MOVE, cx - 35, cy - 35, cx + 35, cy + 35);
		touch(v, MotionEvent.ACTION_MOVE, cx, cy - 50, cx, cy + 50);
		// Upright, the band is w long and w / 2 wide, so w / 3 above the centre is inside it and w
		// / 3 to the left is outside.
		assertEquals(BLUE, pixel(v, cx, cy - w / 3));
		assertEquals(0, pixel(v, cx - w / 3, cy));
		// Twice the distance between the fingers: twice the size.
		touch(v, MotionEvent.ACTION_MOVE, cx, cy - 100, cx, cy + 100);
		// The band is now w wide, so w / 3 to the left falls inside it.
		assertEquals(BLUE, pixel(v, cx - w / 3, cy));
	}

	@Test
	public void opacityButtonTogglesTheBarThatSetsThePicturesAlpha() {
		Activity editor = editor(10, 10);
		View bar = editor.findViewById(R.id.ll123);
		// The same button both shows the bar and, clicked again below, hides it.
		editor.findViewById(R.id.ivopacity).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(30);
		assertEquals(0.3f, picture(editor).getAlpha(), 1e-6);
		editor.findViewById(R.id.ivopacity).performClick();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void pickedPictureIsCroppedAndShownOverTheFrame() throws Exception {
		Activity editor = editor(10, 10);
		editor.findViewById(R.id.gallery).performClick();
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// Request code 1 marks the gallery pick and 2 the crop, as checked further down.
		assertEquals(1, pick.requestCode);
		// A cancelled pick keeps the picture, and an effect then works on it.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		((AdapterView<?>) editor.findViewById(R.id.scrol_effect)).performItemClick(null, 3, 3);
		// Drains the main looper so any work the tap posted has run before the picture is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View v = picture(editor);
		// 0xffdfbf3f is BLUE with its colour bits inverted and its alpha kept, as
		// applyInvertEffect gives; item 3 is the invert thumbnail.
		assertEquals(0xffdfbf3f, pixel(v, v.getWidth() / 2, v.getHeight() / 2));

		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/photo/1");
		// The content resolver serves this PNG of a 40 x 30 blue picture for the picked uri.
		shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		editor.findViewById(R.id.gallery).performClick();
		// Reuses the pick intent so the result matches the request just started.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		IntentForResult cropping = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(CropImage.class.getName(), cropping.intent.getComponent().getClassName());
		assertEquals(2, cropping.requestCode);

		Activity crop = Robolectric.buildActivity(CropImage.class, cropping.intent).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
		View area = layout.getChildAt(0);
		// Mirrors the crop view's fit: scale s and the margins that centre the 40 x 30 picture.
		float s = Math.min(area.getWidth() / 40f, area.getHeight() / 30f);
		float left = (area.getWidth() - 40 * s) / 2, top = (area.getHeight() - 30 * s) / 2;
		// From pixel (5, 4) to (25, 14) of the picture: a 20 x 10 part.
		drag(area, left + 5.5f * s, top + 4.5f * s, 20 * s, 10 * s);
		// The second child of the crop layout is its Save button.
		layout.getChildAt(1).performClick();
		assertTrue(crop.isFinishing());
		// Hands the crop screen's own result code and intent back to the editor.
		shadowOf(editor).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertEquals(20, NordeZa_Glob.bmp.getWidth());
		assertEquals(10, NordeZa_Glob.bmp.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		View shown = picture(editor);
		// The shown view's centre must match the centre pixel (10, 5) of the 20 x 10 crop.
		assertEquals(NordeZa_Glob.bmp.getPixel(10, 5), pixel(shown, shown.getWidth() / 2, shown.getHeight() / 2));
	}

	@Test
	public void effectStripAppliesTheTappedEffectToThePicture() {
		Activity editor = editor(10, 10);
		editor.findViewById(R.id.iveffectallery).performClick();
		AdapterView<?> strip = editor.findViewById(R.id.scrol_effect);
		assertEquals(View.VISIBLE, strip.getVisibility());
		// Eleven thumbnails, one for each entry of NordeZa_Glob.imgid2.
		assertEquals(11, strip.getCount());
		strip.performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		View v = picture(editor);
		assertEquals(0xffdfbf3f, pixel(v, v.getWidth() / 2, v.getHeight() / 2));
		strip.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BLUE, pixel(picture(editor), v.getWidth() / 2, v.getHeight() / 2));
		editor.findViewById(R.id.iveffectallery).performClick();
		assertNotEquals(View.VISIBLE, strip.getVisibility());
	}

	@Test
	public void doneShowsTheFramedPictureAndSaveWritesIt() {
		Activity editor = editor(40, 10);
		View rlsave = editor.findViewById(R.id.rlsave);
		editor.findViewById(R.id.framedone).performClick();
		Activity done = open(editor, NordeZa_Final_activity.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) done.findViewById(R.id.finalimage)).getDrawable()).getBitmap();
		// The finished picture takes the size of the rlsave area.
		assertEquals(rlsave.getWidth(), shown.getWidth());
		assertEquals(rlsave.getHeight(), shown.getHeight());
		// The picture at the bar's starting half opacity over the frame.
		assertEquals(0xff712c8d, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		// Below the picture, only the frame's own colour is expected.
		assertEquals(FRAME1, shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4));
		done.findViewById(R.id.btnsave).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("Saved to "));
		// Drops the 9 characters of "Saved to " to read back the path of the saved file.
		Bitmap saved = BitmapFactory.decodeFile(toast.substring(9));
		assertEquals(shown.getWidth(), saved.getWidth());
		assertEquals(shown.getHeight(), saved.getHeight());
	}

	@Test
	public void backInTheEditorReturnsToTheStartScreen() {
		Activity editor = editor(10, 10);
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		Intent i = shadowOf(editor).getNextStartedActivity();
		assertEquals(NordeZa_Start_Activity.class.getName(), i.getComponent().getClassName());
		// With CLEAR_TOP, any screens above an existing start screen are cleared.
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void exitPromptOffersAppsAndExitsOrReturns() {
		Activity exit = Robolectric.setupActivity(NordeZa_ExitActivity.class);
		GridView grid = exit.findViewById(R.id.application);
		assertEquals(View.VISIBLE, exit.findViewById(R.id.rlgrid).getVisibility());
		assertEquals(NordeZa_Glob.appurl.length, grid.getCount());
		// Tapping item 1 must open the market link at the same index of appurl.
		grid.performItemClick(null, 1, 1);
		Intent market = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(NordeZa_Glob.appurl[1], market.getDataString());
		// With activity checking on, a start that no installed activity can handle fails, and the
		// prompt is expected to report that failure in a toast.
		shadowOf(exit.getApplication()).checkActivities(true);
		grid.performItemClick(null, 0, 0);
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
		shadowOf(exit.getApplication()).checkActivities(false);

		exit.findViewById(R.id.btncancel).performClick();
		open(exit, NordeZa_Start_Activity.class);
		// A fresh prompt for each case, since the one before has already left.
		exit = Robolectric.setupActivity(NordeZa_ExitActivity.class);
		exit.onBackPressed();
		open(exit, NordeZa_Start_Activity.class);
		exit = Robolectric.setupActivity(NordeZa_ExitActivity.class);
		exit.findViewById(R.id.btnexit).performClick();
		assertTrue(shadowOf(exit).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertEquals("ACTION_CLOSE", shadowOf(exit.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void screensGoOnWithTheAdStandInAndNoNetwork() {
		// With no active network info, the device reads as offline.
		shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity screen = null;
		for (Class<? extends Activity> cls : Arrays.asList(NordeZa_Add_Effect.class, NordeZa_ExitActivity.class)) {
			screen = Robolectric.setupActivity(cls);
			// Each screen must still get a banner view in adView1 and stay open.
			assertTrue(((ViewGroup) screen.findViewById(R.id.adView1)).getChildAt(0) instanceof AdView);
			assertFalse(screen.isFinishing());
		}
		// The exit prompt offline: no suggested apps.
		assertEquals(View.GONE, screen.findViewById(R.id.rlgrid).getVisibility());
	}
}
