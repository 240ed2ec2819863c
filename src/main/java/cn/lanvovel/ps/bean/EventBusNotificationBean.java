package cn.lanvovel.ps.bean;

/**
 * Event posted when a live channel screen opens.
 */
public class EventBusNotificationBean {
    /**
     * type has no getter, so subscribers learn only that the event was posted.
     */
    private int type;

    public EventBusNotificationBean(int type) {
        this.type = type;
    }
}
