package app.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CacheTuningTest {

    // The probe takes blocks of 8 KB, one more than the block count.
    @Test
    public void probeSetsTheBudgetFromTheBlocksItGot() {
        CacheTuning.probeBlockCount = 16;
        CacheTuning.trimMemory();
        assertEquals(17 * 8192 + 4, NetClient.memoryBudget);
        assertFalse(NetClient.lowMemory);
    }
}
