/*
 * Holds a number, a titleId and two result strings, plus a public isChoicedNow flag, all
 * Serializable with plain accessors.
 */
package com.branoto.main.bean;

import java.io.Serializable;

public class InputAlreadyDown implements Serializable {
    private String number;
    private String titleId;
    private String reelResalut;
    private String studentResalut;
    /**
     * Public with no accessor and false by default; because it is not transient, its current value
     * travels with the object when serialized.
     */
    public boolean isChoicedNow;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getReelResalut() {
        return reelResalut;
    }

    public void setReelResalut(String reelResalut) {
        this.reelResalut = reelResalut;
    }

    public String getStudentResalut() {
        return studentResalut;
    }

    public void setStudentResalut(String studentResalut) {
        this.studentResalut = studentResalut;
    }
}
