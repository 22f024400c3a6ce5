package app.ui;

public interface ItemListener {
    void onItemSelected(MenuItem item);
}
