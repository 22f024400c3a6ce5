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
    private Command aboutCommand;
    private Command settingsCommand;
    private Command manualCommand;
    private Command closeCommand;
    private Command infoCommand;
    private Command logCommand;
    public Command prefsCommand;
    private Timer refreshTimer;
    private RefreshTask refreshTask;
    long sampleCount = 0L;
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
            this.sampleCount = midlet.autoBoostIntervalMs / 2000L;
        }

        this.prefsCommand = new Command(midlet.registerLabel, 1, 2);
        this.manualCommand = new Command(midlet.quickBoostLabel, 1, 3);
        this.infoCommand = new Command(midlet.systemInfoLabel, 1, 4);
        this.logCommand = new Command(midlet.viewLogLabel, 1, 5);
        this.aboutCommand = new Command(midlet.settingsLabel, 1, 6);
        this.settingsCommand = new Command(midlet.aboutLabel, 1, 7);
        this.closeCommand = new Command(midlet.hideLabel, 1, 8);
        this.exitCommand = new Command(midlet.exitLabel, 7, 1);
        this.addCommand(this.manualCommand);
        this.addCommand(this.infoCommand);
        this.addCommand(this.logCommand);
        this.addCommand(this.aboutCommand);
        this.addCommand(this.settingsCommand);
        this.addCommand(this.closeCommand);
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
        this.midlet.smallFont = Font.getFont(0, 1, 8);
        this.midlet.largeFont = Font.getFont(0, 0, 8);
        g.setFont(this.midlet.smallFont);
        this.midlet.pendingAction = g.getFont().getHeight();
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
            if (this.midlet.processIds.size() >= this.midlet.logLength) {
                // Drop the oldest entry by shifting the rest down
                for (int i = 0; i < this.midlet.logLength - 1; i++) {
                    this.midlet.processNames.setElementAt(this.midlet.processNames.elementAt(i + 1), i);
                    this.midlet.processIds.setElementAt(this.midlet.processIds.elementAt(i + 1), i);
                    this.midlet.memoryInfos.setElementAt(this.midlet.memoryInfos.elementAt(i + 1), i);
                }

                this.midlet.processNames.removeElementAt(this.midlet.logLength - 1);
                this.midlet.processIds.removeElementAt(this.midlet.logLength - 1);
                this.midlet.memoryInfos.removeElementAt(this.midlet.logLength - 1);
                this.addSample(eventType);
            } else {
                this.addSample(eventType);
            }

            String storeName = this.midlet.logStoreName;

            try {
                RecordStore.deleteRecordStore(storeName);
            } catch (Exception e) {
                this.midlet.errorScreen.state = 0;
            }

            this.midlet.logStore = this.openStore(this.midlet.logStoreName);
            this.midlet.saveProcessList();
            RecordStore store = this.midlet.logStore;

            try {
                store.closeRecordStore();
            } catch (Exception e) {
                this.midlet.errorScreen.state = 0;
            }
        } else {
            this.midlet.processNames.removeAllElements();
            this.midlet.processIds.removeAllElements();
            this.midlet.memoryInfos.removeAllElements();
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

        this.midlet.processNames.addElement(timestamp);
        this.midlet.initialMemory = Runtime.getRuntime().freeMemory();
        System.gc();
        long freed = Runtime.getRuntime().freeMemory() - this.midlet.initialMemory;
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

        this.midlet.processIds.addElement(freedText);
        this.midlet.memoryInfos.addElement(eventType);
    }

    public final void paint(Graphics graphics) {
        if (!this.midlet.proActivated) {
            this.midlet.totalMemory = Runtime.getRuntime().totalMemory();
            this.midlet.initialMemory = Runtime.getRuntime().freeMemory();
            this.midlet.lastUsedMemory = this.midlet.initialMemory * 100L / this.midlet.totalMemory;
            this.midlet.lastInfo = Long.toString(this.midlet.lastUsedMemory);
            this.midlet.lastLogIndex = Integer.valueOf(this.midlet.lastInfo);
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, this.width, this.height);
            int gap = (this.height - this.midlet.pendingAction * 6) / 7;
            int labelWidth = 0;
            graphics.setColor(0);
            graphics.setFont(this.midlet.smallFont);
            graphics.drawString(this.midlet.totalMemoryLabel, 1, gap, 0);
            labelWidth = graphics.getFont().stringWidth((new StringBuffer(String.valueOf(this.midlet.totalMemoryLabel))).append(" ").toString());
            graphics.setFont(this.midlet.largeFont);
            graphics.drawString((new StringBuffer(String.valueOf(memup.formatNumber(Long.toString(this.midlet.totalMemory))))).append(" B").toString(), labelWidth + 1, gap, 0);
            graphics.setColor(0);
            graphics.drawRect(5, this.midlet.pendingAction + gap * 2, this.width - 10, this.midlet.pendingAction);
            graphics.setColor(255);
            graphics.fillRect(6, this.midlet.pendingAction + gap * 2 + 1, this.width - 10 - 1, this.midlet.pendingAction - 1);
            graphics.setColor(0);
            graphics.setFont(this.midlet.smallFont);
            graphics.drawString(this.midlet.freeMemoryLabel, 1, (this.midlet.pendingAction << 1) + gap * 3, 0);
            labelWidth = graphics.getFont().stringWidth((new StringBuffer(String.valueOf(this.midlet.freeMemoryLabel))).append(" ").toString());
            graphics.setFont(this.midlet.largeFont);
            graphics.drawString((new StringBuffer(String.valueOf(memup.formatNumber(Long.toString(this.midlet.initialMemory))))).append(" B (").append(this.midlet.lastInfo).append("%)").toString(), labelWidth + 1, (this.midlet.pendingAction << 1) + gap * 3, 0);
            graphics.setColor(0);
            graphics.drawRect(5, this.midlet.pendingAction * 3 + (gap << 2), this.width - 10, this.midlet.pendingAction);
            graphics.setColor(32768);
            graphics.fillRect(6, this.midlet.pendingAction * 3 + (gap << 2) + 1, this.width - 10 - 1, this.midlet.pendingAction - 1);
            graphics.setColor(65280);
            graphics.fillRect(6, this.midlet.pendingAction * 3 + (gap << 2) + 1, (this.width - 10 - 1) * this.midlet.lastLogIndex / 100, this.midlet.pendingAction - 1);
            long usedPercent = 100L - this.midlet.lastUsedMemory;
            graphics.setColor(0);
            graphics.setFont(this.midlet.smallFont);
            graphics.drawString(this.midlet.usedMemoryLabel, 1, (this.midlet.pendingAction << 2) + gap * 5, 0);
            labelWidth = graphics.getFont().stringWidth((new StringBuffer(String.valueOf(this.midlet.usedMemoryLabel))).append(" ").toString());
            graphics.setFont(this.midlet.largeFont);
            graphics.drawString((new StringBuffer(String.valueOf(memup.formatNumber(Long.toString(this.midlet.totalMemory - this.midlet.initialMemory))))).append(" B (").append(Long.toString(usedPercent)).append("%)").toString(), labelWidth + 1, (this.midlet.pendingAction << 2) + gap * 5, 0);
            graphics.setColor(0);
            graphics.drawRect(5, this.midlet.pendingAction * 5 + gap * 6, this.width - 10, this.midlet.pendingAction);
            graphics.setColor(13369344);
            graphics.fillRect(6, this.midlet.pendingAction * 5 + gap * 6 + 1, this.width - 10 - 1, this.midlet.pendingAction - 1);
            graphics.setColor(16711680);
            graphics.fillRect(6, this.midlet.pendingAction * 5 + gap * 6 + 1, (this.width - 10 - 1) * (100 - this.midlet.lastLogIndex) / 100, this.midlet.pendingAction - 1);
        }

    }

    protected final void hideNotify() {
        this.midlet.proActivated = true;
    }

    protected final void showNotify() {
        this.midlet.proActivated = false;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.exitCommand) {
            try {
                this.midlet.destroyApp(false);
                this.midlet.notifyDestroyed();
            } catch (Exception e) {
                System.out.println(this.midlet.systemErrorLabel);
            }
        } else if (command == this.infoCommand) {
            if (this.midlet.settingsScreen == null) {
                this.midlet.settingsScreen = new SystemInfoForm(this.midlet);
            }

            this.midlet.settingsScreen.installListener();
            this.midlet.proActivated = true;
            this.midlet.display.setCurrent(this.midlet.settingsScreen.infoList);
        }

        if (command == this.aboutCommand) {
            if (this.midlet.boostScreen == null) {
                this.midlet.boostScreen = new SettingsForm(this.midlet);
            }

            this.midlet.proActivated = true;
            this.midlet.display.setCurrent(this.midlet.boostScreen);
        } else if (command == this.manualCommand) {
            this.helpController = new HelpController(this.midlet);
            this.helpController.startLoader();
            this.recordEvent("type_manual");
        } else if (command == this.settingsCommand) {
            if (this.midlet.logScreen == null) {
                this.midlet.logScreen = new AboutForm(this.midlet);
            }

            this.midlet.proActivated = true;
            this.midlet.display.setCurrent(this.midlet.logScreen);
        } else if (command == this.closeCommand) {
            this.midlet.proActivated = true;
            this.midlet.display.setCurrent((Displayable)null);
        } else if (command == this.logCommand) {
            if (this.midlet.registerScreen == null) {
                this.midlet.registerScreen = new HistoryForm(this.midlet);
            }

            this.midlet.registerScreen.installListener();
            this.midlet.proActivated = true;
            this.midlet.display.setCurrent(this.midlet.registerScreen);
        } else if (command == this.prefsCommand) {
            if (this.midlet.infoScreen == null) {
                this.midlet.infoScreen = new InfoScreen(this.midlet);
            }

            this.midlet.proActivated = true;
            this.midlet.display.setCurrent(this.midlet.infoScreen);
        }

    }

    static memup midletOf(MemoryCanvas canvas) {
        return canvas.midlet;
    }
}
