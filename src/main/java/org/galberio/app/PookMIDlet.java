package org.galberio.app;

import app.StartScreen;

import lib.Display;
import lib.MIDlet;

public class PookMIDlet extends MIDlet
{
	protected void startApp()
	{
		PookApp.start(this);
		StartScreen startScreen = new StartScreen();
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
