/*
 * Runs an activation on its own thread. The constructor builds a form with a six-step gauge and a
 * status item and shows it at once. run then opens an HTTP connection to the given URL and moves
 * the gauge and status text according to the response. A non-OK code gives a warning text, and an
 * OK code whose "rc" header is not "S" gives the midlet's invalid-registration message. An "S"
 * empties the midlet's use-time record store, saves a boot count and removes the first screen's
 * prefs command; each outcome adds the handler's back command to the form.
 */
package app.ui;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import lib.Form;

/** The Activation class constructs a thread that performs the activation. */
public final class ActivationTask extends lib.Thread
{ 
  private memup midlet;
  private Form activationForm;
  private Gauge gauge;
  /**
   * The label starts as "Initializing.." and updateStatus replaces it, while the text carries the
   * final message or reason.
   */
  private StringItem statusItem = new StringItem("Initializing..", "", Item.PLAIN);
  private String serverUrl;
  private MenuCommandHandler commandHandler;
  /**
   * Gauge range is 0..6, and updateStatus moves it to 2, 4 and 6, so 6 marks every final outcome.
   */
  private int gaugeMax = 6;
  private boolean finished = false;

  /** Constructs an ActivationTask. */
  public ActivationTask(MenuCommandHandler invoker, memup midlet, String url, MenuCommandHandler mf3options)
  { this.midlet = midlet;
    this.serverUrl = url;
    this.commandHandler = mf3options;

    this.activationForm = new Form("Activation");
    // CONTINUOUS_IDLE is the constant 0, so this non-interactive bar starts empty.
    this.gauge = new Gauge("", false, gaugeMax, Gauge.CONTINUOUS_IDLE);
    this.activationForm.append(gauge);
    this.activationForm.append(statusItem);

    // The handler receives this form's back command, and its commandAction picks the screen from
    // its own screenMode.
    this.activationForm.setCommandListener(this.commandHandler);
    midlet.display.setCurrent(this.activationForm);
  }

  /**
   * Performs the activation against the server and reports its progress.
   */
  public final void run()
  { HttpConnection conn = null;
    String failMessage = "Fail to get connected with server.";
    String reportMessage = failMessage;
    String cause = "The operation breaks up with an unexpected interruption: ";
    // rc stays -1 when opening the connection or reading the code throws, so the catch then
    // reports "Error Code: -1".
    int rc = -1;

    try
    { // Make an HTTP connection and read the response code from server.
      conn = (HttpConnection)Connector.open(this.serverUrl);
      rc = conn.getResponseCode();
      // These header lookups discard their results; the "rc" header is read again in the OK
      // branch.
      conn.getHeaderField("rc");
      conn.getHeaderField("re");
      conn.getHeaderField(5);
      conn.getHeaderField(6);

      sleep(2000);
      if(updateStatus("Connecting to server..", 2)) { return; }

      // If the server did not answer OK, report the failure.
      if (rc != HttpConnection.HTTP_OK)
      { sleep(2000);
        if(updateStatus("Retry connecting..", 4)) { return; }

        // Redirect codes and several 5xx codes share the server-error text and 404 gets its own
        // text. Any other code, for example 403, keeps the generic connection failure text.
        switch (rc)
        { case HttpConnection.HTTP_MOVED_PERM:
          case HttpConnection.HTTP_MOVED_TEMP:
          case HttpConnection.HTTP_SEE_OTHER:
          case HttpConnection.HTTP_INTERNAL_ERROR:
          case HttpConnection.HTTP_NOT_IMPLEMENTED:
          case HttpConnection.HTTP_BAD_GATEWAY:
          case HttpConnection.HTTP_GATEWAY_TIMEOUT:
          case HttpConnection.HTTP_VERSION:
            reportMessage = "WARNING: Server error status [" + Integer.toString(rc) + "] ";
            break;

          case HttpConnection.HTTP_NOT_FOUND:
            reportMessage = "WARNING: URL NOT FOUND [" + Integer.toString(rc) + "] ";
            break;

          default:
            reportMessage = failMessage;
            break;
        }
        sleep(2000);
        updateStatus("Failed.", 6);
        statusItem.setText(reportMessage);
        this.activationForm.addCommand(commandHandler.backCommand);
      }
      else
      { String state = null;
        state = conn.getHeaderField("rc");
        // A missing header (null) counts as a failed activation, and the null test comes first so
        // equals is never called on null.
        if (state == null || !state.equals("S"))
        { sleep(2000);
          if(updateStatus("Activating..", 4)) { return; }
          sleep(2000);
          updateStatus("Failed.", 6);

          statusItem.setText(this.midlet.invalidRegMessage);
          this.activationForm.addCommand(commandHandler.backCommand);
        }
        else
        { sleep(2000);
          if(updateStatus("Activating..", 4)) { return; }

          // Deleting and then reopening with create gives an empty use-time store. deleteStore
          // ignores a missing store, and openStore leaves the field null if it fails.
          deleteStore(this.midlet.useTimeStoreName);
          this.midlet.useTimeStore = openStore(this.midlet.useTimeStoreName);

          String numString = Integer.toString(1000);
          this.midlet.saveBootCount(numString);
          this.midlet.firstScreen.removeCommand(this.midlet.firstScreen.prefsCommand);
          sleep(2000);
          updateStatus("Done!", 6);

          this.statusItem.setText(this.midlet.thanksMessage);
          this.activationForm.addCommand(this.commandHandler.backCommand);
          // Sets the handler's screenMode to 1, so the next command other than exit returns to the
          // first screen; the int argument is not read.
          this.commandHandler.selectDefaultScreen(this.commandHandler, 1);
        }
      }
    }
    catch (Exception e)
    { reportMessage = cause + e.toString() + "Error Code: "+ Integer.toString(rc);
      updateStatus("Failed.", 6);
      statusItem.setText(reportMessage);
      this.activationForm.addCommand(commandHandler.backCommand);
    }
    finally
    { try
      { if (conn != null) conn.close();
      }
      catch (Exception e)
      { updateStatus("Failed.", 6);
        statusItem.setText(failMessage);
        this.activationForm.addCommand(commandHandler.backCommand);
      }
    }
  }

  /**
   * Updates the gauge and the status label.
   *
   * @param status the status label.
   *
   * @param value the gauge value.
   *
   * @return always false.
   */

  private boolean updateStatus(String status, int value)
  { gauge.setValue(value);
    statusItem.setLabel(status);

    return false;
  }

  /** Opens the record store, creating it when missing; returns null on failure. */
  private static RecordStore openStore(String name)
  { try
    { return RecordStore.openRecordStore(name, true);
    }
    catch (Exception e)
    { return null;
    }
  }

  /** Deletes the record store, ignoring any failure. */
  private static void deleteStore(String name)
  { try
    { RecordStore.deleteRecordStore(name);
    }
    catch (Exception e)
    {
    }
  }
}
