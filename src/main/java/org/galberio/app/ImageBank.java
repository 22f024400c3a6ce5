package org.galberio.app;

import app.ui.FileSystemUtil;
import app.ui.Logger;
import app.ui.Static;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Banco das imagens do menu, recortadas da folha "/p.png".
 */
public final class ImageBank
{
	public static Logger logger;

	//Imagens do MenuGUIs
	public static Image sheet;
    public static Image menuItem1;
    public static Image menuItem2;
    public static Image menuItem3;
    public static Image menuItem4;
    public static Image menuItem5;
    public static Image menuCursor;

    public static Vector cache;



	// construtor estático da classe
	static 
	{
		Static.regClass(19);
		cinitclone();
	}

	/**
	 * This runs from the static block. If "/p.png" fails to load, the app ends at class load.
	 */
	public static void cinitclone()
	{
		logger = Logger.forTag("MenuImages");
		try {
			sheet = Image.createImage("/p.png");
			Image.createImage(sheet,0,152,220,60,0);
		} 
		catch (IOException ie) 
		{
			logger.info(ie, "读取图片文件错误");
			//退出程序
			System.exit(0);
		}
	}
	
    /**
     * Needs sheet from the static block. Each region must lie inside the sheet, or createImage
     * throws IllegalArgumentException. Items are 120x22 and the cursor is 15x9.
     */
    public static final void loadButtons()
    {
    	menuItem1 = Image.createImage(sheet,6,3,120,22,0);
    	menuItem2 = Image.createImage(sheet,6,32,120,22,0);
    	menuItem3 = Image.createImage(sheet,5,56,120,22,0);
    	menuItem4 = Image.createImage(sheet,179,31,120,22,0);
    	menuItem5 = Image.createImage(sheet,179,4,120,22,0);
    	menuCursor = Image.createImage(sheet,178,57,15,9,0);
    }

    /**
     * The cache is created once. The root listing is added only on the first call, and later calls
     * leave it unchanged.
     */
    public static void ensureCache()
    {
        if (cache == null) {
        	cache = new Vector();
            cache.addElement(FileSystemUtil.listRoots());
        }
    }

  
}
