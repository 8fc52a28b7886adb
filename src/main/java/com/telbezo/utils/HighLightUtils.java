/*
 * Builds a SpannableString in which regex matches of the keywords take a foreground colour.
 */
package com.telbezo.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightUtils {

    private HighLightUtils() {
    }

    /**
     * Colours every match of each keyword (a regular expression) in text with colorString.
     */
    public static SpannableString matcherSearchTitle1(String colorString, String text, String[] keywords) {
        SpannableString spannableString = new SpannableString(text);
        for (String keyword : keywords) {
            // Each keyword is compiled as a regular expression, so characters such as . or ( act
            // as pattern syntax, and an invalid keyword throws PatternSyntaxException.
            Matcher matcher = Pattern.compile(keyword).matcher(text);
            while (matcher.find()) {
                // parseColor runs on each match, so an unknown colour string throws only once some
                // keyword actually matches.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
