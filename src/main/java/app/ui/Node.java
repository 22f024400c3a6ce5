package app.ui;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import lib.Form;

import org.galberio.app.PookApp;

/** A notice screen: a title and a text; Back or its timeout closes it and shows its listener again. */
public final class Node extends Form implements Dialog, TextDialog, CommandListener {
    private StringItem description = new StringItem(null, "");
    private Command backCommand = new Command("返回", Command.BACK, 1);
    private Timer timer = new Timer();
    private BaseCanvas listener;

    public Node(String title, String text, long timeoutMs) {
        super(title);
        this.append(this.description);
        this.setDescription(text);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        this.timer.schedule(new TimerTask() {
            public void run() {
                close();
            }
        }, timeoutMs);
    }

    public final void setText(String text) {
        this.setTitle(text);
    }

    public final void setDescription(String text) {
        this.description.setText(text);
    }

    public final void addListener(BaseCanvas listener) {
        this.listener = listener;
    }

    public final void close() {
        this.timer.cancel();
        if (this.listener != null) {
            PookApp.show(this.listener);
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            this.close();
        }
    }
}
