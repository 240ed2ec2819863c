package cn.lanvovel.ps.bean;

/**
 * Reply of the profile update: a message like BackBean.
 */
public class Cxphbean extends BackBean {
}
