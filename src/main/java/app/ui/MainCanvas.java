package app.ui;

import javax.microedition.lcdui.Graphics;

import org.galberio.app.PookApp;

public class MainCanvas extends BaseCanvas {
    public MainCanvas() {
        this.setOverlay(PookApp.dataModel());
    }

    public void PAINT(Graphics g) {
        this.activePanel.paint(g);
    }

    protected void leyPressed(int key) {
        this.activePanel.handleKey(key);
        this.eventDispatcher.handleKey(key);
        this.repaint();
    }

    protected final void sizeChanged(int w, int h) {
        if (h > 3) {
            SplashCanvas.screenWidth = w;
            SplashCanvas.screenHeight = h;
        }
    }
}
