/*
 * Checks that StringUtils.formatNumber groups thousands with commas even when the default locale
 * is German, and that the call leaves that default locale as it was.
 */
package com.bridedor.main.data;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void formatNumberGroupsWithCommasAndRestoresTheLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        assertEquals("1,234,567", StringUtils.formatNumber(1234567L));
        // formatNumber must not leave the default locale changed; the test then puts back the
        // locale it found.
        assertEquals(Locale.GERMANY, Locale.getDefault());
        Locale.setDefault(before);
    }
}
