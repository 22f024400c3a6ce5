package app.ui;

/** A soft-key entry of the status bar: id 1 left, 2 centre, 3 right. */
public final class MenuItem {
    public String text;
    public int id;
    public int action;

    public MenuItem(String text, int id, int action) {
        this.text = text;
        this.id = id;
        this.action = action;
    }
}
