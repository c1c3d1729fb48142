/*
 * Filters each edit to an amount field. It keeps only the digits of the inserted text, builds the
 * full text the edit would produce, and rejects the whole edit if that text is too long or starts
 * with a zero.
 */
package com.albetix.phone.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Amount input as a whole number: digits only, no leading zero, at most nine digits. */
public class CashierInputFilter implements InputFilter {
    private static final int MAX_LENGTH = 9;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                digits.append(source.charAt(i));
            }
        }
        // Example: the field holds "12" and "a3" is typed at the end; digits is "3" and the result
        // is "123", which is accepted.
        String result = dest.subSequence(0, dstart) + digits.toString() + dest.subSequence(dend, dest.length());
        if (result.length() > MAX_LENGTH || (result.length() > 1 && result.startsWith("0"))) {
            // Returning the span being replaced leaves the field unchanged, so "05" or a tenth
            // digit is refused.
            return dest.subSequence(dstart, dend);
        }
        // Null accepts the source as typed; the digits are returned only when some characters were
        // dropped.
        return digits.length() == end - start ? null : digits;
    }
}
