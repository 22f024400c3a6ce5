package app.clear.ui;

import app.ui.CleanupLauncher;
import app.ui.SourceOptions;
import app.ui.Static;
import app.ui.StringSplitter;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

import lib.List;

public final class MainMenu extends List implements CommandListener
{

	private Command exitCommand;
	private Command confirmCommand;
	
	/**
	 * This is static and replaced by every MainMenu constructor, so it always holds the labels of
	 * the newest menu.
	 */
	public static String[] menuItems;
	
	public static HelpForm helpForm;
	
	public static SettingForm settingForm;
	
	public static ClearReportCanvas clearReport;
	
    private StringSplitter splitter;

    //文件系统-操作访问接口支持
    private String fcSupport="0";

    static
    {
        Static.regClass(10);
        cinitclone();
    }
    
	public MainMenu() {
		super("Function List", Choice.IMPLICIT);

		exitCommand = new Command("Exit", Command.BACK, 1);
		confirmCommand = new Command("Confirm", Command.OK, 1);

		menuItems = new String[4];
		menuItems[0] = "Start Clear";
		menuItems[1] = "Setting";
		menuItems[2] = "Help";
		menuItems[3] = "Quit";

		appendMenuItems();
		
		this.addCommand(exitCommand);
		this.addCommand(confirmCommand);
		// With this select command, choosing an item sends confirmCommand, so selection is handled
		// in commandAction.
		this.setSelectCommand(confirmCommand);
		this.setCommandListener(this);

		// This property is null when the FileConnection optional package is missing.
		String fcLevel=System.getProperty("microedition.io.file.FileConnection.version");
		
        if(null != fcLevel)
        {
			System.out.println("FC OP is suported in your mobil");
			fcSupport="OP Yes";
        }	
        else
        {
			System.out.println("FC OP is not suported in your mobil");
			fcSupport="OP NO";
        }

	}
	
	
	//添加功能菜单项目
	private void appendMenuItems()
	{
		try 
		{	
			// If /t.png cannot be loaded, the IOException skips the whole loop and the list stays
			// empty.
			Image image = Image.createImage("/t.png");
			for (int i = 0; i < menuItems.length; i++) 
	    	{
				// Labels count from 1 ("1.Start Clear" to "4.Quit"), but getSelectedIndex counts
				// from 0, so case 0 is Start Clear and case 3 is Quit.
				String entry=((i + 1) + "." + menuItems[i]);
				this.append(entry, image);
	    	}

		} 
		catch (IOException e) 
		{e.printStackTrace();}
	}
	

	public final void commandAction(Command command, Displayable displayable) 
    {

    	if (command == this.confirmCommand) 
    	{
    		int confirmOption = this.getSelectedIndex();
    		switch (confirmOption) 
            {
                    case 3:
                            exitApp();
                            break;

                    case 0:
                    {
                    	    this.setTitle("Clear Garbage Files");
                            splitter = new StringSplitter();
                            CleanupLauncher cleanupLauncher = new CleanupLauncher();
                            
                            // Mode 1 marks a mini clean, as the comment on GarbageClear.mode
                            // states.
                            GarbageClear.mode =1;

                        	// Only one directory is used: the third ";"-separated field (index 2)
                        	// of miniOptions[0].
                        	int dirCount=1;
                        	for (int i = 0; i < dirCount; i++) 
                        	{
                        		String[] tokenstrs = StringSplitter.split(SourceOptions.miniOptions[0], ";");
                        		GarbageClear.dirUrls[0] = tokenstrs[2];
                        	}
                        	cleanupLauncher.startCleanup();

                        	System.out.println("mini");
                            
                            // The report is created after startCleanup returns. It reads
                            // GarbageClear's statics on every paint.
                            clearReport = new ClearReportCanvas();
                            GarbageClear.display.setCurrent(clearReport);

                            break;


                    }
                    case 1:
                    {
                            this.setTitle("Setting...");
                            settingForm = new SettingForm();
                            GarbageClear.display.setCurrent(settingForm);
                            break;
                    }
                    case 2:
                    {
                            // The FileConnection check result becomes the help screen's title.
                            helpForm = new HelpForm(fcSupport);
                            GarbageClear.display.setCurrent(helpForm);
                            break;
                    }

			}
    	}

    	else if (command == exitCommand)
    		exitApp();
    }

    /**
     * destroyApp runs before notifyDestroyed. After the first call instance is null, so a later
     * call raises NullPointerException inside the try and it is discarded.
     */
    private static void exitApp()
    {
        try {
            GarbageClear.instance.destroyApp(false);
            GarbageClear.instance.notifyDestroyed();
            GarbageClear.instance = null;
        } catch (Exception ignored) {}
    }

    public static void cinitclone()
    {
    }
}
