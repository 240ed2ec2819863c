/*
 * Lets ImageView draw into an offscreen layer the size of the view, then erases that layer around
 * a centred circle with a CLEAR paint before merging the layer back.
 */
package cn.lanvovel.ps.personview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows whatever it draws (UIL bitmaps, resource drawables) cut to a circle.
 */
public class AvatarImageView extends ImageView {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        path.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Nothing is drawn until layout has given the view a size.
        if (w == 0 || h == 0) return;
        // The layer keeps CLEAR from erasing what lies under the view; only the image's own pixels
        // are wiped.
        int save = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        path.reset();
        // The radius uses the shorter side: a 100 by 60 view gets a circle centred at (50, 30)
        // with radius 30.
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Inverse fill: clears everything outside the circle.
        canvas.drawPath(path, paint);
        canvas.restoreToCount(save);
    }
}
