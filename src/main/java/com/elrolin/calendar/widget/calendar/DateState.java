/*
 * Three outcomes of getDateState when it compares a shown date with a reference date.
 */
package com.elrolin.calendar.widget.calendar;

/**
 * Date status
 *
 */

public enum DateState {
    PAST, NOW, FUTURE

}
