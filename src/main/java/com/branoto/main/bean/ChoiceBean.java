package com.branoto.main.bean;

/**
 * One cell of the single-choice grid; the adapter reads and writes isChoiced directly.
 */
public class ChoiceBean {

    public boolean isChoiced;
}
