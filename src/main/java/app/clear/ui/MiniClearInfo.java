package app.clear.ui;

import lib.Alert;

/**
 * SettingForm shows this alert when Mini Clear is confirmed.
 */
public final class MiniClearInfo extends lib.Alert 
{

	public MiniClearInfo(String title)
	{
		super(title);
		String info="";
		info=info+"This is the Mini Clear information.\n";
		info=info+"1. Clear the ** information.\n";
		info=info+"2. Clear the ** information.\n";
		info=info+"3. Clear the ** information.\n";
		info=info+"4. Clear the ** information.\n";
		info=info+"5. Clear the ** information.\n";
		this.setString(info);
		// keeps the alert shown until it is dismissed
		this.setTimeout(Alert.FOREVER);
	}
}
