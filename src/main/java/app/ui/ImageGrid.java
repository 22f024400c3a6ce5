/*
 * Abstract panel that holds the images it lays out. It passes Panel the fixed values 0 and 45, the
 * current screen width, and the screen height minus 20; MainCanvas.sizeChanged keeps those
 * dimensions in SplashCanvas.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public abstract class ImageGrid extends Panel {
    Image[] images;
    int pageIndex;
    int imageCount;

    public ImageGrid(Image[] images, String[][] menuData) {
        super(0, 45, SplashCanvas.screenWidth, SplashCanvas.screenHeight - 20);
        // A null array is rejected before any field is set. imageCount caches the array length at
        // construction, and pageIndex starts at 0.
        if (images == null) {
            throw new NullPointerException("Object is not null");
        } else {
            this.images = images;
            this.imageCount = images.length;
        }
    }
}
