package app.clear.ui;

import app.ui.SourceOptions;
import app.ui.StringSplitter;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import lib.Form;

public final class CustomClearForm extends Form implements  CommandListener,ItemStateListener
{

    private SettingForm settingForm;
    private WarningForm warningForm;

    private Command backCommand=new Command("Back", Command.BACK, 1);
    private Command saveCommand=new Command("Save", Command.OK, 1);
    private ChoiceGroup optionGroup=new ChoiceGroup("", Choice.MULTIPLE);
    

	private SourceOptions    clearOptions =new SourceOptions();
	private StringSplitter   splitter     =new StringSplitter();
    

	public CustomClearForm()
	{
        super("Setting");
        // One WarningForm is built per CustomClearForm and shown again on each Save.
        warningForm = new WarningForm("warnings!!!");


    	// The label is the second ";"-separated field of each customOptions entry. An entry
    	// without ";" throws ArrayIndexOutOfBoundsException, and customOptions must hold at least
    	// maxItems entries.
    	for (int i = 0; i < clearOptions.maxItems; i++) 
    	{
    		String[] tokenstrs = StringSplitter.split(SourceOptions.customOptions[i], ";");
    		optionGroup.append(tokenstrs[1], null);
    	}
        
        this.append(optionGroup);
		this.addCommand(backCommand);
		this.addCommand(saveCommand);


		this.setItemStateListener(this);
		this.setCommandListener(this);

	}

  public final void itemStateChanged(Item item) 
  {

  }


  public final void commandAction(Command command, Displayable displayable) 
  {

      if (command == this.backCommand) 
      {
      	// Back builds a new SettingForm, so its choice starts again at the default rather than the
      	// earlier pick.
      	settingForm = new SettingForm();
          GarbageClear.display.setCurrent(settingForm);
          return;
      }
      
      if(command == this.saveCommand)
      {
    	  
    	  System.out.println("save the custom options");
    	  GarbageClear.display.setCurrent(warningForm);
    	  
      }
  }
}
