package app.ui;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import app.Phone;

public class MFtransferTest {

    private static final String[] FILE_RMS = {"--rms", "file"};

    @Test
    public void listsTheStoredSymbolsOrSaysThereAreNone() throws Exception {
        Phone.start(MFtransfer.class);
        List list = (List) Phone.current();
        assertEquals(1, list.size());
        assertEquals("no database found", list.getString(0));

        Phone.start(MFtransfer.class, FILE_RMS);
        // a new store numbers its records from 1 again, so the list's order is the same on every run
        RecordStore.deleteRecordStore("MFSymbolList");
        RecordStore store = RecordStore.openRecordStore("MFSymbolList", true);
        String[] symbols = {"Food", "Travel", "书"};
        for (int i = 0; i < symbols.length; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(symbols[i]);
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
        }
        store.closeRecordStore();

        Phone.start(MFtransfer.class, FILE_RMS);
        list = (List) Phone.current();
        String shown = "";
        for (int i = 0; i < list.size(); i++) {
            shown += list.getString(i) + ";";
        }
        assertEquals("书;Travel;Food;", shown);
    }
}
