package com.telbezo.net.base;

/**
 * <pre>
 *      概述：日志用的json处理
 * </pre>
 */
public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * Turns each \\uXXXX escape into its character.
     */
    public static String decodeUnicode(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            // Also reached when the four characters are not hex, so the backslash is kept and the
            // rest is copied as plain text.
            out.append(c);
        }
        return out.toString();
    }

    /**
     * Indents the json by nesting level, one member per line; text in quotes is kept as it is.
     */
    public static String formatJson(String json) {
        StringBuilder out = new StringBuilder();
        int level = 0;
        boolean quoted = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (quoted) {
                out.append(c);
                // An escaped character such as \" is copied together with its backslash, so it
                // cannot end the string.
                if (c == '\\' && i + 1 < json.length()) {
                    out.append(json.charAt(++i));
                } else if (c == '"') {
                    quoted = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    quoted = true;
                    out.append(c);
                    break;
                case '{':
                case '[':
                    out.append(c).append('\n').append(indent(++level));
                    break;
                case '}':
                case ']':
                    // Closing brackets go on their own line one level less indented; with more
                    // closers than openers the level goes negative and indent returns an empty
                    // string.
                    out.append('\n').append(indent(--level)).append(c);
                    break;
                case ',':
                    out.append(c).append('\n').append(indent(level));
                    break;
                // Spaces and newlines already in the input are kept, so formatting
                // already-indented JSON adds to its whitespace.
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    private static String indent(int level) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < level; i++) {
            s.append("    ");
        }
        return s.toString();
    }
}
