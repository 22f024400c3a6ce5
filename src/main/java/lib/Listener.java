package lib;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** The real listener of every lib.Form and lib.List: handles the shared command, passes on the rest. */
public class Listener implements CommandListener {

    // Minimises the running MIDlet
    public static final Command minimizeCommand = new Command("Minimize", Command.SCREEN, 99);

    private CommandListener commandListener;

    public void setCommandListener(CommandListener l) {
        commandListener = l;
    }

    public void commandAction(Command c, Displayable d) {
        if (c == minimizeCommand) {
            Display.getDisplay(MIDlet.running).setCurrent(null);
        } else if (commandListener != null) {
            commandListener.commandAction(c, d);
        }
    }
}
