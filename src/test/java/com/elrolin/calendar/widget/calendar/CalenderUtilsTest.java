/*
 * Pins down CalenderUtils' month-grid arithmetic, date strings, solar holidays and date states
 * with fixed dates. The grid and holiday methods take zero-based months as java.util.Calendar
 * does, so 1 is February and 9 is October, while getYearMonth and getYearMonthDay print the month
 * number as passed.
 */
package com.elrolin.calendar.widget.calendar;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class CalenderUtilsTest {
    @Test
    public void monthGrid() {
        // 2000 is a leap year because it divides by 400; 1900 is not because it divides by 100 but
        // not by 400.
        assertEquals(29, CalenderUtils.getMonthDays(2000, 1));
        assertEquals(28, CalenderUtils.getMonthDays(1900, 1));
        assertEquals(30, CalenderUtils.getMonthDays(2015, 10));
        assertEquals(Calendar.SUNDAY, CalenderUtils.getFirstDayWeek(2015, 1));
        // February 2015 starts on a Sunday and has 28 days, so it fills exactly four rows.
        assertEquals(4, CalenderUtils.getMonthRows(2015, 1));
        // Thirty-one days starting in a row's last column spill into a sixth row.
        assertEquals(6, CalenderUtils.getMonthRows(2015, 7)); // August 2015 starts on a Saturday
        // Rows start on Sunday: Saturday February 7 ends row 0 and Sunday February 8 opens row 1,
        // one week later.
        assertEquals(0, CalenderUtils.getWeekRow(2015, 1, 7));
        assertEquals(1, CalenderUtils.getWeekRow(2015, 1, 8));
        assertEquals(1, CalenderUtils.getWeeksAgo(2015, 1, 7, 2015, 1, 8));
        // October 2015 to January 2016 counts three months across the year boundary.
        assertEquals(3, CalenderUtils.getMonthsAgo(2015, 10, 2016, 1));
    }

    @Test
    public void stringsHolidaysAndStates() {
        assertEquals("2015-01", CalenderUtils.getYearMonth(2015, 1));
        assertEquals("2015-01-05", CalenderUtils.getYearMonthDay(2015, 1, 5));
        // October 1 gives National Day, and April 5 gives Qingming in both 2015 and 1999.
        assertEquals("国庆节", CalenderUtils.getHolidayFromSolar(2015, 9, 1));
        assertEquals("清明节", CalenderUtils.getHolidayFromSolar(2015, 3, 5));
        assertEquals("清明节", CalenderUtils.getHolidayFromSolar(1999, 3, 5));
        // A day with no holiday gives an empty string, not null.
        assertEquals("", CalenderUtils.getHolidayFromSolar(2015, 3, 4));
        // The first date is judged against the second, which plays the part of today.
        assertEquals(DateState.FUTURE, CalenderUtils.getDateState("2015-01-06", "2015-01-05"));
        assertEquals(DateState.NOW, CalenderUtils.getDateState("2015-01-05", "2015-01-05"));
        assertEquals(DateState.PAST, CalenderUtils.getDateState("2015-01-04", "2015-01-05"));
    }
}
