/*
 * Builds a list of the most recent days, today first. Each day is a WeekBean holding the weekday
 * name, the yyyy-MM-dd date and the epoch seconds of that day's local midnight. One lazily created
 * shared instance is handed out by getInstance, and main prints seven days as JSON.
 */
package cn.lanvovel.ps.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import pysh.GSON;

public class RecentyBusiness {

    private static RecentyBusiness biz = null;

    public static void main(String[] args) throws Exception
    {
        List<WeekBean> list = RecentyBusiness.getInstance().recently(7);
        System.out.printf(GSON.toJson(list));
    }
    public List<WeekBean> recently(int step)
    {
        List<WeekBean> dates = new ArrayList<WeekBean>();
        Calendar cal = new GregorianCalendar();
        for (int i=0;i<step;i++)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE");
            String sub = sdf.format(cal.getTime());
            // The pattern's first 10 characters are the date; the weekday name, in the default
            // locale, starts after the space at index 11.
            String yearTime = sub.substring(0,10);
            String week = sub.substring(11, sub.length());
            Calendar cal2 = new GregorianCalendar(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE));
            int weektime = (int) (cal2.getTime().getTime()/1000);
            WeekBean wb = new WeekBean(week,yearTime,weektime);
            dates.add(wb);
            cal.add(Calendar.DATE, -1);
        }
        return dates;
    }
    private RecentyBusiness()
    {
    }
    public static synchronized RecentyBusiness getInstance()
    {
        if (biz == null)
            biz = new RecentyBusiness();
        return biz;
    }
}
