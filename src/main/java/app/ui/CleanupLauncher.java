/*
 * Each startCleanup call starts a new DirectoryCleaner thread.
 */
package app.ui;

public final class CleanupLauncher {

  public CleanupLauncher() {
  }

  public final void startCleanup() {
	    DirectoryCleaner directoryCleaner = new DirectoryCleaner(this);
	    directoryCleaner.start();
  }
}
