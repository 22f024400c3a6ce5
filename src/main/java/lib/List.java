package lib;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

public class List extends javax.microedition.lcdui.List {

    /**
     * Each list gets its own Listener; only the command added to it is shared.
     */
    private Listener commandListener;

    // The application's listener is handed to the wrapping Listener, not to the list itself
    public void setCommandListener(CommandListener l) {
        commandListener.setCommandListener(l);        
    }

    public List(String title, int listType) {
        super(title, listType);
        installListener();
    }

    // Adds the shared command and installs the wrapping Listener as the list's real listener
    private void installListener() {
        addCommand(Listener.minimizeCommand);
        // Must go through super, since the overriding setCommandListener would only forward the
        // Listener into itself.
        super.setCommandListener(commandListener = new Listener());
    }

    public List(String title, int listType, String[] stringElements, Image[] imageElements) {
        super(title, listType, stringElements, imageElements);
        installListener();
    }

}
