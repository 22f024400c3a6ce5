package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.rms.RecordStore;

import lib.Alert;
import lib.AlertType;
import lib.Form;

public final class SettingsForm extends Form implements CommandListener, ItemStateListener {
    private memup app;
    private Command applyCommand;
    private Command resetCommand;
    private Command backCommand;
    private ChoiceGroup enableGroup;
    private ChoiceGroup languageGroup;
    private ChoiceGroup intervalGroup;
    private ChoiceGroup countGroup;
    private ChoiceGroup levelGroup;
    private ChoiceGroup thresholdGroup;
    private ChoiceGroup alarmGroup;
    private ChoiceGroup vibrateGroup;
    private ChoiceGroup soundGroup;
    private ChoiceGroup modeGroup;
    private ChoiceGroup autoStartGroup;
    private ChoiceGroup notifyGroup;
    private ChoiceGroup logGroup;
    private ChoiceGroup showGroup;
    private ChoiceGroup cleanGroup;
    private ChoiceGroup hideGroup;
    private int languageIndex;
    private int intervalIndex;
    private int countIndex;
    private int levelIndex;
    private int thresholdIndex;
    private int alarmIndex;
    private int vibrateIndex;
    private int soundIndex;
    private int autoStartIndex;
    private int notifyIndex;
    private int logIndex;
    private int showIndex;
    private int cleanIndex;
    private int modeIndex;
    private int hideIndex;

