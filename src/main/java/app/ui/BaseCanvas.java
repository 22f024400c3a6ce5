/*
 * Base for full-screen canvases that hold a background image, a status bar, an active panel and an
 * optional overlay panel. Subclasses paint and handle key presses, and refresh repaints only the
 * overlay's rectangle. The static initializer registers id 1 with Static and creates a Logger
 * tagged "Panel".
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;

/** Custom screen */
public abstract class BaseCanvas extends Canvas
{ 
	
	
  static
  { Static.regClass(1);
    // The Logger returned here is not kept.
    BaseCanvas.cinitclone();
  }

  public static void cinitclone()
  { Logger.forTag("Panel");
  }

  /** Page background image used by subclasses */
  Image backgroundImage;

  /** Status bar of the screen */
  StatusBar statusBar;

  /** Active panel */
  Panel activePanel;

  private Panel overlay;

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

  public BaseCanvas(Image backgroundImage)
  { this.initLayout();
    this.backgroundImage = backgroundImage;
  }

  private void initLayout()
  { this.setFullScreenMode(true);
    this.bounds[0] = 0;
    // Width and height are read from SplashCanvas's static screen size when each canvas is built,
    // so that size must be set before the first canvas is created.
    this.bounds[1] = 45;
    this.bounds[2] = SplashCanvas.screenWidth;
    this.bounds[3] = SplashCanvas.screenHeight;

    // Add the status bar
    this.statusBar = new StatusBar();
  }

  public final void setStatusItem(MenuItem menuItem)
  { if(menuItem == null) return;
    this.statusBar.setItem(menuItem);
  }

  public final void setPanel(Panel panel)
  { this.activePanel = panel;
  }

  public final void setItemListener(ItemListener listener)
  { if(this.statusBar != null) this.statusBar.setHandler(listener);
  }

  public final void setStatusColors(int background, int foreground)
  { this.statusBar.setColors(background, foreground);
  }

  public abstract void paint(Graphics graphics);

  /**
   * Handles a key press; implemented by subclasses.
   */
  protected abstract void keyPressed(int keyCode);

  /**
   * Holding a key repeats the subclass's press handling.
   */
  protected void keyRepeated(int keyCode)
  { this.keyPressed(keyCode);
  }

  public final void setOverlay(Panel overlay) {
    this.overlay = overlay;
  }

	final void paintOverlay(Graphics g) {
    	if(overlay != null) { overlay.paint(g); }
	}

  public final void refresh()
  { if(this.overlay != null)
    { int[] bounds = this.overlay.getBounds();
      // Bounds come from Panel.getBounds as x, y, width, height; with no overlay nothing is
      // repainted.
      this.repaint(bounds[0], bounds[1], bounds[2], bounds[3]);
    }
  }
}
