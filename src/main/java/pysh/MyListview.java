package pysh;

import android.content.Context;
import android.widget.ListView;

/**
 * ListView that supports only the code constructor, so it cannot be inflated from XML.
 */
public class MyListview extends ListView {

	public MyListview(Context context) {
		super(context);
	}

}
