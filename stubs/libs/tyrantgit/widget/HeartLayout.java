// Stand-in for tyrantgit.widget.HeartLayout (heartlayout), not served by any registry: a layout in which
// each addHeart shows a tinted heart that rises from the bottom, drifts, fades and is then removed.
package tyrantgit.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class HeartLayout extends RelativeLayout {
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * heartBorderResId is ignored, so hearts have no outline, unlike the library, which draws the
     * border image around the tinted heart. The heart also moves in a straight line rather than
     * along a curved path.
     */
    public void addHeart(int color, int heartResId, int heartBorderResId) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageBitmap(BitmapFactory.decodeResource(getResources(), heartResId));
        heart.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        heart.animate()
                .translationY(-getHeight() * 0.8f)
                .translationX((random.nextFloat() - 0.5f) * getWidth() * 0.5f)
                .alpha(0f)
                .setDuration(2500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                removeView(heart);
                            }
                        });
                    }
                });
    }
}
