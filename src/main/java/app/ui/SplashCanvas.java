package app.ui;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

/** Canvas that keeps the full-screen size of the display.*/
public final class SplashCanvas extends Canvas
{ static
  { Static.regClass(2);
    // The size fields have no initializers, so values written during this static block are kept.
    SplashCanvas.cinitclone();
  }

  /*
   * Static fields
   */

  /**
   屏幕尺寸初始化
  */
  public static void cinitclone()
  {
	  // A full-screen canvas reports the usable display size. Sizes are only replaced when the new
	  // height exceeds the stored one.
	  SplashCanvas tmp = new SplashCanvas();
	  tmp.setFullScreenMode(true);
	  if(tmp.getHeight()>screenHeight){
		  screenWidth= tmp.getWidth();
		  screenHeight=tmp.getHeight();
	  }
	  System.out.println("配置正确！");
	  }

  /**
   * Screen width in pixels
   */
  public static int screenWidth;

  /**
   * Screen height in pixels
   */
  public static int screenHeight;

  /*
   * Constructors
   */

  /** This constructor is the only constructor.*/
  public SplashCanvas()
  {
  }

  protected final void paint(Graphics g)
  {
  }


}
