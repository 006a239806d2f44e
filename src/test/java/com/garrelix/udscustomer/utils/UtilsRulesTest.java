package com.garrelix.udscustomer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** The encoding of the JSON the app sends in a URL query, and the dates as the screens show them. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void jsonSurvivesAUrlQueryAsOneParameter() throws Exception {
        String json = "[{\"name\":\"A & B = C+D #1\",\"note\":\"50% off\"}]";
        String encoded = new Encode().encodeQuery(json);
        assertFalse(encoded.matches(".*[&#+ ].*"));
        assertEquals(json, URLDecoder.decode(encoded, "UTF-8"));
    }

    @Test
    public void datesAndTimesShowAsTheScreensShowThem() {
        DateTimeFormat format = new DateTimeFormat();
        assertEquals("02:30 PM", format.getFormetTime("14:30:00"));
        assertEquals("10 May 2024", format.getFormetDate("2024-05-10"));
        assertEquals("May 2024", format.getMonthAndYear("2024-05-10"));
        assertEquals("not a date", format.getFormetDate("not a date"));
    }
}
