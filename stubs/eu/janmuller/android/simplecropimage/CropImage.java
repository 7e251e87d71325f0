// Stand-in for the simple crop image library, which no registry serves here. It shows the picture
// at "image-path", lets the user drag out a free crop rectangle (the app passes aspectX and aspectY
// as 0), and on Save writes the part inside it back to that path as a JPEG and returns RESULT_OK
// with "image-path". Back returns RESULT_CANCELED. Its views are built in code.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;

public class CropImage extends Activity {
	private Bitmap bitmap;
	// The crop rectangle in the bitmap's pixels; empty means the whole picture.
	private final Rect crop = new Rect();
	private float scale, left, top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String path = getIntent().getStringExtra("image-path");
		bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			finish();
			return;
		}
		final Paint frame = new Paint();
		frame.setStyle(Paint.Style.STROKE);
		frame.setColor(Color.YELLOW);
		View picture = new View(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
				left = (w - scale * bitmap.getWidth()) / 2;
				top = (h - scale * bitmap.getHeight()) / 2;
				frame.setStrokeWidth(3 / scale);
			}

			@Override
			protected void onDraw(Canvas canvas) {
				canvas.translate(left, top);
				canvas.scale(scale, scale);
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.drawRect(crop, frame);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				int x = (int) ((event.getX() - left) / scale), y = (int) ((event.getY() - top) / scale);
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					crop.set(x, y, x, y);
				else {
					crop.right = x;
					crop.bottom = y;
				}
				invalidate();
				return true;
			}
		};
		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Rect part = new Rect(crop);
				part.sort();
				if (!part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || part.isEmpty())
					part.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				try {
					FileOutputStream out = new FileOutputStream(path);
					Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height())
							.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					setResult(RESULT_OK, new Intent().putExtra("image-path", path));
				} catch (Exception e) {
					setResult(RESULT_CANCELED);
				}
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(picture, new LinearLayout.LayoutParams(-1, 0, 1));
		layout.addView(save);
		setContentView(layout);
	}
}
