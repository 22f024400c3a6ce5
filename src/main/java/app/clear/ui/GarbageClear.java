package app.clear.ui;

import app.ui.Static;

import lib.Display;
import lib.MIDlet;

public class GarbageClear extends MIDlet 
{

  private int maxDirs = 4;
  
  public static Display  display;
  
  public static GarbageClear instance;
  
  private MainMenu mainMenu;
  
  public static String[] dirUrls = null;
  
  //mode=0:没确定
  //mode=1:mini 清理
  public static int mode=0;
  
  public static boolean running = false;
  
  public static String status = "";
  
  public static long savedBytes =0;
  
  public static long deletedFiles = 0;

  public static String detailLine1 = "";
  public static String detailLine2 = "";

  static
  {
      Static.regClass(11);
      cinitclone();
  }

  /**
   * Puts every static back to its starting value. The static block calls it when the class is
   * first loaded.
   */
  public static void cinitclone()
  {
      dirUrls = null;
      mode = 0;
      running = false;
      status = "";
      savedBytes = 0L;
      deletedFiles = 0L;
      detailLine1 = "";
      detailLine2 = "";
  }
  
  public GarbageClear() 
  {
	  // MainMenu.exitApp uses instance to end this MIDlet.
	  instance =this;
	  // There are maxDirs (4) slots, but MainMenu's Start Clear writes only index 0.
	  dirUrls = new String[maxDirs];
      mainMenu = new MainMenu();
      display = Display.getDisplay(this);
      
  }
  protected void destroyApp(boolean unconditional) {
    }

  protected void pauseApp() {
    }

  protected void startApp()  {
          display.setCurrent(mainMenu);
  }

}
