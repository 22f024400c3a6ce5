package app.ui;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import app.Phone;

public class MemupBoostTest {

    @Test
    public void quickBoostEndsWithItsResultLineAndLogsTheBoost() throws Exception {
        memup m = (memup) Phone.start(memup.class);
        Phone.command("Quick Boost");
        Form loading = (Form) Phone.waitFor(Form.class, 2000);
        assertEquals("[type_start, type_manual]", m.logKinds.toString());
        RecordStore store = RecordStore.openRecordStore(m.logStoreName, false);
        assertEquals(2, new DataInputStream(new ByteArrayInputStream(store.getRecord(store.getNextRecordID() - 1))).readInt());
        store.closeRecordStore();

        long end = System.currentTimeMillis() + 60000;
        while (loading.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        String recovered = memup.formatNumber((String) m.logAmounts.lastElement());
        assertEquals("Success! " + recovered + " B recovered by Quick Boost", ((StringItem) loading.get(1)).getText());
    }
}
