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
        this.backCommand = new Command(midlet.backLabel, Command.BACK, 1);
        this.infoList = new List(midlet.systemInfoLabel, List.IMPLICIT);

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

    public final void fill() {
        this.infoList.deleteAll();
        this.midlet.configuration = System.getProperty("microedition.configuration");
        this.midlet.profiles = System.getProperty("microedition.profiles");
        this.midlet.platform = System.getProperty("microedition.platform");
        this.midlet.totalMemoryText = String.valueOf(this.midlet.totalMemory);
        this.midlet.locale = System.getProperty("microedition.locale");
        this.midlet.encoding = System.getProperty("microedition.encoding");
        this.infoList.append(this.midlet.platformInfoLabel, this.platformIcon);
        this.infoList.append(this.midlet.platform, null);
        this.infoList.append(this.midlet.javaExtensionLabel, this.javaIcon);
        this.infoList.append((new StringBuffer(String.valueOf(this.midlet.configuration))).append("/").append(this.midlet.profiles).toString(), null);
        this.infoList.append(this.midlet.jvmRamLabel, this.memoryIcon);
        this.infoList.append((new StringBuffer(String.valueOf(memup.formatNumber(this.midlet.totalMemoryText)))).append(" B").toString(), null);
        this.infoList.append(this.midlet.localeInfoLabel, this.localeIcon);
        this.infoList.append(this.midlet.locale, null);
        this.infoList.append(this.midlet.systemEncodingLabel, this.encodeIcon);
        this.infoList.append(this.midlet.encoding, null);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            this.midlet.mainScreenHidden = false;
            this.midlet.display.setCurrent(this.midlet.menuScreen);
        }

    }
}
