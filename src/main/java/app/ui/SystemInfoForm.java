package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import lib.Form;
import lib.List;

public final class SystemInfoForm extends Form implements CommandListener {
    private Command backCommand;
    private memup midlet;
    public List infoList;
    private Image javaIcon = null;
    private Image platformIcon = null;
    private Image memoryIcon = null;
    private Image localeIcon = null;
    private Image encodeIcon = null;

    public SystemInfoForm(memup midlet) {
        super(midlet.systemInfoLabel);
        this.midlet = midlet;
        this.backCommand = new Command(midlet.backLabel, 2, 1);
        this.infoList = new List(midlet.systemInfoLabel, 3);

        try {
            this.javaIcon = Image.createImage("/java.png");
            this.platformIcon = Image.createImage("/platform.png");
            this.memoryIcon = Image.createImage("/memory.png");
            this.localeIcon = Image.createImage("/locale.png");
            this.encodeIcon = Image.createImage("/encode.png");
        } catch (Exception e) {
            System.out.println("Ouch.., ErrorForm Create Image Error...");
        }

        this.infoList.addCommand(this.backCommand);
        this.infoList.setCommandListener(this);
    }

    public final void installListener() {
        this.infoList.deleteAll();
        this.midlet.errorText = System.getProperty("microedition.configuration");
        this.midlet.errorDetail = System.getProperty("microedition.profiles");
        this.midlet.statusText = System.getProperty("microedition.platform");
        this.midlet.lastMessage = String.valueOf(this.midlet.totalMemory);
        this.midlet.retryText = System.getProperty("microedition.locale");
        this.midlet.logText = System.getProperty("microedition.encoding");
        this.infoList.append(this.midlet.platformInfoLabel, this.platformIcon);
        this.infoList.append(this.midlet.statusText, (Image)null);
        this.infoList.append(this.midlet.javaExtensionLabel, this.javaIcon);
        this.infoList.append((new StringBuffer(String.valueOf(this.midlet.errorText))).append("/").append(this.midlet.errorDetail).toString(), (Image)null);
        this.infoList.append(this.midlet.jvmRamLabel, this.memoryIcon);
        this.infoList.append((new StringBuffer(String.valueOf(memup.formatNumber(this.midlet.lastMessage)))).append(" B").toString(), (Image)null);
        this.infoList.append(this.midlet.localeInfoLabel, this.localeIcon);
        this.infoList.append(this.midlet.retryText, (Image)null);
        this.infoList.append(this.midlet.systemEncodingLabel, this.encodeIcon);
        this.infoList.append(this.midlet.logText, (Image)null);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            this.midlet.proActivated = false;
            this.midlet.display.setCurrent(this.midlet.menuScreen);
        }

    }
}
