package org.galberio.app;

import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.Phone;
import app.ui.ClockBar;
import app.ui.MainMenu;
import app.ui.Node;

public class PookTest {

    private static void select(MainMenu menu, int entry) throws Exception {
        for (int i = 0; i < entry; i++) {
            Phone.key(menu.getKeyCode(Canvas.DOWN));
        }
        Phone.key(-5);
        Thread.sleep(300);
    }

    @Test
    public void menuDrawsItsStatusBarAndATickingClock() throws Exception {
        Phone.start(PookMIDlet.class);
        MainMenu menu = (MainMenu) Phone.waitFor(MainMenu.class, 2000);
        String time = ClockBar.timeText;
        Thread.sleep(2200);
        assertNotEquals(time, ClockBar.timeText);

        Image screen = Image.createImage(menu.getWidth(), menu.getHeight());
        menu.paint(screen.getGraphics());
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, menu.getWidth() / 2, menu.getHeight() - 3, 1, 1);
        assertEquals(29117, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void entriesOpenTheRootsTheNoticesAndExit() throws Exception {
        new File(System.getProperty("user.home"), ".microemulator/filesystem/E:").mkdirs();
        MIDlet pook = Phone.start(PookMIDlet.class);
        MainMenu menu = (MainMenu) Phone.waitFor(MainMenu.class, 2000);

        select(menu, 0);
        List roots = (List) Phone.waitFor(List.class, 2000);
        assertEquals("E:/", roots.getString(roots.size() - 1));
        Phone.command("返回");
        menu = (MainMenu) Phone.waitFor(MainMenu.class, 2000);

        select(menu, 1);
        Node notice = (Node) Phone.waitFor(Node.class, 2000);
        assertEquals("提示", notice.getTitle());
        Phone.command("返回");
        assertSame(menu, Phone.waitFor(MainMenu.class, 2000));

        select(menu, 2);
        assertEquals("帮助", Phone.waitFor(Node.class, 2000).getTitle());
        Phone.command("返回");
        Phone.waitFor(MainMenu.class, 2000);

        Phone.key(menu.getKeyCode(Canvas.UP));
        select(menu, 0);
        assertSame(menu, Phone.current());
        select(menu, 2);
        assertNotSame(pook, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void noticeClosesWhenItsTimeoutPasses() throws Exception {
        Phone.start(PookMIDlet.class);
        MainMenu menu = (MainMenu) Phone.waitFor(MainMenu.class, 2000);
        Node notice = new Node("t", "x", 300);
        notice.addListener(menu);
        PookApp.show(notice);
        Phone.waitFor(Node.class, 2000);
        assertSame(menu, Phone.waitFor(MainMenu.class, 2000));
    }
}
