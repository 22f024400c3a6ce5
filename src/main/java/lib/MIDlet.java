package lib;

/** Base of the suite's MIDlets; remembers the one that runs last, for the shared commands. */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {

    static MIDlet running;

    public MIDlet() {
        running = this;
    }
}
