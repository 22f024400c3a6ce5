package lib;

/** Gives the MIDP alert types (AlertType.INFO, ...) under lib. */
public class AlertType extends javax.microedition.lcdui.AlertType {
}
