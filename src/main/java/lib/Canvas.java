package lib;

import javax.microedition.lcdui.Graphics;

/** Base canvas: paints through PAINT, hands key presses to leyPressed. */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    protected final void paint(Graphics g) {
        PAINT(g);
    }

    protected abstract void PAINT(Graphics g);

    protected void keyPressed(int keyCode) {
        leyPressed(keyCode);
    }

    protected void leyPressed(int keyCode) {
    }
}
