package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import lib.Display;
import lib.MIDlet;

/** MemoryUp: shows the memory of the phone and boosts it. */
public final class memup extends MIDlet {
    // The auto boost intervals SettingsForm offers: never, 10 min, 30 min, 1 h, 3 h
    private static final long[] INTERVALS = {0L, 600000L, 1800000L, 3600000L, 10800000L};

    Display display;
    MemoryCanvas firstScreen;
    MemoryCanvas menuScreen;
    InfoScreen aboutScreen;
    InfoScreen infoScreen;
    SystemInfoForm systemInfoForm;
    SettingsForm settingsForm;
    AboutForm aboutForm;
    HistoryForm historyForm;
    ErrorScreen errorScreen;

    RecordStore settingsStore;
    RecordStore logStore;
    RecordStore useTimeStore;
    String settingsStoreName = "MemoryUpSettings";
    String logStoreName = "MemoryUpLog";
    String useTimeStoreName = "MemoryUpUseTime";

    // The log, one element a boost in each: its time, the bytes recovered, its kind (type_start, type_manual, type_auto)
    Vector logTimes = new Vector();
    Vector logAmounts = new Vector();
    Vector logKinds = new Vector();

    long totalMemory;
    long freeMemory;
    long freePercent;
    String freePercentText;
    int freeBarPercent;
    int lineHeight;
    // True while the main screen is not shown
    boolean mainScreenHidden = false;
    // True once ActivationTask has activated this copy
    boolean activated = false;
    Font labelFont;
    Font valueFont;
    Image logoImage;
    Image englishImage;
    Image germanImage;
    Image italianImage;
    Image spanishImage;
    Image settingsImage;

    // What SystemInfoForm shows
    String configuration;
    String profiles;
    String platform;
    String totalMemoryText;
    String locale;
    String encoding;

    // The fourteen setting codes, in the order SettingsForm writes them; "NA" when not set
    String languageCode;
    String logLengthCode;
    String retryTimesCode;
    String intervalCode;
    String warnRamCode;
    String recoverRamCode;
    String startupBoostCode;
    String crashProtectCode;
    String cacheCode;
    String swapCode;
    String criticalThreadsCode;
    String unusedThreadsCode;
    String timestampCode;
    String idleBoostCode;

    // The choices taken when a code is "NA": what SettingsForm's Reset writes
    int languageChoice = 0;
    int logLengthChoice = 1;
    int retryTimesChoice = 0;
    int intervalChoice = 2;
    int warnRamChoice = 0;
    int recoverRamChoice = 0;
    int startupBoostChoice = 0;
    int crashProtectChoice = 0;
    int cacheChoice = 0;
    int swapChoice = 1;
    int criticalThreadsChoice = 1;
    int unusedThreadsChoice = 0;
    int timestampChoice = 1;
    int idleBoostChoice = 0;

    int logLength;
    long autoBoostIntervalMs;
    boolean startupBoostEnabled;
    // 0 English, 1 German, 2 Italian, 3 Spanish
    private int language;

    // The same in every language
    String zeroText = "0";
    String fiveText = "5";
    String tenText = "10";
    String fivePercentLabel = "5%";
    String tenPercentLabel = "10%";
    String fifteenPercentLabel = "15%";

    String registerLabel;
    String quickBoostLabel;
    String systemInfoLabel;
    String viewLogLabel;
    String settingsLabel;
    String aboutLabel;
    String hideLabel;
    String exitLabel;
    String backLabel;
    String totalMemoryLabel;
    String freeMemoryLabel;
    String usedMemoryLabel;
    String systemErrorLabel;
    String errorLabel;
    String platformInfoLabel;
    String javaExtensionLabel;
    String jvmRamLabel;
    String localeInfoLabel;
    String systemEncodingLabel;
    String visitLabel;
    String linkingErrorLabel;
    String quickBoostingLabel;
    String connectingJvmLabel;
    String checkingRamLabel;
    String defraggingLabel;
    String reallocatingRamLabel;
    String recoveringRamLabel;
    String doneLabel;
    String successLabel;
    String recoveredByLabel;
    String autoBoostLabel;
    String regCodeLabel;
    String invalidRegMessage;
    String thanksMessage;
    String saveLabel;
    String resetLabel;
    String restartMessage;
    String basicSettingsLabel;
    String advancedSettingsLabel;
    String selectLanguageLabel;
    String boostLogLengthLabel;
    String retryTimesLabel;
    String autoBoostIntervalLabel;
    String neverLabel;
    String tenMinLabel;
    String thirtyMinLabel;
    String oneHourLabel;
    String threeHoursLabel;
    String warnRamLabel;
    String recoverRamLabel;
    String startupBoostTitle;
    String yesLabel;
    String noLabel;
    String crashProtectionLabel;
    String largeCacheLabel;
    String prohibitSwapLabel;
    String criticalThreadsLabel;
    String removeUnusedThreadLabel;
    String disableTimestampLabel;
    String autoBoostIdleLabel;

