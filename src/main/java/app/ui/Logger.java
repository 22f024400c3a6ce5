/*
 * Tagged console logger whose static logLevel, set to 4 when the class loads, gates the output.
 * debug and debugInt print at level 2 or more, and info prints at 3 or more, adding a stack trace
 * when an exception is passed.
 */
package app.ui;

public final class Logger
{ static
  { Static.regClass(0);
    Logger.cinitclone();
  }

  /*
   * Static fields
   */
  public static int logLevel;

  public static void cinitclone()
  { Logger.logLevel = 4;
  }

  /*
   * Fields
   */
  private String tag;

  /*
   * Constructors
   */
  private Logger(String tagString)
  { DateStamp dateStamp = new DateStamp(System.currentTimeMillis(), "GMT+8");
    this.tag = tagString;
  }

  public static Logger forTag(String tagString)
  { return new Logger(tagString);
  }

  /*
   * Log methods
   */
  public final void debug(Object object)
  { String tagObject = "Debug: " + this.tag.toString() + ": " + object;

    if (Logger.logLevel >= 2) { print(tagObject); }
  }

  public final void debugInt(int anInt) {
    String i = "Debug: " + this.tag.toString() + ": " + (new Integer(anInt)).toString();
	if (Logger.logLevel >= 2) { print(i); }

  }

  public final void info(Exception e, Object object)
  { String tagObject = "Info: " + this.tag.toString() + ": " + object;

    if (Logger.logLevel >= 3)
    {	print(tagObject);
      if (e != null) e.printStackTrace();
    }
  }

  private static void print(Object object)
  { String timedObject = System.currentTimeMillis() + " : " + object;
    System.out.println(timedObject);
  }
}