    public SettingsForm(memup txtBox) {
        super(txtBox.settingsLabel);
        this.app = txtBox;
        try {
            this.app.recoverImage = Image.createImage("/ying.gif");
            this.app.logImage = Image.createImage("/deguo.gif");
            this.app.settingsImage = Image.createImage("/ydl.gif");
            this.app.aboutImage = Image.createImage("/xiby.gif");
            this.app.warnImage = Image.createImage("/settings.png");
        } catch (Exception ignored) {
            System.out.println("Ouch.., ErrorForm Create Image Error...");
        }

        this.applyCommand = new Command(this.app.saveLabel, Command.SCREEN, 2);
        this.resetCommand = new Command(this.app.resetLabel, Command.SCREEN, 3);
        this.backCommand = new Command(this.app.backLabel, Command.BACK, 1);

        this.enableGroup = new ChoiceGroup((String) null, ChoiceGroup.MULTIPLE);
        this.enableGroup.append(this.app.basicSettingsLabel, null);

        this.languageGroup = new ChoiceGroup(this.app.selectLanguageLabel, ChoiceGroup.POPUP);
        this.languageGroup.append("English", this.app.recoverImage);
        this.languageGroup.append("German", this.app.logImage);
        this.languageGroup.append("Italian", this.app.settingsImage);
        this.languageGroup.append("Spanish", this.app.aboutImage);

        if (this.app.languageCode.equals("NA")) {
            this.languageGroup.setSelectedIndex(0, true);
        } else {
            this.app.lastCommand = Integer.parseInt(this.app.languageCode);
            this.languageGroup.setSelectedIndex(this.app.lastCommand, true);
        }

        this.intervalGroup = new ChoiceGroup(this.app.boostLogLengthLabel, ChoiceGroup.POPUP);
        this.intervalGroup.append(this.app.zeroText, null);
        this.intervalGroup.append(this.app.fiveText, null);
        this.intervalGroup.append(this.app.tenText, null);

        if (this.app.logLengthCode.equals("NA")) {
            this.intervalGroup.setSelectedIndex(1, true);
        } else {
            this.app.selectedLanguage = Integer.parseInt(this.app.logLengthCode);
            this.intervalGroup.setSelectedIndex(this.app.selectedLanguage, true);
        }

        this.countGroup = new ChoiceGroup(this.app.retryTimesLabel, ChoiceGroup.POPUP);
        this.countGroup.append("3", null);
        this.countGroup.append("5", null);
        this.countGroup.append("10", null);

        if (this.app.retryTimesText.equals("NA")) {
            this.countGroup.setSelectedIndex(this.app.boostRetries, true);
        } else {
            this.app.boostRetries = Integer.parseInt(this.app.retryTimesText);
            this.countGroup.setSelectedIndex(this.app.boostRetries, true);
        }

        this.levelGroup = new ChoiceGroup(this.app.autoBoostIntervalLabel, ChoiceGroup.POPUP);
        this.levelGroup.append(this.app.neverLabel, null);
        this.levelGroup.append(this.app.tenMinLabel, null);
        this.levelGroup.append(this.app.thirtyMinLabel, null);
        this.levelGroup.append(this.app.oneHourLabel, null);
        this.levelGroup.append(this.app.threeHoursLabel, null);

        if (this.app.intervalCode.equals("NA")) {
            this.levelGroup.setSelectedIndex(this.app.retryLimit, true);
        } else {
            this.app.retryLimit = Integer.parseInt(this.app.intervalCode);
            this.levelGroup.setSelectedIndex(this.app.retryLimit, true);
        }

        this.thresholdGroup = new ChoiceGroup(this.app.warnRamLabel, ChoiceGroup.POPUP);
        this.thresholdGroup.append(this.app.fivePercentLabel, null);
        this.thresholdGroup.append(this.app.tenPercentLabel, null);
        this.thresholdGroup.append(this.app.fifteenPercentLabel, null);

        if (this.app.startupBoostCode.equals("NA")) {
            this.thresholdGroup.setSelectedIndex(this.app.boostCount, true);
        } else {
            this.app.boostCount = Integer.parseInt(this.app.startupBoostCode);
            this.thresholdGroup.setSelectedIndex(this.app.boostCount, true);
        }

        this.alarmGroup = new ChoiceGroup(this.app.recoverRamLabel, ChoiceGroup.POPUP);
        this.alarmGroup.append(this.app.fivePercentLabel, null);
        this.alarmGroup.append(this.app.tenPercentLabel, null);
        this.alarmGroup.append(this.app.fifteenPercentLabel, null);

        if (this.app.recoverLevelText.equals("NA")) {
            this.alarmGroup.setSelectedIndex(this.app.recoverCount, true);
        } else {
            this.app.recoverCount = Integer.parseInt(this.app.recoverLevelText);
            this.alarmGroup.setSelectedIndex(this.app.recoverCount, true);
        }

        this.vibrateGroup = new ChoiceGroup(this.app.startupBoostTitle, ChoiceGroup.POPUP);
        this.vibrateGroup.append(this.app.yesLabel, null);
        this.vibrateGroup.append(this.app.noLabel, null);

        if (this.app.autoBootCode.equals("NA")) {
            this.vibrateGroup.setSelectedIndex(this.app.lastBoostResult, true);
        } else {
            this.app.lastBoostResult = Integer.parseInt(this.app.autoBootCode);
            this.vibrateGroup.setSelectedIndex(this.app.lastBoostResult, true);
        }

        this.soundGroup = new ChoiceGroup(this.app.crashProtectionLabel, ChoiceGroup.POPUP);
        this.soundGroup.append(this.app.yesLabel, null);
        this.soundGroup.append(this.app.noLabel, null);

        if (this.app.crashProtectCode.equals("NA")) {
            this.soundGroup.setSelectedIndex(this.app.crashCount, true);
        } else {
            this.app.crashCount = Integer.parseInt(this.app.crashProtectCode);
            this.soundGroup.setSelectedIndex(this.app.crashCount, true);
        }

        this.modeGroup = new ChoiceGroup((String) null, ChoiceGroup.MULTIPLE);
        this.modeGroup.append(this.app.advancedSettingsLabel, null);
        this.autoStartGroup = new ChoiceGroup(this.app.largeCacheLabel, ChoiceGroup.POPUP);
        this.autoStartGroup.append(this.app.yesLabel, null);
        this.autoStartGroup.append(this.app.noLabel, null);

        if (this.app.cacheCode.equals("NA")) {
            this.autoStartGroup.setSelectedIndex(this.app.idleCount, true);
        } else {
            this.app.idleCount = Integer.parseInt(this.app.cacheCode);
            this.autoStartGroup.setSelectedIndex(this.app.idleCount, true);
        }

        this.notifyGroup = new ChoiceGroup(this.app.prohibitSwapLabel, ChoiceGroup.POPUP);
        this.notifyGroup.append(this.app.yesLabel, null);
        this.notifyGroup.append(this.app.noLabel, null);

        if (this.app.swapCode.equals("NA")) {
            this.notifyGroup.setSelectedIndex(this.app.pendingRetries, true);
        } else {
            this.app.pendingRetries = Integer.parseInt(this.app.swapCode);
            this.notifyGroup.setSelectedIndex(this.app.pendingRetries, true);
        }

        this.logGroup = new ChoiceGroup(this.app.criticalThreadsLabel, ChoiceGroup.POPUP);
        this.logGroup.append(this.app.yesLabel, null);
        this.logGroup.append(this.app.noLabel, null);

        if (this.app.threadCode.equals("NA")) {
            this.logGroup.setSelectedIndex(this.app.defragRounds, true);
        } else {
            this.app.defragRounds = Integer.parseInt(this.app.threadCode);
            this.logGroup.setSelectedIndex(this.app.defragRounds, true);
        }

        this.showGroup = new ChoiceGroup(this.app.removeUnusedThreadLabel, ChoiceGroup.POPUP);
        this.showGroup.append(this.app.yesLabel, null);
        this.showGroup.append(this.app.noLabel, null);

        if (this.app.timestampCode.equals("NA")) {
            this.showGroup.setSelectedIndex(this.app.recoverLevel, true);
        } else {
            this.app.recoverLevel = Integer.parseInt(this.app.timestampCode);
            this.showGroup.setSelectedIndex(this.app.recoverLevel, true);
        }

        this.cleanGroup = new ChoiceGroup(this.app.disableTimestampLabel, ChoiceGroup.POPUP);
        this.cleanGroup.append(this.app.yesLabel, null);
        this.cleanGroup.append(this.app.noLabel, null);

        if (this.app.criticalCode.equals("NA")) {
            this.cleanGroup.setSelectedIndex(this.app.warnLevel, true);
        } else {
            this.app.warnLevel = Integer.parseInt(this.app.criticalCode);
            this.cleanGroup.setSelectedIndex(this.app.warnLevel, true);
        }

        this.hideGroup = new ChoiceGroup(this.app.autoBoostIdleLabel, ChoiceGroup.POPUP);
        this.hideGroup.append(this.app.yesLabel, null);
        this.hideGroup.append(this.app.noLabel, null);

        if (this.app.unusedThreadCode.equals("NA")) {
            this.hideGroup.setSelectedIndex(this.app.boostLevel, true);
        } else {
            this.app.boostLevel = Integer.parseInt(this.app.unusedThreadCode);
            this.hideGroup.setSelectedIndex(this.app.boostLevel, true);
        }

        this.addCommand(this.applyCommand);
        this.addCommand(this.resetCommand);
        this.addCommand(this.backCommand);
        this.append(new ImageItem(null, this.app.warnImage, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER, null));
        this.append(this.enableGroup);
        this.modeIndex = this.append(this.modeGroup);
        this.setCommandListener(this);
        this.setItemStateListener(this);
    }

