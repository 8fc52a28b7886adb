/*
 * Has the same StartDate, EndDate, Examed and ListDate keys as GetAllTestDemoBean, but neither it
 * nor its ListDateBean implements Serializable, and its slots have no isChoiced flag.
 * LoginApi.getTestDemo binds GetAllTestDemoBean, not this class.
 */
package com.branoto.main.bean;

import java.util.List;

public class GetBatchDemoBean {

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
     * Holds only SDate and EDate; putting one inside a Serializable object graph would make Java
     * serialization throw NotSerializableException.
     */
    public static class ListDateBean {

        private String SDate;
        private String EDate;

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
    }
}
