/*
 * Models the getMainInfo payload, which wraps one ActivityBean holding an id, a name, exam start
 * and end dates, start and end periods, two duration fields and an int Screenshot field. All
 * values are kept as delivered, with dates and periods as strings, so any parsing or comparison
 * happens in callers.
 */
package com.branoto.main.bean;

import java.io.Serializable;

public class MainPageBean implements Serializable {

    /**
     * Null when the payload has no Activity key, so getActivity() must be checked before use.
     */
    private ActivityBean Activity;

    public ActivityBean getActivity() {
        return Activity;
    }

    public void setActivity(ActivityBean Activity) {
        this.Activity = Activity;
    }

    public static class ActivityBean implements Serializable {

        private String ID;
        private String Name;
        private String ExamStartDate;
        private String ExamEndDate;
        private String StartPeriod;
        private String EndPeriod;
        /**
         * Duration is a String while ExamDuration is an int; they are independent fields, and
         * nothing here converts or reconciles one with the other.
         */
        private String Duration;
        private int ExamDuration;
        /**
         * An int with no range check here; it reads 0 when the payload omits it.
         */
        private int Screenshot;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getExamStartDate() {
            return ExamStartDate;
        }

        public void setExamStartDate(String ExamStartDate) {
            this.ExamStartDate = ExamStartDate;
        }

        public String getExamEndDate() {
            return ExamEndDate;
        }

        public void setExamEndDate(String ExamEndDate) {
            this.ExamEndDate = ExamEndDate;
        }

        public String getStartPeriod() {
            return StartPeriod;
        }

        public void setStartPeriod(String StartPeriod) {
            this.StartPeriod = StartPeriod;
        }

        public String getEndPeriod() {
            return EndPeriod;
        }

        public void setEndPeriod(String EndPeriod) {
            this.EndPeriod = EndPeriod;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public int getExamDuration() {
            return ExamDuration;
        }

        public void setExamDuration(int ExamDuration) {
            this.ExamDuration = ExamDuration;
        }

        public int getScreenshot() {
            return Screenshot;
        }

        public void setScreenshot(int screenshot) {
            Screenshot = screenshot;
        }
    }
}
