package cn.lanvovel.ps.bean;

/**
 * Result of a like, collect or follow request.
 */
public class DZBean {
    /**
     * Stays false when the reply carries no success key.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
