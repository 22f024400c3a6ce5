package app.ui;

import lib.Alert;
import lib.AlertType;

/** The error screen: shows a message, then returns to the main screen. */
public final class ErrorScreen extends Alert {
    // What failed last: 0 a record store, 1 a link
    int state;
    private memup midlet;

    public ErrorScreen(memup midlet) {
        super(midlet.errorLabel, null, null, AlertType.ERROR);
        this.midlet = midlet;
    }

    public final void showError(String message) {
        this.setString(message);
        this.midlet.display.setCurrent(this, this.midlet.menuScreen);
    }
}
