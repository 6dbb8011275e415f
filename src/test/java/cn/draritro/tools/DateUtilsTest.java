package cn.draritro.tools;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void readsTheMaintenanceWindowFormatsAndEpochZeroOtherwise() {
        // GregorianCalendar months count from 0, so 4 is May.
        assertEquals(new GregorianCalendar(2024, 4, 6, 7, 8, 9).getTime(), DateUtils.parseDate("2024-05-06 07:08:09"));
        assertEquals(new GregorianCalendar(2024, 4, 6, 7, 8).getTime(), DateUtils.parseDate(" 2024-05-06 07:08"));
        assertEquals(new GregorianCalendar(2024, 4, 6).getTime(), DateUtils.parseDate("2024-05-06"));
        // Ten digits are read as seconds and thirteen as milliseconds: 1700000000 becomes
        // 1700000000000 ms.
        assertEquals(new Date(1700000000000L), DateUtils.parseDate("1700000000"));
        assertEquals(new Date(1700000000123L), DateUtils.parseDate("1700000000123"));
        // None of these fits a format, so each gives epoch zero rather than null or an exception.
        for (String bad : new String[]{null, "", "soon", "2024-05-06 07:08:09x", "2024-13-01", "12345"}) {
            assertEquals(bad, new Date(0), DateUtils.parseDate(bad));
        }
        Date shown = new GregorianCalendar(2024, 4, 6, 7, 8, 9).getTime();
        assertEquals(shown, DateUtils.getStrByDataTime(DateUtils.getDateTimeByStr(shown, null), null));
        assertEquals(new Date(0), DateUtils.getStrByDataTime("06/05/2024", null));
    }
}
