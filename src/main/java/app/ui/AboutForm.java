/*
 * Builds an informational screen with a logo, several text lines and two hyperlink items, plus
 * four commands that this same object handles as their listener. The back command marks the main
 * screen as not hidden and returns the display to the app's menu screen. Each of the other three
 * commands asks the platform to open a fixed address. If the platform reports no handler for it,
 * the shared error screen is put in state 1 and shown with the linking error text. The logo image
 * is stored in a field of the shared app object, not kept here.
 */
package app.ui;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import lib.Form;

public final class AboutForm extends Form implements CommandListener {
    private memup app;
    private StringItem infoItem;
    private Command backCommand;
    private Command updateCommand;
    private Command homepageCommand;
    private Command freeCommand;

    public AboutForm(memup midlet) {
        super(midlet.aboutLabel);
        this.app = midlet;
        this.backCommand = new Command(this.app.backLabel, Command.BACK, 1);
        this.updateCommand = new Command("Check for Update", Command.SCREEN, 2);
        this.homepageCommand = new Command(this.app.visitLabel, Command.SCREEN, 3);
        this.freeCommand = new Command("Free Resources", Command.SCREEN, 4);
        try {
            // A load failure only prints a message. app.logoImage then keeps whatever value it
            // had, and that value is what the ImageItem below receives.
            this.app.logoImage = Image.createImage("/ball60.png");
        } catch (Exception ignored) {
            System.out.println("Ouch.., ErrorForm Create Image Error...");
        }

        this.append(new ImageItem(null, this.app.logoImage, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER, null));
        this.append(" \n");
        this.append("MemoryUp Professional - Mobile RAM Booster\n");
        this.append("Ver 3.8 \n");
        this.append("Copyright 2008-2011\n");
        this.append("Sample Software Co.\n");
        // infoItem is reused: after the next assignment the field refers to the second item, but
        // both items stay appended to the form.
        this.infoItem = new StringItem("Info:", "Cracked by jdoe         ", StringItem.HYPERLINK);
        this.append(this.infoItem);
        this.infoItem = new StringItem("Home:  ", "http://home.example   ", StringItem.HYPERLINK);
        this.append(this.infoItem);
        this.addCommand(this.backCommand);
        this.addCommand(this.updateCommand);
        this.addCommand(this.homepageCommand);
        this.addCommand(this.freeCommand);
        this.setCommandListener(this);
    }

    /**
     * Commands are matched by identity against the four fields set in the constructor; any other
     * command falls through and does nothing.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            this.app.mainScreenHidden = false;
            this.app.display.setCurrent(this.app.menuScreen);
        } else if (command == this.homepageCommand) {
            try {
                this.app.platformRequest("http://home.example   ");
            } catch (ConnectionNotFoundException ignored) {
                // The state is set before showError is called, so the error screen already carries
                // it when it is displayed.
                this.app.errorScreen.state = 1;
                this.app.errorScreen.showError(this.app.linkingErrorLabel);
            }
        } else if (command == this.updateCommand) {
            try {
                this.app.platformRequest("http://wap.vendor.example/update_symbian.php");
            } catch (ConnectionNotFoundException ignored) {
                this.app.errorScreen.state = 1;
                this.app.errorScreen.showError(this.app.linkingErrorLabel);
            }
        } else if (command == this.freeCommand) {
            try {
                this.app.platformRequest("http://blog.vendor.example");
            } catch (ConnectionNotFoundException ignored) {
                this.app.errorScreen.state = 1;
                this.app.errorScreen.showError(this.app.linkingErrorLabel);
            }
        }

    }
}
