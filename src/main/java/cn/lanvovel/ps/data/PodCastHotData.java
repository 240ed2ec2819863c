/*
 * Holds a page of podcast rows with no page count, so a caller cannot tell from this bean how many
 * pages remain.
 */
package cn.lanvovel.ps.data;

import java.util.List;

/**
 * One page of podcasts (hot, new, or one podcast's episodes).
 */
public class PodCastHotData {
    private List<Listbean> list;

    public List<Listbean> getList() {
        return list;
    }

    public static class Listbean {
        /**
         * An int, unlike the string ids in the other list beans, so it reads as 0 when unset.
         */
        private int channel_id;
        private String playlist;
        private String icon;
        private String name;
        private String title;
        private String createtime;

        public int getChannel_id() {
            return channel_id;
        }

        public String getPlaylist() {
            return playlist;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
