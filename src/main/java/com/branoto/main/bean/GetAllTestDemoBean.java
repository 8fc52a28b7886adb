/*
 * Models the getbatchdemo response with the same keys as GetAllTestBean, but its date slots are
 * this file's own ListDateBean rather than LoginBean's, so the two lists cannot be assigned to
 * each other.
 */
package com.branoto.main.bean;

import java.io.Serializable;
import java.util.List;

public class GetAllTestDemoBean implements Serializable {

    private String StartDate;
    private String EndDate;
    private boolean Examed;
    private List<ListDateBean> ListDate;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }


    public boolean isExamed() {
        return Examed;
    }

    public void setExamed(boolean examed) {
        Examed = examed;
    }

    public List<ListDateBean> getListDate() {
        return ListDate;
    }

    public void setListDate(List<ListDateBean> ListDate) {
        this.ListDate = ListDate;
    }

    /**
     * Each slot holds a start and end date as the SDate and EDate strings; no parsing or ordering
     * check happens here.
     */
    public static class ListDateBean implements Serializable {

        private String SDate;
        private String EDate;

        /**
         * Private with isChoiced/setChoiced accessors; it is false unless a caller sets it or the
         * payload carries a matching key, and it is serialized with the slot.
         */
        private boolean isChoiced;

        public String getSDate() {
            return SDate;
        }

        public void setSDate(String SDate) {
            this.SDate = SDate;
        }

        public String getEDate() {
            return EDate;
        }

        public void setEDate(String EDate) {
            this.EDate = EDate;
        }

        public boolean isChoiced() {
            return isChoiced;
        }

        public void setChoiced(boolean choiced) {
            isChoiced = choiced;
        }
    }
}
