package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import app.Phone;

public class MemupRulesTest {

    private static memup m;
    private static MemoryCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        m = (memup) Phone.start(memup.class);
        canvas = m.firstScreen;
        // These tests tick by hand: the canvas's own ticks stop
        Field timer = MemoryCanvas.class.getDeclaredField("refreshTimer");
        timer.setAccessible(true);
        ((Timer) timer.get(canvas)).cancel();
    }

    @Test
    public void theLogKeepsItsLengthDroppingTheOldest() {
        m.logLength = 0;
        canvas.recordEvent("type_auto");
        assertEquals("[type_auto]", m.logKinds.toString());
        m.logLength = 5;
        for (int i = 0; i < 4; i++) {
            canvas.recordEvent("type_manual");
        }
        assertEquals("type_auto", m.logKinds.firstElement());
        canvas.recordEvent("type_manual");
        assertEquals("[type_manual, type_manual, type_manual, type_manual, type_manual]", m.logKinds.toString());
        assertEquals(5, m.logTimes.size());
        assertEquals(5, m.logAmounts.size());
    }

    @Test
    public void formatNumberGroupsTheDigitsByThree() {
        assertEquals("0", memup.formatNumber("0"));
        assertEquals("999", memup.formatNumber("999"));
        assertEquals("1,000", memup.formatNumber("1000"));
        assertEquals("12,345", memup.formatNumber("12345"));
        assertEquals("1,234,567", memup.formatNumber("1234567"));
    }

    @Test
    public void theSettingsRecordGivesTheCodesAndWhatFollows() {
        m.readSettings("1|2|0|3|0|0|1|0|0|1|1|0|1|0");
        assertEquals("1", m.languageCode);
        assertEquals("3", m.intervalCode);
        assertEquals("0", m.idleBoostCode);
        assertEquals(10, m.logLength);
        assertEquals(3600000L, m.autoBoostIntervalMs);
        assertFalse(m.startupBoostEnabled);

        m.readSettings(null);
        assertEquals("NA", m.languageCode);
        assertEquals("NA", m.idleBoostCode);
        assertEquals(5, m.logLength);
        assertEquals(1800000L, m.autoBoostIntervalMs);
        assertTrue(m.startupBoostEnabled);
    }

    @Test
    public void theStartCountStopsBelowTheActivationMark() {
        assertEquals("1", memup.nextStartCount(null));
        assertEquals("999", memup.nextStartCount("998"));
        assertEquals("999", memup.nextStartCount("999"));
    }

    @Test
    public void anAutomaticBoostComesEverySampleCountTicks() {
        m.logLength = 10;
        RefreshTask task = new RefreshTask(canvas, canvas);
        int before = autoBoosts();
        canvas.autoBoostTicks = 3;
        for (int i = 0; i < 7; i++) {
            task.run();
        }
        assertEquals(before + 2, autoBoosts());
        canvas.autoBoostTicks = 0L;
        for (int i = 0; i < 7; i++) {
            task.run();
        }
        assertEquals(before + 2, autoBoosts());
    }

    private static int autoBoosts() {
        int count = 0;
        for (int i = 0; i < m.logKinds.size(); i++) {
            if ("type_auto".equals(m.logKinds.elementAt(i))) {
                count++;
            }
        }
        return count;
    }
}
