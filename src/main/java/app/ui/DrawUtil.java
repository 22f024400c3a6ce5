/*
 * Two drawing helpers: fillRect sets the colour and then fills, leaving that colour set on the
 * Graphics, and drawImage anchors at TOP | HCENTER, so x is the image's horizontal centre and y
 * its top edge.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DrawUtil {
    public static final void fillRect(Graphics g, int color, int x, int y, int w, int h) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    public static final void drawImage(Graphics g, Image img, int x, int y) {
        g.drawImage(img, x, y, Graphics.TOP | Graphics.HCENTER);
    }
}
