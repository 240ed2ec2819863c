package cn.lanvovel.ps.bean;

/**
 * One day of the recent days strip: weekday name, "yyyy-MM-dd" and local midnight in epoch seconds.
 */
public class WeekBean {
    private String name;
    private String date;
    /**
     * day is local midnight in epoch seconds, the same unit as EventBusTimeBean's time.
     */
    private int day;

    public WeekBean(String name, String date, int day) {
        this.name = name;
        this.date = date;
        this.day = day;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }
}
