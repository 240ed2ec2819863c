package cn.lanvovel.ps.bean;

/**
 * Message-only reply of the login host.
 */
public class BackBean {
    /**
     * Only the message is kept; Cxphbean reuses this shape for profile updates.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
