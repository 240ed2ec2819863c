package cn.lanvovel.ps.bean;

/**
 * Event posted when a programme starts playing; carries its title.
 */
public class ProgramBean {
    /**
     * title has no getter, so subscribers see only that the event was posted.
     */
    private String title;

    public ProgramBean(String title) {
        this.title = title;
    }
}
