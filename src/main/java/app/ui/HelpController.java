package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class HelpController implements CommandListener {
    private Command backCommand;
    private memup midlet;
    private LoadingScreen loader;

    public HelpController(memup midlet) {
        this.midlet = midlet;
        this.backCommand = new Command(midlet.backLabel, Command.BACK, 1);
    }

    public final void startLoader() {
        this.loader = new LoadingScreen(this, this.midlet, this);
        this.loader.start();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            this.midlet.display.setCurrent(this.midlet.menuScreen);
        }

    }

    static Command backCommandOf(HelpController controller) {
        return controller.backCommand;
    }
}
