package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletEntry;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import app.Phone;
import server.ActivationServer;

public class MemupScreensTest {

    private static String jad;
    private memup m;

    @BeforeClass
    public static void startActivationServer() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        ActivationServer.main(new String[] {Integer.toString(port)});
        File file = File.createTempFile("memup", ".jad");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write("Activation-URL: http://localhost:" + port + "/activate\n");
        writer.close();
        jad = file.getPath();
    }

    @Before
    public void start() throws Exception {
        this.m = (memup) Phone.start(memup.class, new String[] {"--propertiesjad", jad});
    }

    @Test
    public void viewLogListsTheLoggedBoosts() throws Exception {
        Phone.command("Quick Boost");
        Phone.waitFor(Form.class, 2000);
        Phone.command("Back");
        Phone.waitFor(MemoryCanvas.class, 2000);
        Phone.command("View Log");
        HistoryForm log = (HistoryForm) Phone.waitFor(HistoryForm.class, 2000);
        assertEquals(2, log.size());
        assertEquals(this.m.logTimes.elementAt(0) + "  " + memup.formatNumber((String) this.m.logAmounts.elementAt(0)) + " B  Startup Boost\n", text(log.get(0)));
        assertTrue(text(log.get(1)).endsWith(" B  Quick Boost\n"));
        Phone.command("Back");
        Phone.waitFor(MemoryCanvas.class, 2000);
    }

    @Test
    public void systemInfoListsThePhone() throws Exception {
        Phone.command("System Info");
        List info = (List) Phone.waitFor(List.class, 2000);
        assertEquals(10, info.size());
        assertEquals("Platform", info.getString(0));
        assertEquals("MicroEmulator-2.0", info.getString(1));
        assertEquals(memup.formatNumber(Long.toString(this.m.totalMemory)) + " B", info.getString(5));
        Phone.command("Back");
        Phone.waitFor(MemoryCanvas.class, 2000);
    }

    @Test
    public void aboutHandsItsThreeLinksToThePhone() throws Exception {
        final Vector requests = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                requests.addElement(text);
            }
        });
        Phone.command("About");
        Phone.waitFor(AboutForm.class, 2000);
        Phone.command("Visit");
        Phone.command("Check for Update");
        Phone.command("Free Resources");
        for (int i = 0; i < 100 && requests.size() < 3; i++) {
            Thread.sleep(50);
        }
        String all = requests.toString();
        assertTrue(all, all.contains("http://home.example"));
        assertTrue(all, all.contains("http://wap.vendor.example/update_symbian.php"));
        assertTrue(all, all.contains("http://blog.vendor.example"));
        assertTrue(Phone.current() instanceof AboutForm);
    }

    @Test
    public void settingsSaveAndResetAreReadBackByTheNextStart() throws Exception {
        Launcher.addMIDletEntry(new MIDletEntry("MemoryUp", memup.class));
        Phone.command("Settings");
        SettingsForm settings = (SettingsForm) Phone.waitFor(SettingsForm.class, 2000);
        ChoiceGroup basic = (ChoiceGroup) settings.get(1);
        basic.setSelectedIndex(0, true);
        settings.itemStateChanged(basic);
        ((ChoiceGroup) settings.get(2)).setSelectedIndex(1, true);
        ((ChoiceGroup) settings.get(3)).setSelectedIndex(2, true);
        ((ChoiceGroup) settings.get(5)).setSelectedIndex(0, true);
        ((ChoiceGroup) settings.get(8)).setSelectedIndex(1, true);
        Phone.command("Save");

        this.m = restart("Exit");
        assertEquals("Beenden", this.m.exitLabel);
        assertEquals(10, this.m.logLength);
        assertEquals(0L, this.m.autoBoostIntervalMs);
        assertFalse(this.m.startupBoostEnabled);
        assertEquals("[type_start]", this.m.logKinds.toString());
        Phone.command("Einstellungen");
        Phone.waitFor(SettingsForm.class, 2000);
        Phone.command("Zurücksetzen");

        this.m = restart("Beenden");
        assertEquals("Exit", this.m.exitLabel);
        assertEquals(5, this.m.logLength);
        assertEquals(1800000L, this.m.autoBoostIntervalMs);
        assertEquals("[type_start, type_start]", this.m.logKinds.toString());
    }

    @Test
    public void registerIsRefusedByTheStandInAndStaysOffered() throws Exception {
        Phone.command("Register");
        InfoScreen register = (InfoScreen) Phone.waitFor(InfoScreen.class, 2000);
        ((TextField) register.get(0)).setString("12345");
        Phone.command("Register");
        Form activation = null;
        for (int i = 0; i < 300 && activation == null; i++) {
            Displayable shown = Phone.current();
            if (shown instanceof Form && ((Form) shown).size() == 2 && this.m.invalidRegMessage.equals(text(((Form) shown).get(1)))) {
                activation = (Form) shown;
            }
            Thread.sleep(50);
        }
        assertEquals("Activation", activation.getTitle());
        Phone.command("Back");
        Phone.waitFor(InfoScreen.class, 2000);
        Phone.command("Back");
        Phone.waitFor(MemoryCanvas.class, 2000);
        assertFalse(this.m.activated);
        Phone.command("Register");
        Phone.waitFor(InfoScreen.class, 2000);
    }

    @Test
    public void hideStopsTheRedrawsAndKeepsRunning() throws Exception {
        Phone.command("Hide");
        assertTrue(this.m.mainScreenHidden);
        assertSame(this.m, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void exitReturnsToThePhone() throws Exception {
        Phone.command("Exit");
        Phone.waitFor(List.class, 2000);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    // Exits, then starts MemoryUp again from the phone's launcher: the record stores stay
    private static memup restart(String exitLabel) throws Exception {
        Phone.waitFor(MemoryCanvas.class, 5000);
        Phone.command(exitLabel);
        Phone.waitFor(List.class, 2000);
        Phone.command("Start");
        Phone.waitFor(MemoryCanvas.class, 5000);
        return (memup) MIDletBridge.getCurrentMIDlet();
    }

    private static String text(Item item) {
        return item instanceof StringItem ? ((StringItem) item).getText() : null;
    }
}
