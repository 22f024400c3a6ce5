/*
 * Registry of class ids plus per-section static hooks. regClass records ids as static initializers
 * run, in load order, and the constructor hands that Vector to the Stack superclass.
 * cinitclones(n) reruns the static setup of the class mapped to n, and clears(n) resets that same
 * class's static fields to null, zero or false. For example, clears(1) zeroes the screen size, and
 * cinitclones(1) then measures it again because any positive height exceeds 0.
 */
package app.ui;

import lib.Stack;

public final class Static extends Stack
{
  /*
   * Registered class ids
   */
  private static java.util.Vector registeredClasses = new java.util.Vector();

  /**
   * Ids are appended in the order the static initializers run, and duplicates are kept.
   */
  public static void regClass(int id)
  { Static.registeredClasses.addElement(new Integer(id));
  }

  /*
   * Constructors
   */
  public Static()
  { super(Static.registeredClasses);
  }

  /*
   * Accessing fields and invoking methods
   */
  public final void cinitclones(int section)
  { switch (section)
    { case 0: app.ui.Logger.cinitclone(); break;
      case 1: app.ui.SplashCanvas.cinitclone(); break;
      case 2: app.ui.DateStamp.cinitclone(); break;
      case 3: app.clear.ui.MainMenu.cinitclone(); break;
      case 4: app.clear.ui.GarbageClear.cinitclone(); break;
      case 5: app.ui.Scheduler.cinitclone(); break;
      case 6: org.galberio.app.PookApp.cinitclone(); break;
      case 7: org.galberio.app.ImageBank.cinitclone(); break;
      case 8: app.ui.SourceOptions.cinitclone(); break;
      case 9: app.ui.ClockBar.cinitclone(); break;
    }
  }

  public final void clears(int section)
  { switch (section)
    { case 0:
      { app.ui.Logger.logLevel = 0;
        return;
      }
      case 1:
      { app.ui.SplashCanvas.screenWidth = 0;
        app.ui.SplashCanvas.screenHeight = 0;
        return;
      }
      case 2:
      { app.ui.DateStamp.weekdayNames = null;
        app.ui.DateStamp.weekdayNamesZh = null;
        return;
      }
      case 3:
      { app.clear.ui.MainMenu.menuItems = null;
        app.clear.ui.MainMenu.helpForm = null;
        app.clear.ui.MainMenu.settingForm = null;
        app.clear.ui.MainMenu.clearReport = null;
        return;
      }
      case 4:
      { app.clear.ui.GarbageClear.display = null;
        app.clear.ui.GarbageClear.instance = null;
        app.clear.ui.GarbageClear.dirUrls = null;
        // With mode 0, DirectoryCleaner's loop runs zero times.
        app.clear.ui.GarbageClear.mode = 0;
        app.clear.ui.GarbageClear.running = false;
        app.clear.ui.GarbageClear.status = null;
        app.clear.ui.GarbageClear.savedBytes = 0;
        app.clear.ui.GarbageClear.deletedFiles = 0;
        app.clear.ui.GarbageClear.detailLine1 = null;
        app.clear.ui.GarbageClear.detailLine2 = null;
        return;
      }
      case 5:
      { app.ui.Scheduler.instance = null;
        return;
      }
      case 6:
      { org.galberio.app.PookApp.display = null;
        org.galberio.app.PookApp.currentScreen = null;
        org.galberio.app.PookApp.midlet = null;
        org.galberio.app.PookApp.clockBar = null;
        org.galberio.app.PookApp.activeScreen = null;
        return;
      }
      case 7:
      { org.galberio.app.ImageBank.logger = null;
        org.galberio.app.ImageBank.sheet = null;
        org.galberio.app.ImageBank.menuItem1 = null;
        org.galberio.app.ImageBank.menuItem2 = null;
        org.galberio.app.ImageBank.menuItem3 = null;
        org.galberio.app.ImageBank.menuItem4 = null;
        org.galberio.app.ImageBank.menuItem5 = null;
        org.galberio.app.ImageBank.menuCursor = null;
        org.galberio.app.ImageBank.cache = null;
        return;
      }
      case 8:
      { app.ui.SourceOptions.miniOptions = null;
        app.ui.SourceOptions.customOptions = null;
        return;
      }
      case 9:
      { app.ui.ClockBar.hours = 0;
        app.ui.ClockBar.minutes = 0;
        app.ui.ClockBar.seconds = 0;
        app.ui.ClockBar.timeText = null;
        return;
      }
    }
  }
}
