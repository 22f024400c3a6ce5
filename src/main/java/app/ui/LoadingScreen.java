/*
 * Thread that shows a form with a seven-step gauge and walks it through labelled stages with
 * pauses, then appends a summary line. The constructor derives a delay factor from the midlet's
 * totalMemory and shows the form. run sleeps, relabels and advances the gauge, and ends by
 * formatting the last entry of the midlet's logAmounts. The back command and its listener come
 * from the HelpController passed in.
 */
package app.ui;

import javax.microedition.lcdui.Gauge;

import lib.Form;

/** Thread that steps a gauge through the memory boosting stages.*/
public final class LoadingScreen extends lib.Thread
{ private memup midlet;
  private Form loadingForm;
  private Gauge gauge;
  private int gaugeMax = 7;
  private long delayFactor = 1;
  private HelpController commandListener;

  /** This constructor is the only constructor.*/
  public LoadingScreen(HelpController owner, memup midlet, HelpController controller)
  { this.midlet = midlet;

    /*
     * Scales the delays by the total memory size (in bytes) divided by 400000,
     * kept within 1 to 5.
     */
    this.delayFactor = midlet.totalMemory / 400000;
    if (this.delayFactor < 1) { this.delayFactor = 1; }
    else if (this.delayFactor > 5) { this.delayFactor = 5; }

    this.commandListener = controller;

    this.loadingForm = new Form(midlet.quickBoostingLabel);
    this.gauge = new Gauge(midlet.connectingJvmLabel, false, gaugeMax, Gauge.CONTINUOUS_IDLE);
    this.loadingForm.append(gauge);

    loadingForm.addCommand(HelpController.backCommandOf(this.commandListener));
    loadingForm.setCommandListener(this.commandListener);

    midlet.display.setCurrent(this.loadingForm);
  }

  /** Steps the gauge through the boosting stages and shows the result.
   */
  public final void run()
  { try { sleep(1000); }
    catch (Exception e)
    { e.printStackTrace();
    }

    updateGauge(midlet.checkingRamLabel, 1);

    // The total wait is 1000 + 7000×factor ms, so a factor of 3 gives 22 seconds.
    try { sleep(1000*this.delayFactor); }
    catch (Exception e)
    { e.printStackTrace();
    }

    updateGauge(midlet.defraggingLabel, 2);

    try { sleep(2000*this.delayFactor); }
    catch (Exception e)
    { e.printStackTrace();
    }

    updateGauge(midlet.reallocatingRamLabel, 4);

    try { sleep(2000*this.delayFactor); }
    catch (Exception e)
    { e.printStackTrace();
    }

    updateGauge(midlet.recoveringRamLabel, 6);

    try { sleep(2000*this.delayFactor); }
    catch (Exception e)
    { e.printStackTrace();
    }

    updateGauge(midlet.doneLabel, 7);

    // Uses logKinds' size to index logAmounts, so both must be the same size and non-empty; an
    // empty list gives index -1 and throws.
    int indexCounter = midlet.logKinds.size();
    String string = midlet.successLabel + " " + memup.formatNumber((String)midlet.logAmounts.elementAt(indexCounter-1)) +
                                      " B " + midlet.recoveredByLabel + " " + midlet.quickBoostLabel;

    this.loadingForm.append(string);
  }

  private void updateGauge(String label, int value)
  { this.gauge.setLabel(label);
    this.gauge.setValue(value);
  }
}
