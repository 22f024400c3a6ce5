/*
 * Home screen: an icon menu of five images with a single status command, and choosing that command
 * acts on the menu's selected index. Index 0 shows the roots list and then fills it from the first
 * entry of ImageBank's cache. Indexes 1 and 3 show notices that return to this screen, 4 exits the
 * application, and 2 does nothing.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.galberio.app.ImageBank;
import org.galberio.app.PookApp;

public final class MainMenu extends MainCanvas implements ItemListener {
    private MenuItem enterItem = new MenuItem("进入", 1, 0);
    private Image[] menuIcons;
    private ImageGrid menuList;
    private BookItem rootsList;

    static {
        Static.regClass(6);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.register("MainMenu");
    }

    public MainMenu() {
        // The icons are listed 1, 2, 4, 3, 5, so menu position 2 shows menuItem4 and position 3
        // shows menuItem3; the index checks in onItemSelected follow this array order.
        this.menuIcons = new Image[]{ImageBank.menuItem1, ImageBank.menuItem2, ImageBank.menuItem4, ImageBank.menuItem3, ImageBank.menuItem5};
        this.menuList = new IconMenu(this.menuIcons, ImageBank.menuCursor);
        this.setPanel(this.menuList);
        this.rootsList = new BookItem();
        this.setStatusItem(this.enterItem);
        this.setItemListener(this);
        this.setPanel(this.menuList);
        this.setStatusColors(29117, 16777215);
        this.setOverlay(PookApp.getClockBar());
    }

    public final void onItemSelected(MenuItem item) {
        if (item == this.enterItem) {
            if (this.menuList.getSelectedIndex() == 0) {
                // The list is shown before ensureCache runs. setItems is then given element 0 of
                // the cache cast to Vector, so that element must be a Vector once ensureCache
                // returns.
                PookApp.show(this.rootsList);
                ImageBank.ensureCache();
                this.rootsList.setItems((Vector) ImageBank.cache.elementAt(0));
            } else if (this.menuList.getSelectedIndex() == 1) {
                PookApp.showNotice("提示", "此功能暂为实现！请耐心等待！", this);
            } else if (this.menuList.getSelectedIndex() != 2) {
                if (this.menuList.getSelectedIndex() == 3) {
                    PookApp.showNotice("帮助", "中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发的发送地方斯蒂芬第三方所得ff速度弗萨多幅dsf毒素发斯蒂芬sdf毒素发cjxv斯蒂芬dfew；weqdasd速度asd中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发", this);
                } else if (this.menuList.getSelectedIndex() == 4) {
                    PookApp.exit();
                }
            }
        }

    }
}
