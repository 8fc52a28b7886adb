package com.branoto.main.bean;

/**
 * One session computed from the activity's daily period: start and end as "yyyy-MM-dd HH:mm:ss".
 * full is false until something marks the session booked out.
 */
public class WantTestWhenBean {

    private String startTimeNew;
    private String endTimeNew;
    private boolean full;

    public String getStartTimeNew() {
        return startTimeNew;
    }

    public void setStartTimeNew(String startTimeNew) {
        this.startTimeNew = startTimeNew;
    }

    public String getEndTimeNew() {
        return endTimeNew;
    }

    public void setEndTimeNew(String endTimeNew) {
        this.endTimeNew = endTimeNew;
    }

    public boolean isFull() {
        return full;
    }
}
