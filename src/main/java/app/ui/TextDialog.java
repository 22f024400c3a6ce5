package app.ui;

public interface TextDialog {
    void setText(String text);
}
