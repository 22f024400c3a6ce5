package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * The MenuCommandHandler class implements the MIDP's CommandListener interface to handle user commands.
 */
public final class MenuCommandHandler implements CommandListener
{ /*
   * The following class members are set by the class constructor.
   */
  protected Command backCommand;
  private Command exitCommand;
  private memup midlet;
  private ActivationTask activationTask;
  /**
   * Chooses the screen that every non-Exit command leads to: 1 is the first screen, 2 the menu and
   * 3 the about screen. Other values do nothing.
   */
  private int screenMode;

  /*
   * Server URL used for the activation.
   */
  private String url = null;

  /** Constructs a MenuCommandHandler. */
  public MenuCommandHandler(memup midlet, String url, int screenMode)
  { this.midlet = midlet;
    this.url = url;

    this.backCommand = new Command("Back", Command.BACK, 1);
    this.exitCommand = new Command("Exit", Command.EXIT, 1);

    this.screenMode = screenMode;
  }

  /** Starts a thread that attempts to activate the application.
   */
  public final void startActivation()
  { this.activationTask = new ActivationTask(this, this.midlet, this.url, this);
    this.activationTask.start();
  }

  /** Handles the command sent by the user.
   */
  public final void commandAction(Command command, Displayable displayable)
  { if (command == exitCommand)
    { try
      { this.midlet.destroyApp(false);
        this.midlet.notifyDestroyed();
      }
      catch (Exception e)
      { System.out.println(midlet.systemErrorLabel);
      }
    }
    else if (screenMode == 1)
    { midlet.display.setCurrent(midlet.firstScreen);
    }
    else if (screenMode == 2)
    { midlet.display.setCurrent(midlet.menuScreen);
    }
    else if (screenMode == 3)
    { midlet.display.setCurrent(midlet.aboutScreen);
    }
  }

  /**
   * Always sets mode 1, whatever default1 holds.
   */
  static void selectDefaultScreen(MenuCommandHandler handler, int default1) {
	  handler.screenMode = 1;
  }
}
