package app.clear.ui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Form;

public final class SettingForm extends Form implements  CommandListener
{

    private MainMenu mainMenu;
    private CustomClearForm customForm;
    private MiniClearInfo miniInfo;
   
    private Command backCommand=new Command("Back", Command.BACK, 1);
    private Command confirmCommand=new Command("Confirm", Command.OK, 1);
    private ChoiceGroup optionChoice =new ChoiceGroup("", Choice.EXCLUSIVE);

	public SettingForm()
	{
		super("Setting");
		optionChoice.append("Mini Clear", null);
		optionChoice.append("Custom Clear", null);
	    this.append(optionChoice);
		this.addCommand(backCommand);
		
		this.addCommand(confirmCommand);
		this.setCommandListener(this);

	}

  /**
   * Any command except Back is handled as Confirm.
   */
  public final void commandAction(Command command, Displayable displayable) 
  {

      if (command == this.backCommand) 
      {
      	mainMenu = new MainMenu();
          GarbageClear.display.setCurrent(mainMenu);
          return;
      }
      
      // Index 0 is Mini Clear and 1 is Custom Clear, following the append order in the
      // constructor.
      int confirmOption = optionChoice.getSelectedIndex();
      
      if (confirmOption==0)
      {
    	  // Mini Clear only shows information here; GarbageClear.mode is not changed.
    	  miniInfo = new MiniClearInfo("Mini Clear Info");
    	  GarbageClear.display.setCurrent(miniInfo);
      }
      
      else if (1==confirmOption)
      {
    	  customForm = new CustomClearForm();
    	  GarbageClear.display.setCurrent(customForm);
      }
      
      String debug= "setting:"+confirmOption;

  }
}
