package nordeza.womensalwarphotosuit;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * The preset effects. Each returns a new bitmap of the source's size, leaves the source as it was
 * and keeps each pixel's alpha; every channel is clamped to 0..255.
 */
public class NordeZa_ApplyFilter {

	/** Gives a pixel's new colour; its alpha bits are ignored. */
	interface PixelRule {
		int apply(int pixel);
	}

	interface ChannelRule {
		double apply(int channel);
	}

	static Bitmap map(Bitmap src, PixelRule rule) {
		int w = src.getWidth(), h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		// The rule supplies only RGB and each pixel keeps its own alpha, so ~p, which also flips
		// the alpha bits, leaves transparency as it was.
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (pixels[i] & 0xff000000) | (rule.apply(pixels[i]) & 0xffffff);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	static int rgb(double r, double g, double b) {
		return Color.rgb(clamp(r), clamp(g), clamp(b));
	}

	static int clamp(double c) {
		// Rounds to the nearest whole value, so 215.12 gives 215.
		return (int) Math.round(Math.max(0, Math.min(255, c)));
	}

	static Bitmap mapChannels(Bitmap src, ChannelRule rule) {
		return map(src, p -> rgb(rule.apply(Color.red(p)), rule.apply(Color.green(p)),
				rule.apply(Color.blue(p))));
	}

	public static Bitmap applyInvertEffect(Bitmap src) {
		return map(src, p -> ~p);
	}

	public static Bitmap applyBrightnessEffect(Bitmap src, int value) {
		return mapChannels(src, c -> c + value);
	}

	public static Bitmap applyContrastEffect(Bitmap src, double value) {
		// value 10 gives (110 / 100)^2 = 1.21, so 200 becomes 72 * 1.21 + 128 = 215; value -100
		// makes every channel 128.
		double factor = Math.pow((100 + value) / 100, 2);
		return mapChannels(src, c -> (c - 128) * factor + 128);
	}

	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		// Keeps only the colour bits set in shadingColor: 0xffffff00 clears blue.
		return map(src, p -> p & shadingColor);
	}

	/** type 1 red, 2 green, 3 blue: that channel is raised by percent per cent. */
	public static Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
		// percent 40 gives k = 1.4, so red 200 clamps from 280 to 255; a type outside 1..3 changes
		// nothing.
		double k = 1 + percent / 100;
		return map(src, p -> rgb(Color.red(p) * (type == 1 ? k : 1),
				Color.green(p) * (type == 2 ? k : 1), Color.blue(p) * (type == 3 ? k : 1)));
	}

	public static Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
		return map(src, p -> rgb(Color.red(p) * red / 255, Color.green(p) * green / 255,
				Color.blue(p) * blue / 255));
	}

	public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, int step) {
		// Integer division rounds down to a multiple of step: 200 with step 32 gives 192; step 0
		// throws ArithmeticException.
		return mapChannels(src, c -> c / step * step);
	}

	/** Random white specks, on about one pixel in twenty. */
	public static Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		// A speck keeps the source alpha, so it stays invisible on a transparent pixel.
		return map(src, p -> random.nextInt(20) == 0 ? Color.WHITE : p);
	}

	/** Turns each colour's hue by degree degrees. */
	public static Bitmap applyTintEffect(Bitmap src, int degree) {
		float[] hsv = new float[3];
		// One hsv array serves every pixel, which works only while map applies the rule to one
		// pixel at a time.
		return map(src, p -> {
			Color.colorToHSV(p, hsv);
			hsv[0] = (hsv[0] + degree) % 360;
			return Color.HSVToColor(hsv);
		});
	}
}
