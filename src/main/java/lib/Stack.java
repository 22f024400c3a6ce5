package lib;

import java.util.Vector;

/** Base of app.ui.Static: holds the ids of the registered classes. */
public class Stack {

    protected Vector classIds;

    public Stack(Vector classIds) {
        this.classIds = classIds;
    }
}
