package app.clear.ui;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.Phone;

public class GarbageClearTest {

    private static void choose(int entry) throws Exception {
        ((List) Phone.waitFor(MainMenu.class, 2000)).setSelectedIndex(entry, true);
        Phone.command("Confirm");
    }

    @Test
    public void startClearDeletesTheFilesAndReportsThem() throws Exception {
        File others = new File(System.getProperty("user.home"), ".microemulator/filesystem/E:/Others");
        if (others.exists()) {
            File[] left = others.listFiles();
            for (int i = 0; i < left.length; i++) {
                left[i].delete();
            }
            others.delete();
        }
        Phone.start(GarbageClear.class);
        choose(0);
        Phone.waitFor(ClearReportCanvas.class, 2000);
        Thread.sleep(500);
        assertEquals(" isn't dir", GarbageClear.detailLine2);
        assertEquals(0, GarbageClear.deletedFiles);

        others.mkdirs();
        int[] sizes = {1000, 2048, 5000};
        for (int i = 0; i < sizes.length; i++) {
            FileOutputStream out = new FileOutputStream(new File(others, "f" + i + ".tmp"));
            out.write(new byte[sizes[i]]);
            out.close();
        }
        Phone.command("Back");
        choose(0);
        for (int i = 0; i < 40 && others.list().length > 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        assertEquals(0, others.list().length);
        assertEquals(3, GarbageClear.deletedFiles);
        assertEquals(8048, GarbageClear.savedBytes);

        // Back ends the report's redrawing
        Phone.command("Back");
        Phone.waitFor(MainMenu.class, 2000);
        boolean redrawing = true;
        for (int tries = 0; tries < 30 && redrawing; tries++) {
            Thread.sleep(100);
            redrawing = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (int i = 0; i < stack.length; i++) {
                    redrawing |= stack[i].getClassName().equals(ClearReportCanvas.class.getName()) && stack[i].getMethodName().equals("run");
                }
            }
        }
        assertFalse(redrawing);
    }

    @Test
    public void settingHelpAndQuit() throws Exception {
        MIDlet midlet = Phone.start(GarbageClear.class);
        choose(1);
        Form setting = (Form) Phone.waitFor(SettingForm.class, 2000);
        Phone.command("Confirm");
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, Phone.waitFor(MiniClearInfo.class, 2000));

        Phone.waitFor(SettingForm.class, 2000);
        ((ChoiceGroup) setting.get(0)).setSelectedIndex(1, true);
        Phone.command("Confirm");
        Form custom = (Form) Phone.waitFor(CustomClearForm.class, 2000);
        assertEquals(4, ((ChoiceGroup) custom.get(0)).size());
        Phone.command("Save");
        Phone.waitFor(WarningForm.class, 2000);
        Phone.command("Back");
        Phone.waitFor(CustomClearForm.class, 2000);
        Phone.command("Back");
        Phone.waitFor(SettingForm.class, 2000);
        Phone.command("Back");

        choose(2);
        Phone.waitFor(HelpForm.class, 2000);
        Phone.command("Back");
        choose(3);
        Thread.sleep(300);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
