/*
 * Holds a page of audio rows and the page count as text; every row field is a string, so ids and
 * times also arrive as text.
 */
package cn.lanvovel.ps.bean;

import java.util.List;

/**
 * One page of audios.
 */
public class YinpinBean {
    /**
     * Text; parse it before comparing it with a page number, and expect null when unset.
     */
    private String pages;
    private List<ListBean> list;

    public String getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String channel;
        private String src;
        private String playlist;
        private String albumId;
        private String sharepath;
        /**
         * A string, not a number, so any ordering by it needs parsing first.
         */
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getChannel() {
            return channel;
        }

        public String getSrc() {
            return src;
        }

        public String getPlaylist() {
            return playlist;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getSharepath() {
            return sharepath;
        }

        public String getTime() {
            return time;
        }
    }
}
