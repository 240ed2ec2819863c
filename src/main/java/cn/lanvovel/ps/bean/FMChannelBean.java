package cn.lanvovel.ps.bean;

/**
 * A live channel of the channel list (cid, name, image like HenanBean).
 */
public class FMChannelBean extends HenanBean {
}
