/*
 * Shows the app name in a bundled font, then after a two-second background wait finishes itself
 * and opens the start screen. Any exception on that thread, such as an interrupt during the sleep,
 * is dropped and the screen stays as it is.
 */
package nordeza.womensalwarphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class NordeZa_AutoSplashActivity extends Activity 
{
	TextView header;
	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordeza_autoplashactivity);
		
		header=findViewById(R.id.textheader);
		
		Typeface type=Typeface.createFromAsset(getAssets(), "Inika-Regular.ttf");
		header.setTypeface(type);
		header.setText(NordeZa_Glob.app_name);
		
		// Waits off the UI thread so the splash can draw while the delay runs.
		Thread background = new Thread() {
			public void run() {

				try {
					
					sleep(2*1000);
					// Back during the wait has finished the splash; the app is not reopened then.
					if (isFinishing()) return;
		            
					   Intent i=new Intent(getApplicationContext(), NordeZa_Start_Activity.class);
		                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                finish();
		                startActivity(i);
		      

				} catch (Exception e) {

				}
			}
		};

		background.start();

	}
}
