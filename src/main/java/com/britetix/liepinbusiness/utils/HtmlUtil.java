/*
 * Turns six common HTML entities back into their characters; null becomes an empty string.
 */
package com.britetix.liepinbusiness.utils;

/**
 * html转义字符还原
 */
public class HtmlUtil {

    public static String htmlDecode(String text) {
        if (text == null) {
            return "";
        }
        // &amp; is replaced last, so &amp;lt; decodes only one level, to &lt;, and not to <.
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
