package org.galberio.app;

import app.ui.BaseCanvas;
import app.ui.ClockBar;
import app.ui.Dialog;
import app.ui.Node;
import app.ui.MainMenu;
import app.ui.Static;
import app.ui.TextDialog;

import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.MIDlet;

/**
 * Ponto chave da localização de objetos.
 */
public final class PookApp
{
    public static ClockBar clockBar;

    public static MainMenu currentScreen;

    public static Display display;

    public static MIDlet midlet;
    
    public static Node activeScreen;

    static
    {
        Static.regClass(18);
        cinitclone();
    }

    /**
     * Button images are cut before midlet, display and the menu are set. PookMIDlet compares
     * midlet with itself so this runs only once.
     */
    public static void start(MIDlet midlet)
    {
        ImageBank.loadButtons();
    	PookApp.midlet = midlet;
    	display = Display.getDisplay(midlet);
    	currentScreen = new MainMenu();
    }

    /**
     * Synchronized so two callers arriving first cannot each create a ClockBar.
     */
    public static synchronized ClockBar getClockBar()
    {
        if (clockBar == null)
        {
        	clockBar = new ClockBar(getDisplay());
        }
        return clockBar;
    }

    /**
     * Before start has set display, this ends the app. The throw ensures the method never returns
     * null if exit returns.
     */
    public static Display getDisplay()
    {
        if (display == null)
        {
            System.exit(0);
            throw new RuntimeException("Display not open yet!");
        }
        return display;
    }

    /**
     * Any earlier dialog is closed first, so only one is ever active. The new node gets 60 * 1000L
     * = 60000 as a long.
     */
    public static void showNotice(String title, String descricao, BaseCanvas listener)
    {
        if (activeScreen != null)
        {
			((Dialog) activeScreen).close();
			activeScreen = null;
        }
        activeScreen = new Node("", "", 60 * 1000L);
        ((TextDialog) activeScreen).setText(title);
        activeScreen.setDescription(descricao);
        ((Dialog) activeScreen).addListener(listener);

        // Uses the display field directly, so start must have run first.
        display.setCurrent(activeScreen);
    }

    public static void show(Displayable displayable) {
        display.setCurrent(displayable);
    }
    
    public static void exit()
    {
        midlet.notifyDestroyed();
    }

    public static void cinitclone()
    {
    }
}
