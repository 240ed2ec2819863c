package cn.lanvovel.ps.personview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View held by activity_weel_view; WeelViewActivity only declares a field of it.
 */
public class PickerView extends View {
    /**
     * Only the constructor used for XML inflation is provided.
     */
    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
