package app.ui;

import java.util.TimerTask;

/** Every tick (2 s): redraws the main screen while it is shown; every autoBoostTicks ticks, an automatic boost. */
public final class RefreshTask extends TimerTask {
    private MemoryCanvas canvas;
    private MemoryCanvas owner;
    private long ticks = 0L;

    public RefreshTask(MemoryCanvas canvas, MemoryCanvas owner) {
        this.canvas = canvas;
        this.owner = owner;
    }

    public final void run() {
        if (!MemoryCanvas.midletOf(this.owner).mainScreenHidden) {
            this.canvas.repaint();
        }

        if (this.owner.autoBoostTicks > 0L && ++this.ticks >= this.owner.autoBoostTicks) {
            this.ticks = 0L;
            this.owner.recordEvent("type_auto");
        }
    }
}
