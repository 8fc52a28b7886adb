/*
 * Keeps per-month lists of integer hints in one shared instance and offers static helpers for
 * month grids, date strings and fixed-date holidays. Each hint list lives in one of six maps keyed
 * by hashKey's "year:month" text: one map for tasks and five for gifts (plain, 3, 4, 5 and
 * special). Every hint method that finds no list for its key stores a new one, and the lists
 * handed back are the stored ones, so a caller's later edits change what the next lookup sees. The
 * instance methods reach the maps through sUtils, so getInstance has to run before any of them.
 * The grid helpers getFirstDayWeek, getMonthDays, getWeekRow and getMonthRows take a 0-based
 * month, as Calendar does, and describe a seven-column layout that starts on Sunday.
 */
package com.elrolin.calendar.widget.calendar;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tool class, get various information about the calendar, do some processing of the date.
 *
 */

public class CalenderUtils {
    /**
     * Created lazily by getInstance; every instance method reads its maps through this reference
     * rather than through this.
     */
    private static CalenderUtils sUtils;

    /**
     * Read by getHolidays with keys that join year and month with no separator, e.g. 2015 and 3
     * give "20153", unlike the "2015:3" keys of the hint maps.
     */
    private Map<String, int[]> sAllHolidays = new HashMap<String, int[]>();

    /**
     * Task hints per month, keyed by hashKey; addTaskHints replaces a month's contents instead of
     * appending to them.
     */
    private Map<String, List<Integer>> sMonthTaskHint = new HashMap<>();

    /**
     * Gift hint maps, one per variant, all keyed by hashKey; their list-based add methods append
     * without skipping duplicates, while the single-value add methods skip a value already
     * present.
     */
    private Map<String, List<Integer>> sMonthGiftHint = new HashMap<>();
    private Map<String, List<Integer>> sMonthGiftHint3 = new HashMap<>();
    private Map<String, List<Integer>> sMonthGiftHint4 = new HashMap<>();
    private Map<String, List<Integer>> sMonthGiftHint5 = new HashMap<>();
    private Map<String, List<Integer>> sMonthGiftHintSpecial = new HashMap<>();

    public static CalenderUtils getInstance() {
        // Both null checks run while the class lock is held, so this method creates at most one
        // instance and returns that same one to every caller.
        synchronized (CalenderUtils.class) {
            if (null == sUtils) {
                synchronized (CalenderUtils.class) {
                    if (null == sUtils) {
                        sUtils = new CalenderUtils();
                    }
                }
            }
            return sUtils;
        }
    }

