package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Form;

/** View Log: one line a logged boost. */
public final class HistoryForm extends Form implements CommandListener {
    private memup midlet;
    private Command backCommand;

    public HistoryForm(memup midlet) {
        super(midlet.viewLogLabel);
        this.midlet = midlet;
        this.backCommand = new Command(midlet.backLabel, Command.BACK, 1);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    // Lists the logged boosts: the time, the bytes recovered, the kind
    public final void fill() {
        this.deleteAll();
        for (int i = 0; i < this.midlet.logTimes.size(); i++) {
            this.append((new StringBuffer(String.valueOf(this.midlet.logTimes.elementAt(i)))).append("  ").append(memup.formatNumber((String) this.midlet.logAmounts.elementAt(i))).append(" B  ").append(this.kindLabel((String) this.midlet.logKinds.elementAt(i))).append("\n").toString());
        }
    }

    private String kindLabel(String kind) {
        if (kind.equals("type_start")) {
            return this.midlet.startupBoostTitle;
        } else if (kind.equals("type_auto")) {
            return this.midlet.autoBoostLabel;
        }

        return this.midlet.quickBoostLabel;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            this.midlet.mainScreenHidden = false;
            this.midlet.display.setCurrent(this.midlet.menuScreen);
        }
    }
}
