package cn.lanvovel.ps.bean;

/**
 * Event carrying the chosen day (local midnight, epoch seconds).
 */
public class EventBusTimeBean {
    /**
     * Whole seconds in an int, the same unit as WeekBean.getDay, so no conversion is needed.
     */
    private int time;

    public EventBusTimeBean(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
