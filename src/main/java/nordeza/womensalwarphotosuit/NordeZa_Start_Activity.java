/*
 * Both clicks start a new screen and leave this one in the back stack, since neither calls finish.
 */
package nordeza.womensalwarphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen: its button opens the frame chooser; Back opens the exit prompt.
 */
public class NordeZa_Start_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordeza_start_activity);
		findViewById(R.id.btnstart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						NordeZa_ViewPager_Activity.class));
			}
		});
	}

	/**
	 * Replaces the default, which would finish this screen; here the start screen stays open under
	 * the exit prompt.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), NordeZa_ExitActivity.class));
	}
}
