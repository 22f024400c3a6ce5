package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;

/** Custom screen */
public abstract class BaseCanvas extends Canvas
{ 
	
	
  static
  { Static.regClass(1);
    BaseCanvas.cinitclone();
  }

  public static void cinitclone()
  { Logger.forTag("Panel");
  }

  /** Page background image used by subclasses */
  Image backgroundImage;

  /** Status bar of the screen */
  StatusBar eventDispatcher;

  /** Active panel */
  Panel activePanel;

  private Panel focusedPanel;

  /*
   * Fields
   */

  private int[] bounds = new int[4];

  /*
   * Constructors
   */
  public BaseCanvas()
  { this.initLayout();
  }

  public BaseCanvas(Image subclassImage)
  { this.initLayout();
    this.backgroundImage = subclassImage;
  }

  private void initLayout()
  { this.setFullScreenMode(true);
    this.bounds[0] = 0;
    this.bounds[1] = 45;
    this.bounds[2] = SplashCanvas.screenWidth;
    this.bounds[3] = SplashCanvas.screenHeight;

    // Add the status bar
    this.eventDispatcher = new StatusBar();
  }

  public final void postEvent(MenuItem menuItem)
  { if(menuItem == null) return;
    this.eventDispatcher.setItem(menuItem);
  }

  public final void setPanel(Panel panel)
  { this.activePanel = panel;
  }

  public final void postMessage(ItemListener listener)
  { if(this.eventDispatcher != null) this.eventDispatcher.setHandler(listener);
  }

  public final void handlePointer(int x, int y)
  { this.eventDispatcher.setColors(x, y);
  }

  public abstract void paint(Graphics graphics);

  /**
   * Handles a key press; implemented by subclasses.
   */
  protected abstract void keyPressed(int keyCode);

  protected void keyRepeated(int keyCode)
  { this.keyPressed(keyCode);
  }

  public final void setOverlay(Panel overlay) {
    this.focusedPanel = overlay;
  }

	final void paintOverlay(Graphics g) {
    	if(focusedPanel != null) { focusedPanel.paint(g); }
	}

  public final void refresh()
  { if(this.focusedPanel != null)
    { int[] bounds = this.focusedPanel.getBounds();
      this.repaint(bounds[0], bounds[1], bounds[2], bounds[3]);
    }
  }
}