    /**
     * Makes the month's task list hold exactly the values in hints. On a miss a new list is filled
     * and stored; an existing list is cleared and refilled in place, so references handed out
     * earlier see the new contents. The stored list itself is returned.
     */
    public List<Integer> addTaskHints(int year, int month, List<Integer> hints) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthTaskHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.removeAll(hints);
            lists.addAll(hints);
            sUtils.sMonthTaskHint.put(key, lists);
        } else {
            lists.clear();
            lists.addAll(hints);
        }


        return lists;
    }

    /**
     * Removes every occurrence of each value in hints from the month's task list; when the month
     * has no list yet, an empty one is stored and returned.
     */
    public List<Integer> removeTaskHints(int year, int month, List<Integer> hints) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthTaskHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthTaskHint.put(key, lists);
        } else {
            lists.removeAll(hints);
        }

        return lists;
    }

    /**
     * Returns true when hint was added and false when the month's list already holds it, so this
     * method never puts a second copy of a value into the list.
     */
    public boolean addTaskHint(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthTaskHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.add(hint);
            sUtils.sMonthTaskHint.put(key, lists);
            return true;
        } else if (!lists.contains(hint)) {
            lists.add(hint);
            return true;
        }
        return false;
    }

    /**
     * Returns false when the month has no list (an empty one is then stored) or the list lacks
     * hint; otherwise removes the first matching entry and returns true.
     */
    public boolean removeTaskHint(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthTaskHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthTaskHint.put(key, lists);
            return false;
        } else if (lists.contains(hint)) {
            Iterator<Integer> iter = lists.iterator();
            while (iter.hasNext()) {
                Integer it = iter.next();
                // The Integer is unboxed for this comparison, so entries match by numeric value,
                // not by object identity.
                if (it == hint) {
                    iter.remove();
                    // Stopping after the first match removes one occurrence; any further equal
                    // entry stays in the list.
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the stored list, creating and storing an empty one on a miss so that later adds for
     * the month go into this same instance.
     */
    public List<Integer> getTaskHints(int year, int month) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthTaskHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthTaskHint.put(key, lists);
        }
        return lists;
    }

    /**
     * Appends hints to the month's gift list, keeping existing entries and not skipping values
     * already there, e.g. [3] plus [3, 5] gives [3, 3, 5]. The stored list is returned.
     */
    public List<Integer> addGiftHints(int year, int month, List<Integer> hints) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.removeAll(hints);
            lists.addAll(hints);
            sUtils.sMonthGiftHint.put(key, lists);
        } else {
            lists.addAll(hints);
        }

        return lists;
    }

    /**
     * Same append rule as addGiftHints, applied to sMonthGiftHint3.
     */
    public List<Integer> addGiftHints3(int year, int month, List<Integer> hints) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint3.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.removeAll(hints);
            lists.addAll(hints);
            sUtils.sMonthGiftHint3.put(key, lists);
        } else {
            lists.addAll(hints);
        }

        return lists;
    }

    /**
     * Same append rule as addGiftHints, applied to sMonthGiftHint4.
     */
    public List<Integer> addGiftHints4(int year, int month, List<Integer> hints) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint4.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.removeAll(hints);
            lists.addAll(hints);
            sUtils.sMonthGiftHint4.put(key, lists);
        } else {
            lists.addAll(hints);
        }
        return lists;
    }

    /**
     * Same append rule as addGiftHints, applied to sMonthGiftHint5.
     */
    public List<Integer> addGiftHints5(int year, int month, List<Integer> hints) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint5.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.removeAll(hints);
            lists.addAll(hints);
            sUtils.sMonthGiftHint5.put(key, lists);
        } else {
            lists.addAll(hints);
        }
        return lists;
    }

    /**
     * Removes every occurrence of each value in hints from the month's gift list; an empty list is
     * stored and returned when the month has none.
     */
    public List<Integer> removeGiftHints(int year, int month, List<Integer> hints) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint.put(key, lists);
        } else {
            lists.removeAll(hints);
        }
        return lists;
    }

    /**
     * Adds hint only once: true when it is inserted, false when the month's gift list already
     * holds it.
     */
    public boolean addGiftHint(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.add(hint);
            sUtils.sMonthGiftHint.put(key, lists);
            return true;
        } else if (!lists.contains(hint)) {
            lists.add(hint);
            return true;
        }
        return false;
    }

    /**
     * Same insert-once rule as addGiftHint, applied to sMonthGiftHint3.
     */
    public boolean addGiftHint3(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint3.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.add(hint);
            sUtils.sMonthGiftHint3.put(key, lists);
            return true;
        } else if (!lists.contains(hint)) {
            lists.add(hint);
            return true;
        }
        return false;
    }

    /**
     * Same insert-once rule as addGiftHint, applied to sMonthGiftHint4.
     */
    public boolean addGiftHint4(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint4.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.add(hint);
            sUtils.sMonthGiftHint4.put(key, lists);
            return true;
        } else if (!lists.contains(hint)) {
            lists.add(hint);
            return true;
        }
        return false;
    }

    /**
     * Same insert-once rule as addGiftHint, applied to sMonthGiftHint5.
     */
    public boolean addGiftHint5(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint5.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.add(hint);
            sUtils.sMonthGiftHint5.put(key, lists);
            return true;
        } else if (!lists.contains(hint)) {
            lists.add(hint);
            return true;
        }
        return false;
    }

    /**
     * Same insert-once rule as addGiftHint, applied to sMonthGiftHintSpecial.
     */
    public boolean addGiftHintSpecial(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHintSpecial.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            lists.add(hint);
            sUtils.sMonthGiftHintSpecial.put(key, lists);
            return true;
        } else if (!lists.contains(hint)) {
            lists.add(hint);
            return true;
        }
        return false;
    }


    /**
     * Removes the first entry equal to hint and returns true; returns false when the month has no
     * list (an empty one is then stored) or the value is absent. After an appending bulk add, a
     * second copy of the value survives one call.
     */
    public boolean removeGiftHint(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint.put(key, lists);
            return false;
        } else if (lists.contains(hint)) {
            Iterator<Integer> iter = lists.iterator();
            while (iter.hasNext()) {
                Integer it = iter.next();
                if (it == hint) {
                    iter.remove();
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same first-match removal as removeGiftHint, applied to sMonthGiftHint3.
     */
    public boolean removeGiftHint3(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint3.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint3.put(key, lists);
            return false;
        } else if (lists.contains(hint)) {
            Iterator<Integer> iter = lists.iterator();
            while (iter.hasNext()) {
                Integer it = iter.next();
                if (it == hint) {
                    iter.remove();
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same first-match removal as removeGiftHint, applied to sMonthGiftHint4.
     */
    public boolean removeGiftHint4(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint4.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint4.put(key, lists);
            return false;
        } else if (lists.contains(hint)) {
            Iterator<Integer> iter = lists.iterator();
            while (iter.hasNext()) {
                Integer it = iter.next();
                if (it == hint) {
                    iter.remove();
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same first-match removal as removeGiftHint, applied to sMonthGiftHint5.
     */
    public boolean removeGiftHint5(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint5.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint5.put(key, lists);
            return false;
        } else if (lists.contains(hint)) {
            Iterator<Integer> iter = lists.iterator();
            while (iter.hasNext()) {
                Integer it = iter.next();
                if (it == hint) {
                    iter.remove();
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same first-match removal as removeGiftHint, applied to sMonthGiftHintSpecial.
     */
    public boolean removeGiftHintSpecial(int year, int month, int hint) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHintSpecial.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHintSpecial.put(key, lists);
            return false;
        } else if (lists.contains(hint)) {
            Iterator<Integer> iter = lists.iterator();
            while (iter.hasNext()) {
                Integer it = iter.next();
                if (it == hint) {
                    iter.remove();
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Creates and stores an empty list on a miss; the list returned is the stored one, so editing
     * it changes the map's contents.
     */
    public List<Integer> getGiftHints(int year, int month) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint.put(key, lists);
        }

        return lists;
    }

    /**
     * Same lookup as getGiftHints, applied to sMonthGiftHint3.
     */
    public List<Integer> getGiftHints3(int year, int month) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint3.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint3.put(key, lists);
        }

        return lists;
    }

    /**
     * Same lookup as getGiftHints, applied to sMonthGiftHint4.
     */
    public List<Integer> getGiftHints4(int year, int month) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint4.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint4.put(key, lists);
        }
        return lists;
    }

    /**
     * Same lookup as getGiftHints, applied to sMonthGiftHint5.
     */
    public List<Integer> getGiftHints5(int year, int month) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHint5.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHint5.put(key, lists);
        }
        return lists;
    }


    /**
     * Same lookup as getGiftHints, applied to sMonthGiftHintSpecial.
     */
    public List<Integer> getGiftHintsSpecial(int year, int month) {
        String key = hashKey(year, month);
        List<Integer> lists = sUtils.sMonthGiftHintSpecial.get(key);
        if (lists == null) {
            lists = new ArrayList<>();
            sUtils.sMonthGiftHintSpecial.put(key, lists);
        }
        return lists;
    }

    /**
     * %s prints each int in plain decimal, so (2015, 3) gives "2015:3"; the month is used as
     * passed, with no shift and no padding.
     */
    private static String hashKey(int year, int month) {
        return String.format("%s:%s", year, month);
    }


    /**
     * The day of the month.
     *
     * @param year  The year
     * @param month The month
     * @return the day of the month
     */
    public static int getMonthDays(int year, int month) {
        // Start month is 0.
        switch (month + 1) {
            // Because the switch tests month + 1, month 0 reaches case 1 (January), and any month
            // outside 0 to 11 falls to the default and gets -1.
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap rule: 2016 and 2000 give 29, while 1900 and 2015 give 28.
                if (year % 4 == 0 && year % 100 != 0 || year
                        % 400 == 0) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return -1;
        }
    }

    /**
     * The day of the week displayed as numbers on the first day.
     *
     * @param year  The year
     * @param month The month of the year
     * @return the day of the week displayed as a number in the first day,
     * the representation number is 1 (Sunday) ~ 7 (Saturday)
     */
    public static int getFirstDayWeek(int year, int month) {
        // The instance uses the default time zone, and set changes only the date fields;
        // DAY_OF_WEEK numbering (SUNDAY is 1) does not depend on the locale.
        Calendar calender = Calendar.getInstance();
        // The month is 0-based, so (2015, 1) means 1 February 2015, a Sunday, and the method
        // returns 1.
        calender.set(year, month, 1);
        return calender.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取两个日期之间的间隔周数
     */
    public static int getWeeksAgo(int year, int month, int day, int dyear, int dmonth, int dday) {
        Calendar calender1 = Calendar.getInstance();
        Calendar calender2 = Calendar.getInstance();
        calender1.set(year, month, day);
        calender2.set(dyear, dmonth, dday);
        // Moves the start back to the Saturday before its week
        int startSkip = calender1.get(Calendar.DAY_OF_WEEK);
        // Subtracting the DAY_OF_WEEK value (1 to 7) always lands on the Saturday before the
        // date's week, e.g. a Wednesday (4) moves back four days.
        calender1.add(Calendar.DATE, -startSkip);
        // Moves the end forward to the Saturday that closes its own week; a Saturday (7) moves
        // zero days.
        int endSkip = 7 - calender2.get(Calendar.DAY_OF_WEEK);
        calender2.add(Calendar.DATE, endSkip);
        long a = calender2.getTimeInMillis();
        long b = calender1.getTimeInMillis();
        // Milliseconds in one week, 604800000, worked out in int arithmetic (it stays below
        // Integer.MAX_VALUE) and then widened to float.
        float ss = 60 * 60 * 1000 * 24 * 7;

        // The span runs from the Saturday before the start week to the Saturday ending the end
        // week, one week more than the gap between the two weeks. E.g. a Wednesday and the next
        // Wednesday span 14 days, so 2.0 - 1 gives 1; two dates in the same week give 0.
        float dd = (float) (a - b) / ss;
        return (int) (dd - 1);
    }


    /**
     * 获取第几周
     */
    public static int getWeekRow(int year, int month, int day) {
        // firstDayWeek - 1 is the number of blank cells before day 1 in row 0, since Sunday is 1.
        int firstDayWeek = getFirstDayWeek(year, month);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        int selectedDay = calendar.get(Calendar.DAY_OF_WEEK);
        // On a Saturday, day + firstDayWeek - 1 is a multiple of 7, which would push the day into
        // the next row; taking one off keeps the last column in its own row.
        if (selectedDay == Calendar.SATURDAY) {
            day -= 1;
        }
        // Row index counts from 0: in a month starting on Wednesday (4), the 4th is a Saturday and
        // becomes (3 + 3) / 7 = 0, while the 5th gives (5 + 3) / 7 = 1.
        int currentWeek = (day + firstDayWeek - 1) / 7;
        return currentWeek;
    }


    /**
     * 获取节假日的总数组
     *
     * @return 返回该月的节假日数组
     */
    public int[] getHolidays(int mYear, int month) {
        // Returns the stored array for the month when there is one, otherwise a new zero-filled
        // array of 42 entries; a stored array is returned itself, not copied.
        int[] holidays;
        if (sUtils.sAllHolidays != null) {
            holidays = sUtils.sAllHolidays.get(mYear + "" + month);
            if (holidays == null) {
                holidays = new int[42];
            }
        } else {
            holidays = new int[42];
        }
        return holidays;
    }

    /**
     * 获取该月显示的行数
     *
     * @return 周数
     */
    public static int getMonthRows(int year, int month) {
        // Rows are the ceiling of (blank cells + days in month) / 7, where the blank cells number
        // firstDayWeek - 1.
        int firstDayWeek = CalenderUtils.getFirstDayWeek(year, month);
        int MonthDays = CalenderUtils.getMonthDays(year, month);
        int monthRows = 0;
        // E.g. February 2015 (month 1) starts on Sunday (1) and has 28 days: 28 % 7 == 0, so
        // exactly 4 rows; a 31-day month starting on Saturday (7) gives 37, so 37 / 7 + 1 = 6.
        if ((firstDayWeek + MonthDays - 1) % 7 == 0) {
            monthRows = (firstDayWeek + MonthDays - 1) / 7;
        } else {
            monthRows = (firstDayWeek + MonthDays - 1) / 7 + 1;
        }
        return monthRows;
    }


    /**
     * Judgment is now
     */
    public static boolean isCurrentDate(String date) {
        long dateToMill = System.currentTimeMillis();
        // Today is formatted as yyyy-MM-dd in the default time zone and compared as text, so
        // "2015-1-05" would not match "2015-01-05".
        String sysDate = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(dateToMill));
        return sysDate.equals(date);
    }


    /**
     * 日期的格式转化为2015-01
     *
     * @return date = 2015-01
     */
    public static String getYearMonth(int year, int month) {

        String yearst = null;
        // Only months 1 to 9 get a leading zero, so (2015, 1) gives "2015-01" and (2015, 12) gives
        // "2015-12"; 0 and negative months are written without padding.
        if (month > 0 && month < 10) {
            yearst = year + "-" + "0" + month + "";
        } else {
            yearst = year + "-" + month + "";
        }

        return yearst;
    }

    /**
     * 日期的格式转化为2015-01-01
     *
     * @return date = 2015-01-xx
     */
    public static String getYearMonthDay(int year, int month, int day) {

        String monthst = 0 + "";
        String dayst = 0 + "";
        // Day and month are padded separately under the same 1-to-9 rule, e.g. (2015, 3, 7) gives
        // "2015-03-07".
        if (day > 0 && day < 10) {
            dayst = "0" + day + "";
        } else {
            dayst = day + "";
        }
        if (month > 0 && month < 10) {
            monthst = "0" + month + "";
        } else {
            monthst = month + "";
        }

        return year + "-" + monthst + "-" + dayst;
    }


    /**
     * String  to  date
     *
     * @param date 2015-01-xx
     */
    public static Date date(String date) {
        // SimpleDateFormat is lenient by default, so out-of-range fields such as 2015-02-30 roll
        // over into the next month instead of failing.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        // This Date holds the moment of the call and is what the method returns when parsing
        // fails.
        Date aDate = new Date();
        try {
            aDate = fmt.parse(date);
        } catch (ParseException e) {
            Log.e("date", e.getMessage());
        }
        return aDate;
    }

    /**
     * Get a date pass before the corresponding status
     *
     * @return DateState
     */
    public static DateState getDateState(String mDate, String date) {
        // Both stamps start at 0 and stay 0 if their parse fails; a failure on mDate also skips
        // parsing date, so an unparseable mDate gives NOW (0 against 0), while a bad date alone
        // gives FUTURE.
        long nowTime = 0, showTime = 0;  // Date time stamp
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

            showTime = fmt.parse(mDate).getTime();
            nowTime = fmt.parse(date).getTime();
        } catch (ParseException e) {
            Log.e("getDateState", e.getMessage());
        }

        // mDate is judged against date: later is FUTURE, the same day is NOW, earlier is PAST.
        // Both are parsed at midnight in the default time zone, so only the calendar day counts.
        if (showTime > nowTime) {
            return DateState.FUTURE;
        } else if (showTime == nowTime) {
            return DateState.NOW;
        } else if (showTime < nowTime) {
            return DateState.PAST;
        }
        return DateState.NOW;
    }

    /**
     * Whether there is vacation
     *
     * @param mYear  Year
     * @param month  Month
     * @return holiday name
     */
    public static String getHolidayFromSolar(int mYear, int month, int day) {
        // The month is 0-based here (0 is January); each month and day pair matches at most one
        // branch, and an empty string means no fixed-date holiday.
        String holiday = "";

        if (month == 0 && day == 1) {
            holiday = "元旦";
        }
        if (month == 1 && day == 14) {
            holiday = "情人节";
        }
        if (month == 2 && day == 8) {
            holiday = "妇女节";
        }
        if (month == 2 && day == 12) {
            holiday = "植树节";
        }
        if (month == 3) {
            if (day == 1) {
                holiday = "愚人节";
            }
            // Within the 4th to 6th of month 3 the day is computed for the year and compared with
            // day; years up to 1999 use the 1900-based constants and later years the 2000-based
            // ones.
            if (day >= 4 && day <= 6) {
                if (mYear <= 1999) {
                    // (mYear - 1900) / 4 is int division done before the double arithmetic, and
                    // the cast truncates: 1990 gives 5.59 + 21.798 - 22 = 5.388, so the 5th.
                    int oneDay = (int) (5.59 + 0.2422 * (mYear - 1900) - (mYear - 1900) / 4);
                    if (oneDay == day) {
                        holiday = "清明节";
                    }
                } else {
                    // E.g. 2015: 4.81 + 0.2422 * 15 - 15 / 4 = 4.81 + 3.633 - 3 = 5.443, truncated
                    // to 5.
                    int oneDay = (int) (4.81 + 0.2422 * (mYear - 2000) - (mYear - 2000) / 4);
                    if (oneDay == day) {
                        holiday = "清明节";
                    }
                }
            }
        }
        if (month == 4 && day == 1) {
            holiday = "劳动节";
        }
        if (month == 4 && day == 4) {
            holiday = "青年节";
        }
        if (month == 4 && day == 12) {
            holiday = "护士节";
        }
        if (month == 5 && day == 1) {
            holiday = "儿童节";
        }
        if (month == 6 && day == 1) {
            holiday = "建党节";
        }
        if (month == 7 && day == 1) {
            holiday = "建军节";
        }
        if (month == 8 && day == 10) {
            holiday = "教师节";
        }
        if (month == 9 && day == 1) {
            holiday = "国庆节";
        }
        if (month == 10 && day == 11) {
            holiday = "光棍节";
        }
        if (month == 11 && day == 25) {
            holiday = "圣诞节";
        }
        return holiday;
    }


    /**
     * Signed month count from (cy, cm) to (y, m); both months only need the same base, e.g. (2015,
     * 10) to (2016, 2) gives 12 - 8 = 4, and a target before the start gives a negative result.
     */
    public static int getMonthsAgo(int cy, int cm, int y, int m) {
        int yy = y - cy;
        int mm = m - cm;
        return yy * 12 + mm;
    }


}
