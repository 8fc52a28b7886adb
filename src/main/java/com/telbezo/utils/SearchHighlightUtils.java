/*
 * Strips paired markers from text and returns it as a SpannableString. The regex chosen by which
 * finds each marked fragment, replace removes each marker pair in match order, and the cleaned
 * text goes to HighLightUtils.matcherSearchTitle1 with colorString and the '+'-escaped fragments.
 * Text with no markers is wrapped unchanged.
 */
package com.telbezo.utils;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHighlightUtils {


    /**
     * 私有化 SearchHighlightUtils.java 默认构造函数
     */
    private SearchHighlightUtils() {

    }

    private static String SEARCH = "";

    /**
     * 获取高亮显示的SpannableString
     *
     * @param text 带有标记的文字
     */
    public static SpannableString getSearchHighLight(String colorString, String text, int which) {
        if (text == null) {
            return null;
        }
        //1 使用 <#@> 作为标记,否则使用 #
        if (which == 1) {
            // The lazy .*? ends each match at the nearest closing marker, so "<#@>x<#@>b<#@>y<#@>"
            // gives two fragments, x and y, not one spanning both.
            SEARCH = "<#@>(" + ".*?)" + "<#@>";
        } else {
            SEARCH = "#(" + ".*?)" + "#";
        }
        //编译正则表达式
        Pattern pattern = Pattern.compile(SEARCH);
        //获取选择器
        Matcher matcher = pattern.matcher(text);
        List<Map<String, String>> lists = new ArrayList<>();
        //把所有要匹配的集合全部添加到map中
        while (matcher.find()) {
            // For "#cat#", group() is "#cat#" (stored as oldStr) and group(1) is "cat" (stored as
            // newStr).
            String oldStr = matcher.group();
            String newStr = matcher.group(1);
            Map<String, String> map = new HashMap<>();
            map.put("oldStr", oldStr);
            map.put("newStr", newStr);
            lists.add(map);
        }


        SpannableString spannableString = null;
        //判断是否搜索不到相关的词
        if (lists.size() > 0) {
            String[] matcherStr = new String[lists.size()];
            for (int j = 0; j < matcherStr.length; j++) {
                try {
                    matcherStr[j] = lists.get(j).get("newStr").replace("+", "\\+");
                    // Each call removes only the first remaining copy, so repeated fragments are
                    // unwrapped one per match, in match order.
                    text = replace(text, lists.get(j).get("oldStr"), lists.get(j).get("newStr"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            spannableString = HighLightUtils.matcherSearchTitle1(colorString, text, matcherStr);
        } else {
            spannableString = new SpannableString(text);

        }

        return spannableString;
    }

    /**
     * 替换第一个匹配的
     *
     * @param text    原字符串
     * @param oldword 需要替换的字符串
     * @param newword 替换后的字符串
     */
    public static String replace(String text, String oldword, String newword) {
        // Only the first occurrence changes: replace("x#a#y#a#", "#a#", "a") finds pos 1 and
        // returns "xay#a#".
        int pos = text.indexOf(oldword);
        if (pos == -1) {
            return text;
        } else {
            return text.substring(0, pos) + newword + text.substring(pos + oldword.length());
        }
    }
}