    protected void startApp() {
        if (this.display == null) {
            this.display = Display.getDisplay(this);
            this.readSettings(this.readText(this.settingsStoreName));
            this.setLabels();
            this.errorScreen = new ErrorScreen(this);
            this.readLog();
            this.countStart();
            this.totalMemory = Runtime.getRuntime().totalMemory();
            this.firstScreen = new MemoryCanvas(this);
            this.menuScreen = this.firstScreen;
            this.display.setCurrent(this.firstScreen);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // The main screen is gone: RefreshTask stops redrawing it
        this.mainScreenHidden = true;
    }

    // Takes the codes of the settings record (null when there is none) and what follows from them
    void readSettings(String record) {
        String[] codes = record == null ? new String[0] : StringSplitter.split(record, "|");
        this.languageCode = code(codes, 0);
        this.logLengthCode = code(codes, 1);
        this.retryTimesCode = code(codes, 2);
        this.intervalCode = code(codes, 3);
        this.warnRamCode = code(codes, 4);
        this.recoverRamCode = code(codes, 5);
        this.startupBoostCode = code(codes, 6);
        this.crashProtectCode = code(codes, 7);
        this.cacheCode = code(codes, 8);
        this.swapCode = code(codes, 9);
        this.criticalThreadsCode = code(codes, 10);
        this.unusedThreadsCode = code(codes, 11);
        this.timestampCode = code(codes, 12);
        this.idleBoostCode = code(codes, 13);
        this.language = choice(this.languageCode, this.languageChoice);
        this.logLength = choice(this.logLengthCode, this.logLengthChoice) * 5;
        this.autoBoostIntervalMs = INTERVALS[choice(this.intervalCode, this.intervalChoice)];
        this.startupBoostEnabled = choice(this.startupBoostCode, this.startupBoostChoice) == 0;
    }

    private static String code(String[] codes, int index) {
        return codes.length == 14 ? codes[index] : "NA";
    }

    private static int choice(String code, int fallback) {
        return code.equals("NA") ? fallback : Integer.parseInt(code);
    }

    private void setLabels() {
        this.registerLabel = this.label("Register", "Registrieren", "Registra", "Registrar");
        this.quickBoostLabel = this.label("Quick Boost", "Schnell-Boost", "Boost rapido", "Impulso rápido");
        this.systemInfoLabel = this.label("System Info", "Systeminfo", "Info sistema", "Info del sistema");
        this.viewLogLabel = this.label("View Log", "Protokoll", "Vedi registro", "Ver registro");
        this.settingsLabel = this.label("Settings", "Einstellungen", "Impostazioni", "Ajustes");
        this.aboutLabel = this.label("About", "Über", "Informazioni", "Acerca de");
        this.hideLabel = this.label("Hide", "Ausblenden", "Nascondi", "Ocultar");
        this.exitLabel = this.label("Exit", "Beenden", "Esci", "Salir");
        this.backLabel = this.label("Back", "Zurück", "Indietro", "Atrás");
        this.totalMemoryLabel = this.label("Total Memory:", "Gesamt-RAM:", "Memoria totale:", "Memoria total:");
        this.freeMemoryLabel = this.label("Free Memory:", "Freier RAM:", "Memoria libera:", "Memoria libre:");
        this.usedMemoryLabel = this.label("Used Memory:", "Belegter RAM:", "Memoria usata:", "Memoria usada:");
        this.systemErrorLabel = this.label("System error", "Systemfehler", "Errore di sistema", "Error del sistema");
        this.errorLabel = this.label("Error", "Fehler", "Errore", "Error");
        this.platformInfoLabel = this.label("Platform", "Plattform", "Piattaforma", "Plataforma");
        this.javaExtensionLabel = this.label("Java Extension", "Java-Erweiterung", "Estensione Java", "Extensión Java");
        this.jvmRamLabel = this.label("JVM RAM", "JVM-RAM", "RAM della JVM", "RAM de la JVM");
        this.localeInfoLabel = this.label("Locale", "Gebietsschema", "Impostazioni locali", "Configuración regional");
        this.systemEncodingLabel = this.label("System Encoding", "Systemkodierung", "Codifica di sistema", "Codificación del sistema");
        this.visitLabel = this.label("Visit", "Besuchen", "Visita", "Visitar");
        this.linkingErrorLabel = this.label("Cannot open the link", "Link kann nicht geöffnet werden", "Impossibile aprire il link", "No se puede abrir el enlace");
        this.quickBoostingLabel = this.label("Quick Boosting", "Schnell-Boost läuft", "Boost rapido in corso", "Impulso rápido en curso");
        this.connectingJvmLabel = this.label("Connecting to JVM...", "Verbinde mit JVM...", "Connessione alla JVM...", "Conectando con la JVM...");
        this.checkingRamLabel = this.label("Checking RAM...", "Prüfe RAM...", "Controllo RAM...", "Comprobando RAM...");
        this.defraggingLabel = this.label("Defragmenting...", "Defragmentiere...", "Deframmentazione...", "Desfragmentando...");
        this.reallocatingRamLabel = this.label("Reallocating RAM...", "Ordne RAM neu zu...", "Riallocazione RAM...", "Reasignando RAM...");
        this.recoveringRamLabel = this.label("Recovering RAM...", "Gewinne RAM zurück...", "Recupero RAM...", "Recuperando RAM...");
        this.doneLabel = this.label("Done", "Fertig", "Fatto", "Hecho");
        this.successLabel = this.label("Success!", "Erfolg!", "Successo!", "¡Éxito!");
        this.recoveredByLabel = this.label("recovered by", "zurückgewonnen durch", "recuperati con", "recuperados con");
        this.autoBoostLabel = this.label("Auto Boost", "Auto-Boost", "Boost automatico", "Impulso automático");
        this.regCodeLabel = this.label("Registration Code", "Registrierungscode", "Codice di registrazione", "Código de registro");
        this.invalidRegMessage = this.label("Invalid registration code.", "Ungültiger Registrierungscode.", "Codice di registrazione non valido.", "Código de registro no válido.");
        this.thanksMessage = this.label("Thank you for registering!", "Danke für die Registrierung!", "Grazie per la registrazione!", "¡Gracias por registrarse!");
        this.saveLabel = this.label("Save", "Speichern", "Salva", "Guardar");
        this.resetLabel = this.label("Reset", "Zurücksetzen", "Ripristina", "Restablecer");
        this.restartMessage = this.label("Saved. Restart MemoryUp to apply.", "Gespeichert. Zum Anwenden MemoryUp neu starten.", "Salvato. Riavvia MemoryUp per applicare.", "Guardado. Reinicie MemoryUp para aplicar.");
        this.basicSettingsLabel = this.label("Basic Settings", "Grundeinstellungen", "Impostazioni di base", "Ajustes básicos");
        this.advancedSettingsLabel = this.label("Advanced Settings", "Erweiterte Einstellungen", "Impostazioni avanzate", "Ajustes avanzados");
        this.selectLanguageLabel = this.label("Language", "Sprache", "Lingua", "Idioma");
        this.boostLogLengthLabel = this.label("Boost Log Length", "Protokolllänge", "Lunghezza registro", "Longitud del registro");
        this.retryTimesLabel = this.label("Retry Times", "Wiederholungen", "Tentativi", "Reintentos");
        this.autoBoostIntervalLabel = this.label("Auto Boost Interval", "Auto-Boost-Intervall", "Intervallo boost automatico", "Intervalo de impulso automático");
        this.neverLabel = this.label("Never", "Nie", "Mai", "Nunca");
        this.tenMinLabel = this.label("10 min", "10 Min.", "10 min", "10 min");
        this.thirtyMinLabel = this.label("30 min", "30 Min.", "30 min", "30 min");
        this.oneHourLabel = this.label("1 hour", "1 Stunde", "1 ora", "1 hora");
        this.threeHoursLabel = this.label("3 hours", "3 Stunden", "3 ore", "3 horas");
        this.warnRamLabel = this.label("Warn when free RAM below", "Warnen bei freiem RAM unter", "Avvisa con RAM libera sotto", "Avisar con RAM libre bajo");
        this.recoverRamLabel = this.label("Boost when free RAM below", "Boost bei freiem RAM unter", "Boost con RAM libera sotto", "Impulso con RAM libre bajo");
        this.startupBoostTitle = this.label("Startup Boost", "Boost beim Start", "Boost all'avvio", "Impulso al inicio");
        this.yesLabel = this.label("Yes", "Ja", "Sì", "Sí");
        this.noLabel = this.label("No", "Nein", "No", "No");
        this.crashProtectionLabel = this.label("Crash Protection", "Absturzschutz", "Protezione crash", "Protección contra fallos");
        this.largeCacheLabel = this.label("Large Cache", "Großer Cache", "Cache grande", "Caché grande");
        this.prohibitSwapLabel = this.label("Prohibit Swap", "Auslagern verbieten", "Vieta swap", "Prohibir intercambio");
        this.criticalThreadsLabel = this.label("Protect Critical Threads", "Kritische Threads schützen", "Proteggi thread critici", "Proteger hilos críticos");
        this.removeUnusedThreadLabel = this.label("Remove Unused Threads", "Unbenutzte Threads entfernen", "Rimuovi thread inutilizzati", "Eliminar hilos no usados");
        this.disableTimestampLabel = this.label("Disable Timestamp", "Zeitstempel aus", "Disattiva timestamp", "Desactivar marca de tiempo");
        this.autoBoostIdleLabel = this.label("Auto Boost when Idle", "Auto-Boost im Leerlauf", "Boost automatico a riposo", "Impulso automático en reposo");
    }

    private String label(String english, String german, String italian, String spanish) {
        switch (this.language) {
            case 1:
                return german;
            case 2:
                return italian;
            case 3:
                return spanish;
            default:
                return english;
        }
    }

    // Reads back the log that saveLog wrote, its newest logLength entries
    private void readLog() {
        DataInputStream log = this.readRecord(this.logStoreName);
        if (log == null) {
            return;
        }

        try {
            int count = log.readInt();
            for (int i = 0; i < count; i++) {
                String time = log.readUTF();
                String recovered = log.readUTF();
                String kind = log.readUTF();
                if (i >= count - this.logLength) {
                    this.logTimes.addElement(time);
                    this.logAmounts.addElement(recovered);
                    this.logKinds.addElement(kind);
                }
            }
        } catch (IOException e) {
            this.errorScreen.state = 0;
        }
    }

    // Counts this start in the use-time record, unless it marks an activated copy
    private void countStart() {
        String count = this.readText(this.useTimeStoreName);
        this.activated = "1000".equals(count);
        if (!this.activated) {
            this.deleteStore(this.useTimeStoreName);
            try {
                this.useTimeStore = RecordStore.openRecordStore(this.useTimeStoreName, true);
                this.saveBootCount(nextStartCount(count));
                this.useTimeStore.closeRecordStore();
            } catch (Exception e) {
                this.errorScreen.state = 0;
            }
        }
    }

    // The start count after this start; it stops at 999, below the 1000 that marks an activated copy
    static String nextStartCount(String count) {
        int starts = 0;
        try {
            starts = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            // no count yet
        }

        if (starts < 999) {
            starts++;
        }

        return Integer.toString(starts);
    }

    // The first record of the named store, or null when there is none
    private DataInputStream readRecord(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            byte[] data = records.hasNextElement() ? records.nextRecord() : null;
            store.closeRecordStore();
            return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
        } catch (Exception e) {
            return null;
        }
    }

