package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.galberio.app.PookApp;

/** A column of menu icons with a cursor beside the selected one; Up and Down move the cursor. */
public final class IconMenu extends ImageGrid {
    private Image cursor;

    public IconMenu(Image[] icons, Image cursor) {
        super(icons, null);
        this.cursor = cursor;
    }

    public final void paint(Graphics graphics) {
        int x = (this.bounds[2] - this.images[0].getWidth()) / 2;
        int step = this.images[0].getHeight() + 6;
        for (int i = 0; i < this.imageCount; i++) {
            graphics.drawImage(this.images[i], x, this.bounds[1] + i * step, Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawImage(this.cursor, x - this.cursor.getWidth() - 4, this.bounds[1] + this.selectedIndex * step + (this.images[0].getHeight() - this.cursor.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }

    public final void handleKey(int keyCode) {
        int action = PookApp.currentScreen.getGameAction(keyCode);
        if (action == Canvas.UP) {
            this.selectedIndex = (this.selectedIndex + this.imageCount - 1) % this.imageCount;
        } else if (action == Canvas.DOWN) {
            this.selectedIndex = (this.selectedIndex + 1) % this.imageCount;
        }
    }
}
