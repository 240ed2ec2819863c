package cn.lanvovel.ps.bean;

/**
 * Whether the user may still collect and like an item: false once it is collected or liked.
 */
public class DZSCBean {
    /**
     * result is null if the reply omits it, so check it before reading collect or upvote.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private boolean collect;
        private boolean upvote;

        public boolean isCollect() {
            return collect;
        }

        public boolean isUpvote() {
            return upvote;
        }
    }
}
