package cn.lanvovel.ps.bean;

/**
 * The latest app version and where to download it.
 */
public class VersionBean {
    /**
     * The version is kept as text; no comparison logic lives here.
     */
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
