package app.clear.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Form;

/**
 * The screen title comes from the caller. MainMenu passes its FileConnection result, "OP Yes" or
 * "OP NO".
 */
public final class HelpForm extends Form implements  CommandListener
{

    private MainMenu mainMenu;
    private Command backCommand;
	public HelpForm(String title)
	{
		super(title);

		String info="";
		info=info+"This is the help information.\n";
		info=info+"1. please check the 11...\n";
		info=info+"2. please check the 22...\n";
		this.append(info);

		backCommand = new Command("Back", Command.BACK, 1);
		this.addCommand(backCommand);
		this.setCommandListener(this);

	}

    public final void commandAction(Command command, Displayable displayable) 
    {

        if (command == this.backCommand)
        {
        	// Back builds a fresh MainMenu, which runs the FileConnection check again and rewrites
        	// the static menuItems.
        	mainMenu = new MainMenu();
            GarbageClear.display.setCurrent(mainMenu);
        }
    }
}
