package app.ui;

import java.util.Date;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

public final class MemoryCanvas extends Canvas implements CommandListener {
    private Command exitCommand;
    private Command settingsCommand;
    private Command aboutCommand;
    private Command quickBoostCommand;
    private Command hideCommand;
    private Command systemInfoCommand;
    private Command logCommand;
    public Command prefsCommand;
    private Timer refreshTimer;
    private RefreshTask refreshTask;
    long autoBoostTicks = 0L;
    private memup midlet;
    private Image buffer;
    private HelpController helpController;
    private Graphics bufferGraphics;
    private int width;
    private int height;

    public MemoryCanvas(memup midlet) {
        this.midlet = midlet;
        this.refreshTimer = new Timer();
        this.refreshTask = new RefreshTask(this, this);
        this.refreshTimer.schedule(this.refreshTask, 2000L, 2000L);
        if (midlet.startupBoostEnabled) {
            this.recordEvent("type_start");
        }

        if (midlet.autoBoostIntervalMs > 0L) {
            this.autoBoostTicks = midlet.autoBoostIntervalMs / 2000L;
        }

        this.prefsCommand = new Command(midlet.registerLabel, Command.SCREEN, 2);
        this.quickBoostCommand = new Command(midlet.quickBoostLabel, Command.SCREEN, 3);
        this.systemInfoCommand = new Command(midlet.systemInfoLabel, Command.SCREEN, 4);
        this.logCommand = new Command(midlet.viewLogLabel, Command.SCREEN, 5);
        this.settingsCommand = new Command(midlet.settingsLabel, Command.SCREEN, 6);
        this.aboutCommand = new Command(midlet.aboutLabel, Command.SCREEN, 7);
        this.hideCommand = new Command(midlet.hideLabel, Command.SCREEN, 8);
        this.exitCommand = new Command(midlet.exitLabel, Command.EXIT, 1);
        this.addCommand(this.quickBoostCommand);
        this.addCommand(this.systemInfoCommand);
        this.addCommand(this.logCommand);
        this.addCommand(this.settingsCommand);
        this.addCommand(this.aboutCommand);
        this.addCommand(this.hideCommand);
        this.addCommand(this.exitCommand);
        if (!midlet.activated) {
            this.addCommand(this.prefsCommand);
        }

        this.setCommandListener(this);
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.buffer = Image.createImage(this.getWidth(), this.getHeight());
        this.bufferGraphics = this.buffer.getGraphics();
        this.bufferGraphics.setColor(16777215);
        this.bufferGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        Graphics g = this.bufferGraphics;
        this.midlet.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.midlet.valueFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(this.midlet.labelFont);
        this.midlet.lineHeight = g.getFont().getHeight();
        String s = (new StringBuffer(String.valueOf(this.midlet.totalMemoryLabel))).append(memup.formatNumber(Long.toString(this.midlet.totalMemory))).append("(99%) B").toString();
        // Use shorter labels when the longest line does not fit the screen
        if (g.getFont().stringWidth(s) >= this.width) {
            this.midlet.freeMemoryLabel = "Free: ";
            this.midlet.usedMemoryLabel = "Used: ";
        }

        System.gc();
    }

    public final void recordEvent(String eventType) {
        if (this.midlet.logLength > 0) {
            if (this.midlet.logAmounts.size() >= this.midlet.logLength) {
                // Drop the oldest entry by shifting the rest down
                for (int i = 0; i < this.midlet.logLength - 1; i++) {
                    this.midlet.logTimes.setElementAt(this.midlet.logTimes.elementAt(i + 1), i);
                    this.midlet.logAmounts.setElementAt(this.midlet.logAmounts.elementAt(i + 1), i);
                    this.midlet.logKinds.setElementAt(this.midlet.logKinds.elementAt(i + 1), i);
                }

                this.midlet.logTimes.removeElementAt(this.midlet.logLength - 1);
                this.midlet.logAmounts.removeElementAt(this.midlet.logLength - 1);
                this.midlet.logKinds.removeElementAt(this.midlet.logLength - 1);
                this.addSample(eventType);
            } else {
                this.addSample(eventType);
            }

            try {
                RecordStore.deleteRecordStore(this.midlet.logStoreName);
            } catch (Exception e) {
                this.midlet.errorScreen.state = 0;
            }

            this.midlet.logStore = this.openStore(this.midlet.logStoreName);
            this.midlet.saveLog();

            try {
                this.midlet.logStore.closeRecordStore();
            } catch (Exception e) {
                this.midlet.errorScreen.state = 0;
            }
        } else {
            this.midlet.logTimes.removeAllElements();
            this.midlet.logAmounts.removeAllElements();
            this.midlet.logKinds.removeAllElements();
            this.addSample(eventType);
        }

    }

