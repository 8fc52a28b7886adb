/*
 * Models the getbatch response: a start and end date as strings, an Examed flag and a list of date
 * slots.
 */
package com.branoto.main.bean;

import java.io.Serializable;
import java.util.List;

public class GetAllTestBean implements Serializable {

    private String StartDate;
    private String EndDate;
    private boolean Examed;
    /**
     * Reuses LoginBean.BatchBean.ListDateBean, so these entries share that type and its isChoiced
     * flag with the login batch list; changing that class changes this payload too.
     */
    private List<LoginBean.BatchBean.ListDateBean> ListDate;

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

    public List<LoginBean.BatchBean.ListDateBean> getListDate() {
        return ListDate;
    }

    public void setListDate(List<LoginBean.BatchBean.ListDateBean> ListDate) {
        this.ListDate = ListDate;
    }


}
