package cn.lanvovel.ps.bean;

/**
 * Playback state event: 0 while playing, 1 while paused.
 */
public class EventBusPlayBean {
    /**
     * Only 0 and 1 are meaningful; other values are passed through unchecked.
     */
    private int play;

    public EventBusPlayBean(int play) {
        this.play = play;
    }

    public int getPlay() {
        return play;
    }
}
