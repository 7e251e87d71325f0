/*
 * Fills a grid with one cell per entry of names, and each cell stacks the image at the same index
 * of logos above that name. The count comes from names alone, so logos needs at least as many
 * entries. getView builds a new cell on every call.
 */
package nordeza.womensalwarphotosuit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One cell per suggested app: its logo above its name.
 */
public class Grid_Adapter extends BaseAdapter {
	private Context mContext;
	private String[] names;
	private int[] logos;

	public Grid_Adapter(Context c, String[] names, int[] logos) {
		mContext = c;
		this.names = names;
		this.logos = logos;
	}

	public int getCount() {
		return names.length;
	}

	/**
	 * Items are the names; the logos are reached only through getView.
	 */
	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = new LinearLayout(mContext);
		cell.setOrientation(LinearLayout.VERTICAL);
		ImageView logo = new ImageView(mContext);
		logo.setImageResource(logos[position]);
		TextView name = new TextView(mContext);
		name.setText(names[position]);
		cell.addView(logo);
		cell.addView(name);
		return cell;
	}
}
