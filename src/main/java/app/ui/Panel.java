/*
 * Base for rectangular UI pieces. It holds bounds as x, y, width, height, the colours (black
 * background and white text by default), a selected index and a font, and subclasses supply
 * painting and key handling. BaseCanvas.refresh reads getBounds to repaint an overlay's area.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Panel
{ /** The bounds x, y, width, height */
  protected int[] bounds = new int[4];

  /*
   * Default colours
   */
  protected int backgroundColor = 0x000000;
  protected int textColor = 0xFFFFFF;

  /** The index of the selected entry */
  protected int selectedIndex;

  protected Font font = Font.getDefaultFont();

  public Panel(int x, int y, int width, int height)
  { this.bounds[0] = x;
    this.bounds[1] = y;
    this.bounds[2] = width;
    this.bounds[3] = height;
  }

  public final void setColors(int background, int foreground)
  { this.backgroundColor = background;
    this.textColor = foreground;
  }

  public abstract void paint(Graphics g);

  public abstract void handleKey(int keyCode);

  public int getSelectedIndex()
  { return this.selectedIndex;
  }

  /**
   * Resets the selection to 0 whatever the argument is.
   */
  public final void resetSelection(int unused)
  { this.selectedIndex = 0;
  }

  public final void setBounds(int x, int y, int width, int height)
  { this.bounds[0] = x;
    this.bounds[1] = y;
    this.bounds[2] = width;
    this.bounds[3] = height;
  }

  /**
   * Returns the internal array itself, so writes by callers change the panel's bounds.
   */
  public final int[] getBounds()
  { return this.bounds;
  }
}