    private RecordStore openStore(String name) {
        try {
            return RecordStore.openRecordStore(name, true);
        } catch (Exception ignored) {
            this.app.errorScreen.state = 0;
            return null;
        }
    }

    private void closeStore(RecordStore store) {
        try {
            store.closeRecordStore();
        } catch (Exception ignored) {
            this.app.errorScreen.state = 0;
        }
    }

    // Writes all setting codes as a single '|'-separated record into the settings store.
    private void installListener() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            output.writeUTF(String.valueOf(new StringBuffer(String.valueOf(this.app.languageCode)).append('|').append(this.app.logLengthCode).append('|').append(this.app.retryTimesText).append('|').append(this.app.intervalCode).append('|').append(this.app.startupBoostCode).append('|').append(this.app.recoverLevelText).append('|').append(this.app.autoBootCode).append('|').append(this.app.crashProtectCode).append('|').append(this.app.cacheCode).append('|').append(this.app.swapCode).append('|').append(this.app.threadCode).append('|').append(this.app.timestampCode).append('|').append(this.app.criticalCode).append('|').append(this.app.unusedThreadCode).toString()));
            output.flush();
            byte[] data = buffer.toByteArray();
            this.app.settingsStore.addRecord(data, 0, data.length);
            buffer.reset();
            buffer.close();
            output.close();
        } catch (Exception ignored) {
            this.app.errorScreen.state = 0;
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.applyCommand) {
            this.app.languageCode = Integer.toString(this.languageGroup.getSelectedIndex());
            this.app.logLengthCode = Integer.toString(this.intervalGroup.getSelectedIndex());
            this.app.retryTimesText = Integer.toString(this.countGroup.getSelectedIndex());
            this.app.intervalCode = Integer.toString(this.levelGroup.getSelectedIndex());
            this.app.startupBoostCode = Integer.toString(this.thresholdGroup.getSelectedIndex());
            this.app.recoverLevelText = Integer.toString(this.alarmGroup.getSelectedIndex());
            this.app.autoBootCode = Integer.toString(this.vibrateGroup.getSelectedIndex());
            this.app.crashProtectCode = Integer.toString(this.soundGroup.getSelectedIndex());
            this.app.cacheCode = Integer.toString(this.autoStartGroup.getSelectedIndex());
            this.app.swapCode = Integer.toString(this.notifyGroup.getSelectedIndex());
            this.app.threadCode = Integer.toString(this.logGroup.getSelectedIndex());
            this.app.timestampCode = Integer.toString(this.showGroup.getSelectedIndex());
            this.app.criticalCode = Integer.toString(this.cleanGroup.getSelectedIndex());
            this.app.unusedThreadCode = Integer.toString(this.hideGroup.getSelectedIndex());
            this.app.deleteStore(this.app.settingsStoreName);
            this.app.settingsStore = this.openStore(this.app.settingsStoreName);
            this.installListener();
            this.closeStore(this.app.settingsStore);
            Alert alert = new Alert(this.app.successLabel, this.app.restartMessage, null, AlertType.INFO);
            alert.setTimeout(2000);
            this.app.display.setCurrent(alert, this.app.menuScreen);
        } else if (command == this.resetCommand) {
            this.app.languageCode = "0";
            this.app.logLengthCode = "1";
            this.app.retryTimesText = "0";
            this.app.intervalCode = "2";
            this.app.startupBoostCode = "0";
            this.app.recoverLevelText = "0";
            this.app.autoBootCode = "0";
            this.app.crashProtectCode = "0";
            this.app.cacheCode = "0";
            this.app.swapCode = "1";
            this.app.threadCode = "1";
            this.app.timestampCode = "0";
            this.app.criticalCode = "1";
            this.app.unusedThreadCode = "0";
            this.app.deleteStore(this.app.settingsStoreName);
            this.app.settingsStore = this.openStore(this.app.settingsStoreName);
            this.installListener();
            this.closeStore(this.app.settingsStore);
            Alert alert2 = new Alert(this.app.successLabel, this.app.restartMessage, null, AlertType.INFO);
            alert2.setTimeout(2000);
            this.app.display.setCurrent(alert2, this.app.menuScreen);
        } else if (command == this.backCommand) {
            this.app.proActivated = false;
            this.app.display.setCurrent(this.app.menuScreen);
        }
    }

    public final void itemStateChanged(Item item) {
        if (item == this.modeGroup) {

            if (this.modeGroup.isSelected(0)) {
                if (this.enableGroup.isSelected(0)) {
                    this.delete(this.modeIndex);
                    this.delete(this.soundIndex);
                    this.delete(this.vibrateIndex);
                    this.delete(this.alarmIndex);
                    this.delete(this.thresholdIndex);
                    this.delete(this.levelIndex);
                    this.delete(this.countIndex);
                    this.delete(this.intervalIndex);
                    this.delete(this.languageIndex);
                    this.enableGroup.setSelectedIndex(0, false);
                    this.modeIndex = this.append(this.modeGroup);
                    this.modeGroup.setSelectedIndex(0, true);
                }

                this.autoStartIndex = this.append(this.autoStartGroup);
                this.notifyIndex = this.append(this.notifyGroup);
                this.logIndex = this.append(this.logGroup);
                this.showIndex = this.append(this.showGroup);
                this.cleanIndex = this.append(this.cleanGroup);
                this.hideIndex = this.append(this.hideGroup);
            } else {
                this.delete(this.hideIndex);
                this.delete(this.cleanIndex);
                this.delete(this.showIndex);
                this.delete(this.logIndex);
                this.delete(this.notifyIndex);
                this.delete(this.autoStartIndex);
            }
        } else if (item == this.enableGroup) {
            if (this.enableGroup.isSelected(0)) {
                if (this.modeGroup.isSelected(0)) {
                    this.delete(this.hideIndex);
                    this.delete(this.cleanIndex);
                    this.delete(this.showIndex);
                    this.delete(this.logIndex);
                    this.delete(this.notifyIndex);
                    this.delete(this.autoStartIndex);
                }

                this.delete(this.modeIndex);
                this.languageIndex = this.append(this.languageGroup);
                this.intervalIndex = this.append(this.intervalGroup);
                this.countIndex = this.append(this.countGroup);
                this.levelIndex = this.append(this.levelGroup);
                this.thresholdIndex = this.append(this.thresholdGroup);
                this.alarmIndex = this.append(this.alarmGroup);
                this.vibrateIndex = this.append(this.vibrateGroup);
                this.soundIndex = this.append(this.soundGroup);
                this.modeIndex = this.append(this.modeGroup);
                this.modeGroup.setSelectedIndex(0, false);
            } else {
                this.delete(this.modeIndex);
                this.delete(this.soundIndex);
                this.delete(this.vibrateIndex);
                this.delete(this.alarmIndex);
                this.delete(this.thresholdIndex);
                this.delete(this.levelIndex);
                this.delete(this.countIndex);
                this.delete(this.intervalIndex);
                this.delete(this.languageIndex);
                this.modeIndex = this.append(this.modeGroup);
                this.modeGroup.setSelectedIndex(0, false);
            }
        }
    }
}
