/*
 * Runs each preset effect on a 20 x 10 picture of rgb(200, 100, 50) that has one transparent
 * pixel. It checks the output size, the colour at (5, 5), alpha 0 kept at (1, 0), and that the
 * source is unchanged. The random flea effect is checked by counting white pixels.
 */
package nordeza.womensalwarphotosuit;

import static nordeza.womensalwarphotosuit.NordeZa_ApplyFilter.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NordeZa_ApplyFilterTest {

	@Test
	public void eachFilterFollowsItsRuleKeepsAlphaSizeAndSource() {
		int colour = Color.rgb(200, 100, 50);
		Bitmap src = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		src.eraseColor(colour);
		src.setPixel(1, 0, Color.TRANSPARENT);
		// Worked values: contrast 10 scales by 1.1² = 1.21 about 128, so 200 becomes 215.12 and
		// rounds to 215. Depth 32 floors 200 to 192. Tint turns hue 20 by 100 degrees to 120,
		// which is pure green at the same saturation and value.
		Object[][] cases = {
				{ applyInvertEffect(src), Color.rgb(55, 155, 205) },
				{ applyBrightnessEffect(src, 80), Color.rgb(255, 180, 130) },
				{ applyContrastEffect(src, 10), Color.rgb(215, 94, 34) },
				{ applyShadingFilter(src, 0xffffff00), Color.rgb(200, 100, 0) },
				{ applyBoostEffect(src, 1, 40.0f), Color.rgb(255, 100, 50) },
				{ applyBoostEffect(src, 3, 40.0f), Color.rgb(200, 100, 70) },
				{ applyColorFilterEffect(src, 255, 0, 0), Color.rgb(200, 0, 0) },
				{ applyDecreaseColorDepthEffect(src, 32), Color.rgb(192, 96, 32) },
				{ applyTintEffect(src, 100), Color.rgb(50, 200, 50) } };
		for (Object[] c : cases) {
			Bitmap out = (Bitmap) c[0];
			assertEquals(20, out.getWidth());
			assertEquals(10, out.getHeight());
			// Comparing hex strings makes a mismatch show both colours readably.
			assertEquals(Integer.toHexString((Integer) c[1]), Integer.toHexString(out.getPixel(5, 5)));
			assertEquals(0, Color.alpha(out.getPixel(1, 0)));
		}
		assertEquals(colour, src.getPixel(5, 5));

		Bitmap flea = applyFleaEffect(src);
		int white = 0;
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 10; y++)
				if (flea.getPixel(x, y) == Color.WHITE)
					white++;
				else if (x != 1 || y != 0)
					assertEquals(colour, flea.getPixel(x, y));
		// Of 200 pixels, about ten should turn white at one in twenty.
		assertTrue(white > 0 && white < 100);
		assertEquals(0, Color.alpha(flea.getPixel(1, 0)));
	}
}
