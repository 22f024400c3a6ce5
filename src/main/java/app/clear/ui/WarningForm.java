package app.clear.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Form;

/**
 * CustomClearForm shows this form after Save. It holds only an empty string item.
 */
public final class WarningForm extends lib.Form implements  CommandListener
{

    private CustomClearForm customForm;
    private Command backCommand;
	public WarningForm(String title)
	{
		super(title);
		
		backCommand = new Command("Back", Command.BACK, 1);
		
		append("");
		this.addCommand(backCommand);
		this.setCommandListener(this);

	}

  public final void commandAction(Command command, Displayable displayable) 
  {

	  if (command == this.backCommand) 
	  {
      	// Back builds a new CustomClearForm, so the earlier checkbox selections are not carried
      	// over.
      	customForm = new CustomClearForm();
          GarbageClear.display.setCurrent(customForm);
      }
  }
}
