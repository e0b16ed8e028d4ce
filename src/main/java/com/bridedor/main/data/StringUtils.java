/*
 * Static string helpers for grouped number formatting and for joining with a separator.
 */
package com.bridedor.main.data;

import java.text.DecimalFormat;
import java.util.Locale;

public class StringUtils {
    public static String formatNumber(long number) {
        Locale locale = Locale.getDefault();
        // The default locale is switched to US while the DecimalFormat is built, so grouping uses
        // commas (1234567 gives 1,234,567); it is restored afterwards.
        Locale.setDefault(Locale.US);
        String formattedString = new DecimalFormat("#,##0").format(number);
        Locale.setDefault(locale);
        return formattedString;
    }

    public static String join(String separator, String[] strings) {
        StringBuffer stringbuffer = new StringBuffer();
        // The separator goes only between elements: {a, b} with - gives a-b, and an empty array
        // gives an empty string.
        for (int i = 0; i < strings.length; ++i) {
            if (i == strings.length - 1) {
                stringbuffer.append(strings[i]);
            } else {
                stringbuffer.append(strings[i]).append(separator);
            }
        }
        return new String(stringbuffer);
    }
}
