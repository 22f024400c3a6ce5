package app.clear.ui;

import app.ui.Static;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;

/**
 * Shows the totals held in GarbageClear's static fields. Every paint reads them again, so values
 * written after this canvas is created still appear.
 */
public final class ClearReportCanvas extends Canvas implements Runnable ,  CommandListener
{

    private Image reportImage;
    private Command backCommand;

    private MainMenu mainMenu;

    private lib.Thread thread;

    static
    {
        Static.regClass(9);
        cinitclone();
    }

    public static void cinitclone()
    {
    }

    public ClearReportCanvas()
    {
    	try {reportImage = Image.createImage("/ClearReport.png");} 
    	catch (IOException e) {e.printStackTrace();}
    	backCommand = new Command("Back", Command.BACK, 1);
    	this.addCommand(backCommand);
    	this.setCommandListener(this);

        // The thread starts inside the constructor, so repainting begins as soon as the canvas
        // exists, even before it is made current.
        thread = new lib.Thread(this);
        thread.start();
    }
    
    protected final void paint(Graphics graphics) 
    {
    	graphics.setColor(0x86C0E6);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());

        graphics.drawImage(reportImage, 0, 0, 0);

        graphics.setColor(0xffffff);
        

        String title="Clear Report";
        graphics.drawString(title, this.getWidth()/2-40, 5, 0);
        graphics.drawString(GarbageClear.status,2,20,0 );
        graphics.drawString("1.Have delete files " +GarbageClear.deletedFiles+".\n",2,35,0);
        // Integer division by 1024 rounds down: 1536 saved bytes shows as "1K", and anything under
        // 1024 shows as "0K".
        graphics.drawString("2.Have save disk space "+GarbageClear.savedBytes/1024L+"K",2,50,0);
        
        graphics.drawString( GarbageClear.detailLine1,2,65,0 );
        graphics.drawString( GarbageClear.detailLine2,2,80,0 );


    }
    
    public final void run()
    {
    	// redraws until Back leaves the report
    	while(thread != null)
    	{
		    this.repaint();	
    	}
    }

    public final void commandAction(Command command, Displayable displayable) 
    {
		if (command == this.backCommand) 
		{
		    // Setting thread to null ends the run loop. A later report canvas starts a thread of
		    // its own.
		    thread = null;
	        mainMenu = new MainMenu();
	        GarbageClear.display.setCurrent(mainMenu);
		}
    }
}
