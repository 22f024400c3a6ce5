/*
 * Settings screen that preselects fourteen popup choices from string codes kept on the shared app
 * object and saves them back as one record-store record. At first only the header image and two
 * checkbox toggles, basic and advanced, are appended. itemStateChanged then appends or deletes the
 * eight basic and six advanced popups as the toggles change, tracking each item's form position in
 * the *Index fields. Apply copies every popup's selected index into the codes, while reset writes
 * fixed codes. Both then recreate the store, write the record and show an alert that leads to the
 * menu screen.
 */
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
    /**
     * The shared app object. This form reads labels, images and saved codes from it, and writes
     * back codes, choice ints, the store handle and the error screen state.
     */
    private memup app;
    private Command applyCommand;
    private Command resetCommand;
    private Command backCommand;
    /**
     * basicGroup and advancedGroup are single-entry MULTIPLE groups used as show/hide toggles; the
     * remaining groups hold the settings themselves.
     */
    private ChoiceGroup basicGroup;
    private ChoiceGroup languageGroup;
    private ChoiceGroup logLengthGroup;
    private ChoiceGroup retryTimesGroup;
    private ChoiceGroup intervalGroup;
    private ChoiceGroup warnRamGroup;
    private ChoiceGroup recoverRamGroup;
    private ChoiceGroup startupBoostGroup;
    private ChoiceGroup crashProtectionGroup;
    private ChoiceGroup advancedGroup;
    private ChoiceGroup largeCacheGroup;
    private ChoiceGroup prohibitSwapGroup;
    private ChoiceGroup criticalThreadsGroup;
    private ChoiceGroup unusedThreadsGroup;
    private ChoiceGroup timestampGroup;
    private ChoiceGroup idleBoostGroup;
    /**
     * These are positions returned by append. Each one is meaningful only while its group is on
     * the form, and each stays 0 until its group is first appended.
     */
    private int languageIndex;
    private int logLengthIndex;
    private int retryTimesIndex;
    private int intervalIndex;
    private int warnRamIndex;
    private int recoverRamIndex;
    private int startupBoostIndex;
    private int crashProtectionIndex;
    private int largeCacheIndex;
    private int prohibitSwapIndex;
    private int criticalThreadsIndex;
    private int unusedThreadsIndex;
    private int timestampIndex;
    private int advancedIndex;
    private int idleBoostIndex;

    public SettingsForm(memup midlet) {
        super(midlet.settingsLabel);
        this.app = midlet;
        try {
            // All five images load in one try block, so a failure skips the remaining loads and
            // leaves those app fields as they were; the error is only printed.
            this.app.englishImage = Image.createImage("/ying.gif");
            this.app.germanImage = Image.createImage("/deguo.gif");
            this.app.italianImage = Image.createImage("/ydl.gif");
            this.app.spanishImage = Image.createImage("/xiby.gif");
            this.app.settingsImage = Image.createImage("/settings.png");
        } catch (Exception ignored) {
            System.out.println("Ouch.., ErrorForm Create Image Error...");
        }

        this.applyCommand = new Command(this.app.saveLabel, Command.SCREEN, 2);
        this.resetCommand = new Command(this.app.resetLabel, Command.SCREEN, 3);
        this.backCommand = new Command(this.app.backLabel, Command.BACK, 1);

        this.basicGroup = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
        this.basicGroup.append(this.app.basicSettingsLabel, null);

        this.languageGroup = new ChoiceGroup(this.app.selectLanguageLabel, ChoiceGroup.POPUP);
        this.languageGroup.append("English", this.app.englishImage);
        this.languageGroup.append("German", this.app.germanImage);
        this.languageGroup.append("Italian", this.app.italianImage);
        this.languageGroup.append("Spanish", this.app.spanishImage);

        // "NA" marks a code with no saved value. Here language falls back to index 0 and log
        // length to 1, while the other groups use the app's current choice int. A saved code is
        // parsed and also stored into that int.
        if (this.app.languageCode.equals("NA")) {
            this.languageGroup.setSelectedIndex(0, true);
        } else {
            // A code that is not a decimal number makes parseInt throw, and an index outside the
            // group's range makes setSelectedIndex throw; this constructor catches neither.
            this.app.languageChoice = Integer.parseInt(this.app.languageCode);
            this.languageGroup.setSelectedIndex(this.app.languageChoice, true);
        }

        this.logLengthGroup = new ChoiceGroup(this.app.boostLogLengthLabel, ChoiceGroup.POPUP);
        this.logLengthGroup.append(this.app.zeroText, null);
        this.logLengthGroup.append(this.app.fiveText, null);
        this.logLengthGroup.append(this.app.tenText, null);

        if (this.app.logLengthCode.equals("NA")) {
            this.logLengthGroup.setSelectedIndex(1, true);
        } else {
            this.app.logLengthChoice = Integer.parseInt(this.app.logLengthCode);
            this.logLengthGroup.setSelectedIndex(this.app.logLengthChoice, true);
        }

        this.retryTimesGroup = new ChoiceGroup(this.app.retryTimesLabel, ChoiceGroup.POPUP);
        this.retryTimesGroup.append("3", null);
        this.retryTimesGroup.append("5", null);
        this.retryTimesGroup.append("10", null);

        if (this.app.retryTimesCode.equals("NA")) {
            this.retryTimesGroup.setSelectedIndex(this.app.retryTimesChoice, true);
        } else {
            this.app.retryTimesChoice = Integer.parseInt(this.app.retryTimesCode);
            this.retryTimesGroup.setSelectedIndex(this.app.retryTimesChoice, true);
        }

        this.intervalGroup = new ChoiceGroup(this.app.autoBoostIntervalLabel, ChoiceGroup.POPUP);
        this.intervalGroup.append(this.app.neverLabel, null);
        this.intervalGroup.append(this.app.tenMinLabel, null);
        this.intervalGroup.append(this.app.thirtyMinLabel, null);
        this.intervalGroup.append(this.app.oneHourLabel, null);
        this.intervalGroup.append(this.app.threeHoursLabel, null);

        if (this.app.intervalCode.equals("NA")) {
            this.intervalGroup.setSelectedIndex(this.app.intervalChoice, true);
        } else {
            this.app.intervalChoice = Integer.parseInt(this.app.intervalCode);
            this.intervalGroup.setSelectedIndex(this.app.intervalChoice, true);
        }

        this.warnRamGroup = new ChoiceGroup(this.app.warnRamLabel, ChoiceGroup.POPUP);
        this.warnRamGroup.append(this.app.fivePercentLabel, null);
        this.warnRamGroup.append(this.app.tenPercentLabel, null);
        this.warnRamGroup.append(this.app.fifteenPercentLabel, null);

        if (this.app.warnRamCode.equals("NA")) {
            this.warnRamGroup.setSelectedIndex(this.app.warnRamChoice, true);
        } else {
            this.app.warnRamChoice = Integer.parseInt(this.app.warnRamCode);
            this.warnRamGroup.setSelectedIndex(this.app.warnRamChoice, true);
        }

        this.recoverRamGroup = new ChoiceGroup(this.app.recoverRamLabel, ChoiceGroup.POPUP);
        this.recoverRamGroup.append(this.app.fivePercentLabel, null);
        this.recoverRamGroup.append(this.app.tenPercentLabel, null);
        this.recoverRamGroup.append(this.app.fifteenPercentLabel, null);

        if (this.app.recoverRamCode.equals("NA")) {
            this.recoverRamGroup.setSelectedIndex(this.app.recoverRamChoice, true);
        } else {
            this.app.recoverRamChoice = Integer.parseInt(this.app.recoverRamCode);
            this.recoverRamGroup.setSelectedIndex(this.app.recoverRamChoice, true);
        }

        this.startupBoostGroup = new ChoiceGroup(this.app.startupBoostTitle, ChoiceGroup.POPUP);
        this.startupBoostGroup.append(this.app.yesLabel, null);
        this.startupBoostGroup.append(this.app.noLabel, null);

        if (this.app.startupBoostCode.equals("NA")) {
            this.startupBoostGroup.setSelectedIndex(this.app.startupBoostChoice, true);
        } else {
            this.app.startupBoostChoice = Integer.parseInt(this.app.startupBoostCode);
            this.startupBoostGroup.setSelectedIndex(this.app.startupBoostChoice, true);
        }

        this.crashProtectionGroup = new ChoiceGroup(this.app.crashProtectionLabel, ChoiceGroup.POPUP);
        this.crashProtectionGroup.append(this.app.yesLabel, null);
        this.crashProtectionGroup.append(this.app.noLabel, null);

        if (this.app.crashProtectCode.equals("NA")) {
            this.crashProtectionGroup.setSelectedIndex(this.app.crashProtectChoice, true);
        } else {
            this.app.crashProtectChoice = Integer.parseInt(this.app.crashProtectCode);
            this.crashProtectionGroup.setSelectedIndex(this.app.crashProtectChoice, true);
        }

        // The advanced toggle is created alongside the basic settings, but its six popups are
        // appended only once it is checked.
        this.advancedGroup = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
        this.advancedGroup.append(this.app.advancedSettingsLabel, null);
        this.largeCacheGroup = new ChoiceGroup(this.app.largeCacheLabel, ChoiceGroup.POPUP);
        this.largeCacheGroup.append(this.app.yesLabel, null);
        this.largeCacheGroup.append(this.app.noLabel, null);

        if (this.app.cacheCode.equals("NA")) {
            this.largeCacheGroup.setSelectedIndex(this.app.cacheChoice, true);
        } else {
            this.app.cacheChoice = Integer.parseInt(this.app.cacheCode);
            this.largeCacheGroup.setSelectedIndex(this.app.cacheChoice, true);
        }

        this.prohibitSwapGroup = new ChoiceGroup(this.app.prohibitSwapLabel, ChoiceGroup.POPUP);
        this.prohibitSwapGroup.append(this.app.yesLabel, null);
        this.prohibitSwapGroup.append(this.app.noLabel, null);

        if (this.app.swapCode.equals("NA")) {
            this.prohibitSwapGroup.setSelectedIndex(this.app.swapChoice, true);
        } else {
            this.app.swapChoice = Integer.parseInt(this.app.swapCode);
            this.prohibitSwapGroup.setSelectedIndex(this.app.swapChoice, true);
        }

        this.criticalThreadsGroup = new ChoiceGroup(this.app.criticalThreadsLabel, ChoiceGroup.POPUP);
        this.criticalThreadsGroup.append(this.app.yesLabel, null);
        this.criticalThreadsGroup.append(this.app.noLabel, null);

        if (this.app.criticalThreadsCode.equals("NA")) {
            this.criticalThreadsGroup.setSelectedIndex(this.app.criticalThreadsChoice, true);
        } else {
            this.app.criticalThreadsChoice = Integer.parseInt(this.app.criticalThreadsCode);
            this.criticalThreadsGroup.setSelectedIndex(this.app.criticalThreadsChoice, true);
        }

        this.unusedThreadsGroup = new ChoiceGroup(this.app.removeUnusedThreadLabel, ChoiceGroup.POPUP);
        this.unusedThreadsGroup.append(this.app.yesLabel, null);
        this.unusedThreadsGroup.append(this.app.noLabel, null);

        if (this.app.unusedThreadsCode.equals("NA")) {
            this.unusedThreadsGroup.setSelectedIndex(this.app.unusedThreadsChoice, true);
        } else {
            this.app.unusedThreadsChoice = Integer.parseInt(this.app.unusedThreadsCode);
            this.unusedThreadsGroup.setSelectedIndex(this.app.unusedThreadsChoice, true);
        }

        this.timestampGroup = new ChoiceGroup(this.app.disableTimestampLabel, ChoiceGroup.POPUP);
        this.timestampGroup.append(this.app.yesLabel, null);
        this.timestampGroup.append(this.app.noLabel, null);

        if (this.app.timestampCode.equals("NA")) {
            this.timestampGroup.setSelectedIndex(this.app.timestampChoice, true);
        } else {
            this.app.timestampChoice = Integer.parseInt(this.app.timestampCode);
            this.timestampGroup.setSelectedIndex(this.app.timestampChoice, true);
        }

        this.idleBoostGroup = new ChoiceGroup(this.app.autoBoostIdleLabel, ChoiceGroup.POPUP);
        this.idleBoostGroup.append(this.app.yesLabel, null);
        this.idleBoostGroup.append(this.app.noLabel, null);

        if (this.app.idleBoostCode.equals("NA")) {
            this.idleBoostGroup.setSelectedIndex(this.app.idleBoostChoice, true);
        } else {
            this.app.idleBoostChoice = Integer.parseInt(this.app.idleBoostCode);
            this.idleBoostGroup.setSelectedIndex(this.app.idleBoostChoice, true);
        }

        this.addCommand(this.applyCommand);
        this.addCommand(this.resetCommand);
        this.addCommand(this.backCommand);
        // The form starts with the image, the basic toggle and the advanced toggle. With positions
        // counted from 0, advancedIndex is 2, the value the worked examples in itemStateChanged
        // start from.
        this.append(new ImageItem(null, this.app.settingsImage, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER, null));
        this.append(this.basicGroup);
        this.advancedIndex = this.append(this.advancedGroup);
        this.setCommandListener(this);
        this.setItemStateListener(this);
    }

    /**
     * Opens the named store, creating it if absent. On any failure it sets the error screen's
     * state to 0 and returns null. saveSettings and closeStore then fail on that null inside their
     * own catch blocks, so a failed open writes no record and lets no exception escape.
     */
    private RecordStore openStore(String name) {
        try {
            return RecordStore.openRecordStore(name, true);
        } catch (Exception ignored) {
            this.app.errorScreen.state = 0;
            return null;
        }
    }

    /**
     * A failure while closing only sets the error screen's state to 0.
     */
    private void closeStore(RecordStore store) {
        try {
            store.closeRecordStore();
        } catch (Exception ignored) {
            this.app.errorScreen.state = 0;
        }
    }

    // Writes all setting codes as a single '|'-separated record into the settings store.
    private void saveSettings() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            // This order is the storage format: language first, idle boost last, 14 codes and 13
            // separators. The reset defaults give "0|1|0|2|0|0|0|0|0|1|1|0|1|0". writeUTF prefixes
            // the modified UTF-8 bytes with a two-byte length, so a reader needs readUTF before
            // splitting on '|'.
            output.writeUTF(new StringBuffer(String.valueOf(this.app.languageCode)).append('|').append(this.app.logLengthCode).append('|').append(this.app.retryTimesCode).append('|').append(this.app.intervalCode).append('|').append(this.app.warnRamCode).append('|').append(this.app.recoverRamCode).append('|').append(this.app.startupBoostCode).append('|').append(this.app.crashProtectCode).append('|').append(this.app.cacheCode).append('|').append(this.app.swapCode).append('|').append(this.app.criticalThreadsCode).append('|').append(this.app.unusedThreadsCode).append('|').append(this.app.timestampCode).append('|').append(this.app.idleBoostCode).toString());
            // flush makes sure everything written has reached the byte array before toByteArray
            // reads it.
            output.flush();
            byte[] data = buffer.toByteArray();
            // addRecord appends a new record. Both callers run deleteStore on this store name just
            // before reopening it.
            this.app.settingsStore.addRecord(data, 0, data.length);
            buffer.reset();
            buffer.close();
            output.close();
        } catch (Exception ignored) {
            // Any failure, including a null store, only sets the error screen's state to 0; the
            // codes on the app object keep their new values.
            this.app.errorScreen.state = 0;
        }
    }

    /**
     * Apply and reset follow the same sequence: update the codes, delete and reopen the store,
     * write, close, then show a 2000 ms info alert, after which the display moves to the menu
     * screen.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.applyCommand) {
            // getSelectedIndex also reads groups that are not on the form right now, so every
            // setting is saved, not only the visible ones.
            this.app.languageCode = Integer.toString(this.languageGroup.getSelectedIndex());
            this.app.logLengthCode = Integer.toString(this.logLengthGroup.getSelectedIndex());
            this.app.retryTimesCode = Integer.toString(this.retryTimesGroup.getSelectedIndex());
            this.app.intervalCode = Integer.toString(this.intervalGroup.getSelectedIndex());
            this.app.warnRamCode = Integer.toString(this.warnRamGroup.getSelectedIndex());
            this.app.recoverRamCode = Integer.toString(this.recoverRamGroup.getSelectedIndex());
            this.app.startupBoostCode = Integer.toString(this.startupBoostGroup.getSelectedIndex());
            this.app.crashProtectCode = Integer.toString(this.crashProtectionGroup.getSelectedIndex());
            this.app.cacheCode = Integer.toString(this.largeCacheGroup.getSelectedIndex());
            this.app.swapCode = Integer.toString(this.prohibitSwapGroup.getSelectedIndex());
            this.app.criticalThreadsCode = Integer.toString(this.criticalThreadsGroup.getSelectedIndex());
            this.app.unusedThreadsCode = Integer.toString(this.unusedThreadsGroup.getSelectedIndex());
            this.app.timestampCode = Integer.toString(this.timestampGroup.getSelectedIndex());
            this.app.idleBoostCode = Integer.toString(this.idleBoostGroup.getSelectedIndex());
            // The reopened store handle is kept on the app object, and closeStore closes it right
            // after the write.
            this.app.deleteStore(this.app.settingsStoreName);
            this.app.settingsStore = this.openStore(this.app.settingsStoreName);
            this.saveSettings();
            this.closeStore(this.app.settingsStore);
            Alert alert = new Alert(this.app.successLabel, this.app.restartMessage, null, AlertType.INFO);
            alert.setTimeout(2000);
            this.app.display.setCurrent(alert, this.app.menuScreen);
        } else if (command == this.resetCommand) {
            // Only the codes and the store change; the popups on this form keep showing their
            // current selections. Language "0" and log length "1" match the constructor's "NA"
            // fallbacks.
            this.app.languageCode = "0";
            this.app.logLengthCode = "1";
            this.app.retryTimesCode = "0";
            this.app.intervalCode = "2";
            this.app.warnRamCode = "0";
            this.app.recoverRamCode = "0";
            this.app.startupBoostCode = "0";
            this.app.crashProtectCode = "0";
            this.app.cacheCode = "0";
            this.app.swapCode = "1";
            this.app.criticalThreadsCode = "1";
            this.app.unusedThreadsCode = "0";
            this.app.timestampCode = "1";
            this.app.idleBoostCode = "0";
            this.app.deleteStore(this.app.settingsStoreName);
            this.app.settingsStore = this.openStore(this.app.settingsStoreName);
            this.saveSettings();
            this.closeStore(this.app.settingsStore);
            Alert alert2 = new Alert(this.app.successLabel, this.app.restartMessage, null, AlertType.INFO);
            alert2.setTimeout(2000);
            this.app.display.setCurrent(alert2, this.app.menuScreen);
        } else if (command == this.backCommand) {
            // Leaves without saving, so choices made here but not applied remain only in the
            // popups.
            this.app.mainScreenHidden = false;
            this.app.display.setCurrent(this.app.menuScreen);
        }
    }

    /**
     * Keeps the form laid out as the image and the basic toggle, followed by either the eight
     * basic popups and then the advanced toggle, or the advanced toggle and then its six popups,
     * so the two sets are not shown together. Every branch deletes items in reverse of their
     * append order, so each stored position still points at its group when that group is deleted.
     */
    public final void itemStateChanged(Item item) {
        if (item == this.advancedGroup) {

            if (this.advancedGroup.isSelected(0)) {
                // Worked example: with the basic popups shown they sit at 2 to 9 and the advanced
                // toggle at 10. Positions 10 down to 2 are removed, basic is unchecked, and the
                // advanced toggle is re-appended at 2 and set checked again.
                if (this.basicGroup.isSelected(0)) {
                    this.delete(this.advancedIndex);
                    this.delete(this.crashProtectionIndex);
                    this.delete(this.startupBoostIndex);
                    this.delete(this.recoverRamIndex);
                    this.delete(this.warnRamIndex);
                    this.delete(this.intervalIndex);
                    this.delete(this.retryTimesIndex);
                    this.delete(this.logLengthIndex);
                    this.delete(this.languageIndex);
                    this.basicGroup.setSelectedIndex(0, false);
                    this.advancedIndex = this.append(this.advancedGroup);
                    this.advancedGroup.setSelectedIndex(0, true);
                }

                // The advanced popups follow the advanced toggle directly, at 3 to 8 when the
                // toggle is at 2.
                this.largeCacheIndex = this.append(this.largeCacheGroup);
                this.prohibitSwapIndex = this.append(this.prohibitSwapGroup);
                this.criticalThreadsIndex = this.append(this.criticalThreadsGroup);
                this.unusedThreadsIndex = this.append(this.unusedThreadsGroup);
                this.timestampIndex = this.append(this.timestampGroup);
                this.idleBoostIndex = this.append(this.idleBoostGroup);
            } else {
                // Unchecking removes positions 8 down to 3 in that layout and leaves the advanced
                // toggle at 2.
                this.delete(this.idleBoostIndex);
                this.delete(this.timestampIndex);
                this.delete(this.unusedThreadsIndex);
                this.delete(this.criticalThreadsIndex);
                this.delete(this.prohibitSwapIndex);
                this.delete(this.largeCacheIndex);
            }
        } else if (item == this.basicGroup) {
            if (this.basicGroup.isSelected(0)) {
                // Any advanced popups showing are removed first, 8 down to 3, before the advanced
                // toggle itself is deleted.
                if (this.advancedGroup.isSelected(0)) {
                    this.delete(this.idleBoostIndex);
                    this.delete(this.timestampIndex);
                    this.delete(this.unusedThreadsIndex);
                    this.delete(this.criticalThreadsIndex);
                    this.delete(this.prohibitSwapIndex);
                    this.delete(this.largeCacheIndex);
                }

                // The advanced toggle is removed and re-appended after the basic popups. Starting
                // from position 2, the popups fill 2 to 9 and the toggle lands at 10, unchecked.
                this.delete(this.advancedIndex);
                this.languageIndex = this.append(this.languageGroup);
                this.logLengthIndex = this.append(this.logLengthGroup);
                this.retryTimesIndex = this.append(this.retryTimesGroup);
                this.intervalIndex = this.append(this.intervalGroup);
                this.warnRamIndex = this.append(this.warnRamGroup);
                this.recoverRamIndex = this.append(this.recoverRamGroup);
                this.startupBoostIndex = this.append(this.startupBoostGroup);
                this.crashProtectionIndex = this.append(this.crashProtectionGroup);
                this.advancedIndex = this.append(this.advancedGroup);
                this.advancedGroup.setSelectedIndex(0, false);
            } else {
                // Unchecking basic reverses the expansion: positions 10 down to 2 are removed and
                // the advanced toggle returns at 2, unchecked.
                this.delete(this.advancedIndex);
                this.delete(this.crashProtectionIndex);
                this.delete(this.startupBoostIndex);
                this.delete(this.recoverRamIndex);
                this.delete(this.warnRamIndex);
                this.delete(this.intervalIndex);
                this.delete(this.retryTimesIndex);
                this.delete(this.logLengthIndex);
                this.delete(this.languageIndex);
                this.advancedIndex = this.append(this.advancedGroup);
                this.advancedGroup.setSelectedIndex(0, false);
            }
        }
    }
}
