package app.ui;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import lib.Display;

public final class ClockBar extends Panel implements Runnable {
    public static int hours;
    public static int minutes;
    public static int seconds;
    public static String timeText;
    private DateStamp clock;
    private Display display;
    private Displayable current;
    private String hourText;
    private String minuteText;
    private String secondText;

    static {
        Static.regClass(21);
        cinitclone();
    }

    public ClockBar(Display display) {
        super(SplashCanvas.screenWidth - 45, 0, 45, 20);
        Logger.forTag("TimerPart");
        this.clock = new DateStamp();
        hours = this.clock.hour;
        minutes = this.clock.minute;
        seconds = this.clock.second;
        timeText = new StringBuffer(String.valueOf(hours)).append(":").append(minutes).append(":").append(seconds).toString();
        Scheduler.getInstance().schedule(this, 1000L);
        this.display = display;
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.drawString(timeText, this.bounds[0], this.bounds[1], Graphics.TOP | Graphics.LEFT);
    }

    public final void handleKey(int keyCode) {
    }

    public final void run() {
        if (++seconds == 60) {
            seconds = 0;
            minutes++;
        }
        if (minutes == 60) {
            minutes = 0;
            hours++;
        }
        if (hours == 24 && minutes == 0) {
            hours = 0;
        }

        this.hourText = hours < 10 ? new StringBuffer("0").append(hours).toString() : new StringBuffer(String.valueOf(hours)).toString();
        this.minuteText = minutes < 10 ? new StringBuffer("0").append(minutes).toString() : new StringBuffer(String.valueOf(minutes)).toString();
        this.secondText = seconds < 10 ? new StringBuffer("0").append(seconds).toString() : new StringBuffer(String.valueOf(seconds)).toString();
        timeText = new StringBuffer(String.valueOf(this.hourText)).append(":").append(this.minuteText).append(":").append(this.secondText).toString();
        // Ask the visible screen to redraw with the new time
        if (this.display != null) {
            this.current = this.display.getCurrent();
            if (this.current instanceof BaseCanvas) {
                ((BaseCanvas)this.current).refresh();
            }
        }

    }

    public static void cinitclone() {
    }
}
