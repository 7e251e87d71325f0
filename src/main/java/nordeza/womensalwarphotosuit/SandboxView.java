/*
 * Keeps one Matrix from bitmap to view. onSizeChanged resets it to fit and centre the bitmap,
 * touch events add translations, scales and turns to it, and onDraw paints through it. A resize
 * throws away any dragging or zooming done so far.
 */
package nordeza.womensalwarphotosuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bitmap fitted and centred; one finger drags it, two fingers zoom and turn it.
 */
public class SandboxView extends View {
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastDistance, lastAngle;
	// Fingers down at the last event; 0 after a finger lifts, so the next move only takes its
	// starting point.
	private int fingers;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (bitmap == null)
			return;
		// For example, a 20 x 10 bitmap in a 300 x 400 view gives scale min(15, 40) = 15: a 300 x
		// 150 image placed 125 px from the top.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - scale * bitmap.getWidth()) / 2,
				(h - scale * bitmap.getHeight()) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null)
			canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = event.getPointerCount();
		// A move only counts when the finger count matches the last event. The first event after a
		// finger is added or lifted just records new starting values, so the picture does not
		// jump.
		boolean move = event.getActionMasked() == MotionEvent.ACTION_MOVE && count == fingers;
		if (count == 1) {
			if (move)
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
		} else {
			// Only the first two pointers are used, and the zoom and turn pivot about their
			// midpoint.
			float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
			float distance = (float) Math.hypot(dx, dy);
			float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
			float cx = (event.getX(0) + event.getX(1)) / 2, cy = (event.getY(0) + event.getY(1)) / 2;
			if (move) {
				matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
				matrix.postRotate(angle - lastAngle, cx, cy);
			}
			lastDistance = distance;
			lastAngle = angle;
		}
		fingers = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : count;
		invalidate();
		return true;
	}
}
