/*
 * Pages through NordeZa_Glob.frame, building each page as an ImageView on demand. On Choose it
 * stores the page shown in the shared NordeZa_Glob.frame_pos before opening the editor. The chosen
 * position travels only through that field, not through the intent.
 */
package nordeza.womensalwarphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Frame chooser: one page per frame of NordeZa_Glob.frame; choosing the page shown opens the
 * editor with that frame.
 */
public class NordeZa_ViewPager_Activity extends Activity {
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordeza_viewpager_activity);
		pager = findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return NordeZa_Glob.frame.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page view doubles as the key handed back to the pager, so isViewFromObject
				// compares identities and destroyItem casts the key back to a View.
				ImageView page = new ImageView(NordeZa_ViewPager_Activity.this);
				page.setImageResource(NordeZa_Glob.frame[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		findViewById(R.id.btnchoose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NordeZa_Glob.frame_pos = pager.getCurrentItem();
				Intent i = new Intent(getApplicationContext(), NordeZa_Add_Effect.class);
				// Together with finish below, the chooser leaves the back stack, and CLEAR_TOP
				// drops any screens above an editor already in it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
	}
}
