/*
 * Shows the picture held in NordeZa_Glob.bmp. On Save it writes that picture as a JPEG at quality
 * 90, to the shared pictures folder when external storage is mounted and to the app's own files
 * folder otherwise. A toast then reports the path or the exception.
 */
package nordeza.womensalwarphotosuit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the finished picture (NordeZa_Glob.bmp); Save writes it as a JPEG and says where.
 */
public class NordeZa_Final_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordeza_final_activity);
		((ImageView) findViewById(R.id.finalimage)).setImageBitmap(NordeZa_Glob.bmp);
		findViewById(R.id.btnsave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same choice of folder as the editor's temp file.
				File dir = Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState()) ? Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
						: getFilesDir();
				// The current time in milliseconds gives each save its own name, so repeated saves
				// do not overwrite each other.
				File file = new File(dir, "suit_" + System.currentTimeMillis() + ".jpg");
				try {
					// The folder may not exist yet; if it cannot be made, opening the stream
					// throws and the catch below reports it.
					dir.mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					NordeZa_Glob.bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					Toast.makeText(getApplicationContext(), "Saved to " + file,
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Not saved: " + e,
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
