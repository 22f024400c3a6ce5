package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.List;

import org.galberio.app.PookApp;

/** Lists the file-system roots; Back returns to the menu. */
public final class BookItem extends List implements CommandListener {
    private Command backCommand = new Command("返回", Command.BACK, 1);

    public BookItem() {
        super("文件", List.IMPLICIT);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void setItems(Vector items) {
        this.deleteAll();
        for (int i = 0; i < items.size(); i++) {
            this.append(items.elementAt(i).toString(), null);
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            PookApp.show(PookApp.currentScreen);
        }
    }
}
