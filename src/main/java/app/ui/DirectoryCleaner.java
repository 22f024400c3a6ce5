/*
 * Background thread that deletes the entries of the first GarbageClear.mode directory URLs in
 * GarbageClear.dirUrls. It reports progress through GarbageClear's static fields: detailLine1 and
 * detailLine2 as text, status as the current entry, and savedBytes and deletedFiles as running
 * totals.
 */
package app.ui;

import app.clear.ui.GarbageClear;

import java.util.Enumeration;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import lib.List;

public final class DirectoryCleaner extends lib.Thread  {
	private CleanupLauncher starter;

	  /**
	   * Creates the cleaner thread for the given launcher.
	   */
	  DirectoryCleaner(CleanupLauncher starter) {
	    this.starter = starter;    
	  }

	  /**
	   * Deletes the files found in each listed directory.
	   */
	  public final void run()
	  { try {
		  FileConnection fc = null;
		  Connection fcon = null;
		  Enumeration fileNames= null;
		String fileName  = null;
		System.out.println("dircount =" + GarbageClear.mode);
		// Starts with "*" and the count, then gets each URL appended; with mode 2 it becomes "*2"
		// followed by both URLs.
		GarbageClear.detailLine1 = "*" + GarbageClear.mode;
		for (int j= 0; j<GarbageClear.mode; j++)
		{
			System.out.println("every is " + GarbageClear.dirUrls[j]);
			GarbageClear.detailLine1 = GarbageClear.detailLine1 + GarbageClear.dirUrls[j];
			if (GarbageClear.dirUrls[j] != "")
			{
				try {
					fc = (FileConnection)Connector.open(GarbageClear.dirUrls[j], Connector.READ);
			        fcon = fc;
			        if(fc.exists())
			        {
			          GarbageClear.detailLine2 = " --is dir";
			        System.out.println("exist this dir");
			        boolean isDirectory = fc.isDirectory();
			        // A URL that is not a directory is skipped, and the finally block still closes
			        // its connection.
			        if(!isDirectory)
			        { continue;}

			        List fileList = new List("list",List.IMPLICIT);
			        fileNames = fc.list();
			        while(fileNames.hasMoreElements())
			        	{
			        		fileName = fileNames.nextElement().toString();
							fileList.append(fileName,null);
			        	  	System.out.println(fileName);
			        	  	new StringBuffer(" delete ").append(fileName).append("\n").toString();
			        	  	// The child URL is built by plain concatenation, so a directory URL
			        	  	// needs a trailing separator to form a valid child path.
			        	  	String dirnamewithfilename = GarbageClear.dirUrls[j] + fileName;
			        	  	FileConnection file = null;
			        	  	try {
			        	  		file = (FileConnection)Connector.open(dirnamewithfilename, Connector.READ_WRITE);
			        	  		if (file.exists())
			        	  		{
			        	  			// The size is read before delete, and the totals grow only for
			        	  			// entries that existed and were deleted without an exception.
			        	  			long filesize = file.fileSize();
			        	  			file.delete();
			        	  			GarbageClear.savedBytes += filesize;
			        	  			GarbageClear.deletedFiles++;
			        	  			System.out.println(GarbageClear.deletedFiles);
			        	  			System.out.println("filesize is " + filesize);
			        	  			System.out.println("GarbageClear.instance.savefilesize is " + GarbageClear.savedBytes);
			        	  		}
			        	  	}
			              catch(Exception error)
			              {
			                System.out.println("deleteFileErr:"+error.toString());

			              }
			              finally
			              {
			                // A failed delete is logged, the entry's connection is closed, and the
			                // loop moves on to the next entry.
			                if (file != null) file.close();
			              }
			        	  // status names the last entry handled and is cleared once the directory
			        	  // is done.
			        	  GarbageClear.status = new StringBuffer(" delete ").append(GarbageClear.dirUrls[j]).append(fileName).append("\n").toString();

			        	}

			        GarbageClear.status  ="";

			        }
			        else
			        {
			        	GarbageClear.detailLine2 = " isn't dir";
			        }

				}

				catch (Exception e)
				{
					GarbageClear.detailLine2 = "open dir error";
				}
				finally
				{
					// fcon is reset so that a later iteration that fails before opening does not
					// close the old connection again.
					if (fcon != null) fcon.close();
					fcon = null;
				}
			}

		}

	  }

	  catch(Exception e)
	  {
		  // Any exception that reaches here, such as dirUrls being null, ends the whole run.
		  System.out.println("get file error!!!!!!");

	  }
	  }

	}
