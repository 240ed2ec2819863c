package cn.lanvovel.ps.personview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The audio player's seek bar. DPplayerActivity sets max and progress from a Timer thread, which
 * ProgressBar allows: it posts the redraw to the UI thread itself.
 */
public class PlayerSeekBar extends SeekBar {
    /**
     * Adds no behaviour to SeekBar; only the constructor used for XML inflation is provided.
     */
    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
