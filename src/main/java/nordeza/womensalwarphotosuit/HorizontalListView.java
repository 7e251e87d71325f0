package nordeza.womensalwarphotosuit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal strip of items, such as the effect thumbnails.
 */
public class HorizontalListView extends Gallery {

	/**
	 * This is the only constructor, so the view can be built from layout XML.
	 */
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
