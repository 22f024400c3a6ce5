/*
 * Estimates how much heap the archive code may use and keeps the tuning switches that steer that
 * estimate. trimMemory either scales the runtime's free-memory figure or probes the heap by
 * allocating blocks until a limit or an allocation error. It stores the result in
 * NetClient.memoryBudget and may set NetClient.lowMemory. The static initializer runs initDefaults
 * so the probe limit and levels hold known values before any call.
 */
package app.archive;

import app.ui.Static;

import java.util.Vector;

public final class CacheTuning extends NetClient
{
    public static boolean probingMemory;

    public static boolean debugEnabled;

    public static boolean secure;

    public static int trimFactor;

    public static int initialLevel;

    public static int minLevel;

    public static int maxLevel;

    public static boolean useCompression;

    public static boolean keepAlive;

    public static int memoryMode;

    public static int probeBlockCount;

    public static boolean useFreeMemoryEstimate;

    public static boolean showProgress;

    public static boolean preferFreeMemory;

    public static boolean verboseLogging;

    public static boolean strictMode;

    public static boolean useChecksum;

    public static boolean retryOnFailure;

    public static boolean allowSwap;

    public static String statusPrefix;

    public static String statusSuffix;

    public CacheTuning()
    {
        super(0, 0, 0);
    }

    /**
     * True when text holds open and close joined by "/" or "-", e.g. open "a", close "b" matches
     * "a/b" or "a-b".
     */
    public static boolean containsTagged(String text, String open, String close)
    {
        return text.indexOf(open + "/" + close) >= 0 ||
                text.indexOf(open + "-" + close) >= 0;
    }

    public static void trimMemory()
    {
        System.gc();
        if (useFreeMemoryEstimate) {
            // Takes five quarters of the reported free memory, e.g. 8 MB free gives (8 MB * 10) >>
            // 3 = 10 MB.
            NetClient.memoryBudget = Runtime.getRuntime().freeMemory() * 10 >> 3;
        }
        else {
            // Returns before the low-memory check, so an existing positive budget is kept and
            // lowMemory is not touched.
            if (preferFreeMemory && NetClient.memoryBudget > 0L) {
                return;
            }
            // Probe the available heap by allocating 8 KB blocks until the limit or an error.
            Vector scrap = new Vector(probeBlockCount);
            int count = 0;
            try {
                System.gc();
                // The bound is inclusive, so up to probeBlockCount + 1 blocks are tried. Any
                // Throwable, such as OutOfMemoryError, ends the loop with count holding the blocks
                // that succeeded.
                for (int i = 0; i <= probeBlockCount; i++) {
                    scrap.addElement(new byte[8 * 1024]);
                    count++;
                }
            } catch (Throwable e) { }
            System.gc();
            // Each block is 8192 bytes (1 << 13), so the default 384 limit reached in full gives
            // 385 * 8192 + 4 = 3153924.
            NetClient.memoryBudget = (count << 13) + 4;
            if (memoryMode == 6) {
                long freeMemory = Runtime.getRuntime().freeMemory();
                if (NetClient.memoryBudget < freeMemory) {
                    NetClient.memoryBudget = freeMemory;
                }
            }
        }
        // Flags low memory below 2 MB only when memoryMode is 0 and the probe limit was at least
        // 256 blocks.
        if (memoryMode == 0 && probeBlockCount >= 256 && NetClient.memoryBudget < 2048 * 1024) {
            NetClient.lowMemory = true;
        }
    }

    public static void initDefaults()
    {
        initialLevel = 1;
        minLevel = -1;
        maxLevel = -1;
        memoryMode = -1;
        probeBlockCount = 384;
    }

    static {
        Static.regClass(4);
        initDefaults();
    }
}
