package org.galberio.app;

import app.ui.MainMenu;

import lib.Display;
import lib.MIDlet;

public class PookMIDlet extends MIDlet
{
	protected void startApp()
	{
		PookApp.start(this);
		MainMenu startScreen = new MainMenu();
		Display.getDisplay(this).setCurrent(startScreen);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		System.gc();
	}
}