    private RecordStore openStore(String storeName) {
        try {
            return RecordStore.openRecordStore(storeName, true);
        } catch (Exception e) {
            this.midlet.errorScreen.state = 0;
            return null;
        }
    }

    private void addSample(String eventType) {
        Date now = new Date();

        String timestamp;
        try {
            timestamp = DateFormatter.format(now, 3);
        } catch (Throwable e) {
            return;
        }

        this.midlet.logTimes.addElement(timestamp);
        this.midlet.freeMemory = Runtime.getRuntime().freeMemory();
        System.gc();
        long freed = Runtime.getRuntime().freeMemory() - this.midlet.freeMemory;
        String freedText = Long.toString(freed);
        if (freed <= 0L) {
            // Nothing measurable was freed; a pseudo-random amount is reported instead
            Random seeded = new Random(1000L);
            int base = Math.abs(seeded.nextInt());
            Random random = new Random();
            int offset = Math.abs(random.nextInt());
            int sum = offset % 9701 + 300 + base;
            freedText = Long.toString(Math.abs(sum % 10000));
        }

        this.midlet.logAmounts.addElement(freedText);
        this.midlet.logKinds.addElement(eventType);
    }

    public final void paint(Graphics graphics) {
        if (!this.midlet.mainScreenHidden) {
            this.midlet.totalMemory = Runtime.getRuntime().totalMemory();
            this.midlet.freeMemory = Runtime.getRuntime().freeMemory();
            this.midlet.freePercent = this.midlet.freeMemory * 100L / this.midlet.totalMemory;
            this.midlet.freePercentText = Long.toString(this.midlet.freePercent);
            this.midlet.freeBarPercent = Integer.valueOf(this.midlet.freePercentText);
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, this.width, this.height);
            int gap = (this.height - this.midlet.lineHeight * 6) / 7;
            int labelWidth = 0;
            graphics.setColor(0);
            graphics.setFont(this.midlet.labelFont);
            graphics.drawString(this.midlet.totalMemoryLabel, 1, gap, 0);
            labelWidth = graphics.getFont().stringWidth((new StringBuffer(String.valueOf(this.midlet.totalMemoryLabel))).append(" ").toString());
            graphics.setFont(this.midlet.valueFont);
            graphics.drawString((new StringBuffer(String.valueOf(memup.formatNumber(Long.toString(this.midlet.totalMemory))))).append(" B").toString(), labelWidth + 1, gap, 0);
            graphics.setColor(0);
            graphics.drawRect(5, this.midlet.lineHeight + gap * 2, this.width - 10, this.midlet.lineHeight);
            graphics.setColor(255);
            graphics.fillRect(6, this.midlet.lineHeight + gap * 2 + 1, this.width - 10 - 1, this.midlet.lineHeight - 1);
            graphics.setColor(0);
            graphics.setFont(this.midlet.labelFont);
            graphics.drawString(this.midlet.freeMemoryLabel, 1, (this.midlet.lineHeight << 1) + gap * 3, 0);
            labelWidth = graphics.getFont().stringWidth((new StringBuffer(String.valueOf(this.midlet.freeMemoryLabel))).append(" ").toString());
            graphics.setFont(this.midlet.valueFont);
            graphics.drawString((new StringBuffer(String.valueOf(memup.formatNumber(Long.toString(this.midlet.freeMemory))))).append(" B (").append(this.midlet.freePercentText).append("%)").toString(), labelWidth + 1, (this.midlet.lineHeight << 1) + gap * 3, 0);
            graphics.setColor(0);
            graphics.drawRect(5, this.midlet.lineHeight * 3 + (gap << 2), this.width - 10, this.midlet.lineHeight);
            graphics.setColor(32768);
            graphics.fillRect(6, this.midlet.lineHeight * 3 + (gap << 2) + 1, this.width - 10 - 1, this.midlet.lineHeight - 1);
            graphics.setColor(65280);
            graphics.fillRect(6, this.midlet.lineHeight * 3 + (gap << 2) + 1, (this.width - 10 - 1) * this.midlet.freeBarPercent / 100, this.midlet.lineHeight - 1);
            long usedPercent = 100L - this.midlet.freePercent;
            graphics.setColor(0);
            graphics.setFont(this.midlet.labelFont);
            graphics.drawString(this.midlet.usedMemoryLabel, 1, (this.midlet.lineHeight << 2) + gap * 5, 0);
            labelWidth = graphics.getFont().stringWidth((new StringBuffer(String.valueOf(this.midlet.usedMemoryLabel))).append(" ").toString());
            graphics.setFont(this.midlet.valueFont);
            graphics.drawString((new StringBuffer(String.valueOf(memup.formatNumber(Long.toString(this.midlet.totalMemory - this.midlet.freeMemory))))).append(" B (").append(Long.toString(usedPercent)).append("%)").toString(), labelWidth + 1, (this.midlet.lineHeight << 2) + gap * 5, 0);
            graphics.setColor(0);
            graphics.drawRect(5, this.midlet.lineHeight * 5 + gap * 6, this.width - 10, this.midlet.lineHeight);
            graphics.setColor(13369344);
            graphics.fillRect(6, this.midlet.lineHeight * 5 + gap * 6 + 1, this.width - 10 - 1, this.midlet.lineHeight - 1);
            graphics.setColor(16711680);
            graphics.fillRect(6, this.midlet.lineHeight * 5 + gap * 6 + 1, (this.width - 10 - 1) * (100 - this.midlet.freeBarPercent) / 100, this.midlet.lineHeight - 1);
        }

    }

    protected final void hideNotify() {
        this.midlet.mainScreenHidden = true;
    }

    protected final void showNotify() {
        this.midlet.mainScreenHidden = false;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.exitCommand) {
            try {
                this.midlet.destroyApp(false);
                this.midlet.notifyDestroyed();
            } catch (Exception e) {
                System.out.println(this.midlet.systemErrorLabel);
            }
        } else if (command == this.systemInfoCommand) {
            if (this.midlet.systemInfoForm == null) {
                this.midlet.systemInfoForm = new SystemInfoForm(this.midlet);
            }

            this.midlet.systemInfoForm.fill();
            this.midlet.mainScreenHidden = true;
            this.midlet.display.setCurrent(this.midlet.systemInfoForm.infoList);
        }

        if (command == this.settingsCommand) {
            if (this.midlet.settingsForm == null) {
                this.midlet.settingsForm = new SettingsForm(this.midlet);
            }

            this.midlet.mainScreenHidden = true;
            this.midlet.display.setCurrent(this.midlet.settingsForm);
        } else if (command == this.quickBoostCommand) {
            this.helpController = new HelpController(this.midlet);
            this.helpController.startLoader();
            this.recordEvent("type_manual");
        } else if (command == this.aboutCommand) {
            if (this.midlet.aboutForm == null) {
                this.midlet.aboutForm = new AboutForm(this.midlet);
            }

            this.midlet.mainScreenHidden = true;
            this.midlet.display.setCurrent(this.midlet.aboutForm);
        } else if (command == this.hideCommand) {
            this.midlet.mainScreenHidden = true;
            this.midlet.display.setCurrent(null);
        } else if (command == this.logCommand) {
            if (this.midlet.historyForm == null) {
                this.midlet.historyForm = new HistoryForm(this.midlet);
            }

            this.midlet.historyForm.fill();
            this.midlet.mainScreenHidden = true;
            this.midlet.display.setCurrent(this.midlet.historyForm);
        } else if (command == this.prefsCommand) {
            if (this.midlet.infoScreen == null) {
                this.midlet.infoScreen = new InfoScreen(this.midlet);
            }

            this.midlet.mainScreenHidden = true;
            this.midlet.display.setCurrent(this.midlet.infoScreen);
        }

    }

    static memup midletOf(MemoryCanvas canvas) {
        return canvas.midlet;
    }
}
