package app.ui;

public interface Dialog {
    void close();

    void addListener(BaseCanvas listener);
}
