package lib;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Item;

public class Form extends javax.microedition.lcdui.Form {

    /**
     * Null until installListener runs at the end of each constructor.
     */
    private Listener commandListener;

    // The application's listener is handed to the wrapping Listener, not to the form itself
    public void setCommandListener(CommandListener l) {
        commandListener.setCommandListener(l);        
    }

    // Adds the shared command and installs the wrapping Listener as the form's real listener
    private void installListener() {
        addCommand(Listener.minimizeCommand);
        // Calling super bypasses the override, which would hand the Listener to itself rather than
        // register it with the form.
        super.setCommandListener(commandListener = new Listener());
    }

    public Form(String title) {
        super(title);
        installListener();
    }

    public Form(String title, Item[] items) {
        super(title, items);
        installListener();
    }
}
