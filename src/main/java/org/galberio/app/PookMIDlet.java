package org.galberio.app;

import app.ui.MainMenu;

import lib.Display;
import lib.MIDlet;

/**
 * startApp runs at first launch and again on every resume.
 */
public class PookMIDlet extends MIDlet
{
	protected void startApp()
	{
		// on resume the menu built at the first start is shown again
		if (PookApp.midlet != this)
		{
			PookApp.start(this);
		}
		// The same MainMenu instance is reused, so state it holds survives a pause.
		MainMenu startScreen = PookApp.currentScreen;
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
