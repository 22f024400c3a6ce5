package app.ui;

import javax.microedition.lcdui.Graphics;

public final class StatusBar extends Panel {
    private ItemListener handler;
    private MenuItem leftItem;
    private MenuItem rightItem;
    private MenuItem centerItem;

    public StatusBar() {
        super(0, SplashCanvas.screenHeight - 20, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
    }

    public final void setItem(MenuItem item) {
        if (item.id == 1) {
            this.leftItem = item;
        } else if (item.id == 3) {
            this.rightItem = item;
        } else if (item.id == 2) {
            this.centerItem = item;
        }

    }

    public final void setHandler(ItemListener handler) {
        this.handler = handler;
    }

    public final void paint(Graphics graphics) {
        // Keep the bar anchored to the bottom edge of the screen
        if (SplashCanvas.screenHeight - 20 > this.bounds[1]) {
            this.bounds[1] = SplashCanvas.screenHeight - 20;
            this.bounds[3] = SplashCanvas.screenHeight;
        }

        graphics.setColor(this.backgroundColor);
        graphics.fillRect(this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3]);
        graphics.setColor(0);
        graphics.drawLine(this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[1]);
        graphics.setFont(this.font);
        graphics.setColor(this.textColor);
        if (this.leftItem != null) {
            graphics.drawString(this.leftItem.text, 2, this.bounds[1] + 2, Graphics.TOP | Graphics.LEFT);
        }

        if (this.centerItem != null) {
            graphics.drawString(this.centerItem.text, this.bounds[2] / 2, this.bounds[1] + 2, Graphics.TOP | Graphics.HCENTER);
        }

        if (this.rightItem != null) {
            graphics.drawString(this.rightItem.text, this.bounds[2] - 2, this.bounds[1] + 2, Graphics.TOP | Graphics.RIGHT);
        }

    }

    public final void handleKey(int keyCode) {
        if (this.handler != null) {
            if (keyCode == -6 && hasText(this.leftItem)) {
                this.handler.onItemSelected(this.leftItem);
            } else if (keyCode == -7 && hasText(this.rightItem)) {
                this.handler.onItemSelected(this.rightItem);
            } else if (keyCode == -5) {
                if (hasText(this.leftItem) && this.leftItem.action == 0) {
                    this.handler.onItemSelected(this.leftItem);
                } else if (hasText(this.rightItem) && this.rightItem.action == 0) {
                    this.handler.onItemSelected(this.rightItem);
                }

            }
        }
    }

    private static boolean hasText(MenuItem item) {
        return item != null && !item.text.equals("");
    }
}
