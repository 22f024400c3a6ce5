/*
 * Canvas base that paints a white background, then the active panel, the status bar and the
 * overlay, each on top of the last. It sends every key press to both the panel and the status bar
 * before repainting.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

import org.galberio.app.PookApp;

public class MainCanvas extends BaseCanvas {
    public MainCanvas() {
        this.setOverlay(PookApp.getClockBar());
    }

    public void paint(Graphics g) {
        DrawUtil.fillRect(g, 0xFFFFFF, 0, 0, this.getWidth(), this.getHeight());
        this.activePanel.paint(g);
        this.statusBar.paint(g);
        this.paintOverlay(g);
    }

    protected void keyPressed(int key) {
        this.activePanel.handleKey(key);
        this.statusBar.handleKey(key);
        this.repaint();
    }

    protected final void sizeChanged(int w, int h) {
        // Heights of 3 or less are ignored and the previous dimensions stay; otherwise width and
        // height are stored together.
        if (h > 3) {
            SplashCanvas.screenWidth = w;
            SplashCanvas.screenHeight = h;
        }
    }
}
