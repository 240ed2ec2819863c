/*
 * Carries one login-state string, given at construction and exposed through a getter and setter.
 */
package cn.lanvovel.ps.bean;

public class EventbusBean {
    private String islogin;

    public EventbusBean(String islogin) {
        this.islogin = islogin;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }
}
