/*
 * Builds a new ImageView on every getView call and never reuses convertView. Item and id are both
 * just the position, which the effect screen maps to a filter.
 */
package nordeza.womensalwarphotosuit;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Supplies one 100x100 thumbnail per entry in NordeZa_Glob.imgid2; the list position is the
 * effect index.
 */
public class NordeZa_Effect_Adapter extends BaseAdapter{
	
	private Context mContext;

	public NordeZa_Effect_Adapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return NordeZa_Glob.imgid2.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		
		ImageView imageView=null;
		try
		{
              imageView = new ImageView(mContext);

			// An index past the end of imgid2 cannot occur, because getCount returns
			// imgid2.length.
			imageView.setImageResource(NordeZa_Glob.imgid2[position]);

			imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		}
		catch (OutOfMemoryError e) {
		
		Log.v("error",e.toString());
		imageView = null;
		}
		
		return imageView;
	}

}
