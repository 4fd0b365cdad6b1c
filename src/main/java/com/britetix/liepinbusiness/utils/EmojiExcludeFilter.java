/*
 * Drops every surrogate and other-symbol character from typed or pasted text.
 */
package com.britetix.liepinbusiness.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤输入的表情符号
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                removed = true;
            } else {
                kept.append(source.charAt(i));
            }
        }
        // Returning null keeps the input unchanged; otherwise the kept characters replace it, e.g.
        // "a", a surrogate pair, then "b" becomes "ab", since both halves of the pair are dropped.
        return removed ? kept : null;
    }
}
