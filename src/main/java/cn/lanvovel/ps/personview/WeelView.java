/*
 * Extends ScrollView with a vertical column of fixed-height text rows, sizes itself to show 2 *
 * offset + 1 rows, and selects the centred row as the user scrolls. setItems builds the rows and
 * selects the first real item; onScrollChanged maps each scroll position to a row; onTouchEvent
 * starts Snap, which waits for scrolling to stop and then aligns the selected row.
 */
package cn.lanvovel.ps.personview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows offset rows above and below the centre row and reports the centred item.
 * The items are padded with offset blank rows at each end, and the reported index counts them,
 * so with offset 1 the first item comes back as 1.
 */
public class WeelView extends ScrollView {

    /**
     * A class with an empty method, so callers override only onSelected.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    LinearLayout rows;
    List<String> items = new ArrayList<>();
    /**
     * Set it before setItems, since the padding rows and the measured height both depend on it.
     */
    int offset = 1;
    int itemHeight;
    int selectedIndex = -1;
    OnWheelViewListener onWheelViewListener;

    public WeelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // 40 dp per row; at density 2 each row is 80 px, so offset 1 gives a 240 px tall view.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        rows.removeAllViews();
        for (String s : items) {
            TextView textView = new TextView(getContext());
            textView.setText(s);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            rows.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Cleared so that select(offset) below always runs and reports, even when the same index
        // was selected before.
        selectedIndex = -1;
        scrollTo(0, 0);
        select(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With itemHeight 80 and offset 1, scrollY 130 rounds 1.625 to 2 and selects index 3.
        select(offset + Math.round((float) t / itemHeight));
    }

    private void select(int index) {
        // Only real items can be chosen, indices offset through size - offset - 1; padding rows
        // and repeats of the current index are ignored.
        if (index == selectedIndex || index < offset || index >= items.size() - offset) return;
        selectedIndex = index;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#BB2426") : Color.GRAY);
        }
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Checks 50 ms after the finger lifts whether a fling is still moving.
            postDelayed(new Snap(getScrollY()), 50);
        }
        return super.onTouchEvent(ev);
    }

    /** Once a fling has stopped, centres the selected row exactly. */
    class Snap implements Runnable {
        int lastY;

        Snap(int lastY) {
            this.lastY = lastY;
        }

        @Override
        public void run() {
            if (getScrollY() != lastY) {
                postDelayed(new Snap(getScrollY()), 50);
            } else {
                // Scrolls to the top of the selected row's range: index 3 with offset 1 goes to 2
                // * itemHeight, which puts that row in the middle.
                smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
            }
        }
    }
}
