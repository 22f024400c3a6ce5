package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Form;

/** Register: asks for the registration code and activates with it. */
public final class InfoScreen extends Form implements CommandListener {
    private memup midlet;
    private TextField codeField;
    private Command registerCommand;
    private Command backCommand;

    public InfoScreen(memup midlet) {
        super(midlet.registerLabel);
        this.midlet = midlet;
        // The activation returns here
        this.midlet.aboutScreen = this;
        this.codeField = new TextField(midlet.regCodeLabel, "", 32, TextField.ANY);
        this.registerCommand = new Command(midlet.registerLabel, Command.OK, 1);
        this.backCommand = new Command(midlet.backLabel, Command.BACK, 1);
        this.append(this.codeField);
        this.addCommand(this.registerCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.registerCommand) {
            String url = (new StringBuffer(String.valueOf(this.midlet.getAppProperty("Activation-URL")))).append("?code=").append(this.codeField.getString()).toString();
            new MenuCommandHandler(this.midlet, url, 3).startActivation();
        } else if (command == this.backCommand) {
            this.midlet.mainScreenHidden = false;
            this.midlet.display.setCurrent(this.midlet.menuScreen);
        }
    }
}
