package app.ui;

/** Holds the URL, path and name of a resource.*/
public final class ResourceLocator
{ /*
   * Fields
   */
  private String url;
  private String path;
  private String name;

  /**
   * The fourth argument is not stored.
   */
  public ResourceLocator(String url, String path, String name, String throwable)
  { this.url = url;
    this.path  = path;
    this.name = name;
  }

  /**
   * Fields are joined without separators, e.g. "URL: aPATH: bNAME: c".
   */
  public final String toString()
  { return "URL: " + this.url + "PATH: " + this.path + "NAME: " + this.name;
  }
}
