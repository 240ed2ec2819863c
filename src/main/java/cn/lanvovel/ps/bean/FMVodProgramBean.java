/*
 * Holds the programme list of one channel for one day; each entry carries a title, start and end
 * times as ints, and a list of play URLs.
 */
package cn.lanvovel.ps.bean;

import java.util.List;

/**
 * The programmes of one channel on one day.
 */
public class FMVodProgramBean {
    private List<Programs> programs;

    public List<Programs> getPrograms() {
        return programs;
    }

    public static class Programs {
        private String title;
        private int beginTime;
        private int endTime;
        /**
         * A list, so one programme may offer several sources; it is null when unset.
         */
        private List<String> playUrl;

        public String getTitle() {
            return title;
        }

        public int getBeginTime() {
            return beginTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public List<String> getPlayUrl() {
            return playUrl;
        }
    }
}