    // The UTF string of the named store's first record, or null when there is none
    private String readText(String name) {
        DataInputStream record = this.readRecord(name);
        try {
            return record == null ? null : record.readUTF();
        } catch (IOException e) {
            return null;
        }
    }

    // The digits with a ',' between groups of three: "1234567" gives "1,234,567"
    public static String formatNumber(String digits) {
        StringBuffer text = new StringBuffer(digits);
        for (int i = digits.length() - 3; i > 0; i -= 3) {
            text.insert(i, ',');
        }

        return text.toString();
    }

    public void deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
            // there was none
        }
    }

    // Writes the log into logStore as one record
    public void saveLog() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            output.writeInt(this.logTimes.size());
            for (int i = 0; i < this.logTimes.size(); i++) {
                output.writeUTF((String) this.logTimes.elementAt(i));
                output.writeUTF((String) this.logAmounts.elementAt(i));
                output.writeUTF((String) this.logKinds.elementAt(i));
            }

            byte[] data = buffer.toByteArray();
            this.logStore.addRecord(data, 0, data.length);
        } catch (Exception e) {
            this.errorScreen.state = 0;
        }
    }

    // Writes the use-time record into useTimeStore: the start count, or "1000" once activated
    public void saveBootCount(String count) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            new DataOutputStream(buffer).writeUTF(count);
            byte[] data = buffer.toByteArray();
            this.useTimeStore.addRecord(data, 0, data.length);
        } catch (Exception e) {
            this.errorScreen.state = 0;
        }
    }
}
