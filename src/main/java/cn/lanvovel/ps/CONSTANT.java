/*
 * Holds the server base addresses and the request paths, which are all public static strings. The
 * five bases come from PropertiesUtil when the class is first loaded. Callers build each URL by
 * joining a base to a path and, where the path ends in a query key, adding a value. For example,
 * PodcastSonActivity builds main_url + podcast_son_list + 7 + "&page=" + 1, which ends in
 * "/api/podcast/son?id=7&page=1".
 */
package cn.lanvovel.ps;

import pysh.PropertiesUtil;

public class CONSTANT {
    /**
     * Read once at class load. If getProperty returned null, Java string joining would put the
     * text "null" at the start of every URL built from it.
     */
    public static String main_url = PropertiesUtil.getProperty("main_url");
    public static String feige_main_url = PropertiesUtil.getProperty("feige_main_url");
    public static String tupian_main_url = PropertiesUtil.getProperty("tupian_main_url");
    public static String login_host = PropertiesUtil.getProperty("login_host");
    public static String hudong = PropertiesUtil.getProperty("hudong");

    /**
     * Two fixed identifier pairs, a general one and a hn_ one.
     */
    public static String appID = "tsps_android";
    public static String appSecret = "tsps_android_secret";
    public static String hn_appID = "tsps_henan";
    public static String hn_appSecret = "tsps_henan_secret";

    /**
     * Joined once during static init, in declaration order, so feige_main_url and tupian_main_url
     * must be declared above. Reassigning those fields later leaves these two values unchanged.
     */
    public static String live_listview = feige_main_url + "/get/channels.json";
    public static String dificon = tupian_main_url + "logo.png";

    public static String tspsupapp = "/api/app/version";
    /**
     * Paths ending in "page=", "id=" or "key=" expect the caller to append the value directly,
     * plus any further "&..." pairs.
     */
    public static String main_listview = "/api/news/list?page=";
    public static String viewpager_url = "/api/news/slider";
    public static String huodong = "/api/huodong/list";
    public static String podcastlist = "/api/album/podcastlist?page=";
    public static String zhongyi = "/api/album/zhongyi?page=";
    public static String qita = "/api/album/qita?page=";
    public static String bklm = "/api/album/bklm?page=";
    public static String xinwen = "/api/album/xinwen?page=";
    public static String yinyue = "/api/album/yinyue?page=";
    public static String wenxue = "/api/album/wenxue?page=";
    public static String podcast_hot_list = "/api/podcast/hot?page=";
    public static String podcast_new_list = "/api/podcast/new?page=";
    public static String podcast_son_list = "/api/podcast/son?id=";
    public static String zhubo = "/api/anchor/list?page=";
    public static String zjlist = "/api/album/episodes?id=";
    public static String yinpindaoxu = "/api/album/episodes_desc?id=";
    public static String tuijianzj = "/api/album/recommend";
    public static String yinpinhuoquzhubo = "/api/audio/anchor?id=";
    public static String tuijianyp = "/api/audio/recommend?id=";
    public static String zbcxsy = "/api/anchor/sounds?id=";
    public static String zbcxzj = "/api/anchor/albums?id=";
    public static String ssqb = "/api/search/all?key=";
    public static String sszb = "/api/search/anchor?key=";
    public static String ssyp = "/api/search/audio?key=";
    public static String sszj = "/api/search/album?key=";

    /**
     * Paths ending in .json under /get/, the same form live_listview uses on feige_main_url; each
     * caller chooses the base.
     */
    public static String ps_radio = "/get/ps_radio.json";
    public static String henanradio_url = "/get/henan.json";
    public static String network_url = "/get/network.json";
    public static String place_url = "/get/place.json";

    /**
     * Account paths. ForgetPassWord2Activity runs zhaohuimima through EncryptData.auth and then
     * joins the result to login_host.
     */
    public static String code = "/sms/code";
    public static String regist = "/register";
    public static String login = "/login";
    public static String third_login = "/thirdLogin";
    public static String check = "/check";
    public static String updateInfo = "/updateInfo";
    public static String zhaohuimima = "/resetPassword";

    /**
     * Action paths with no query key of their own; showpunlun ends in "?" so the caller adds the
     * query string.
     */
    public static String scdz = "/state";
    public static String dz = "/add";
    public static String qxsc = "/cancel";
    public static String pinglun = "/comment/post";
    public static String showpunlun = "/comment/list?";
    public static String tianjiaguanzhu = "/follow/add";
    public static String quxiaoguanzhu = "/follow/del";
    public static String sfkygz = "/follow/can";
}
