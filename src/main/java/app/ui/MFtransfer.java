/*
 * MIDlet that lists the strings stored in the "MFSymbolList" record store. Each startApp clears
 * the list, opens the store (creating it if missing), reads one UTF string from each record into
 * the list, closes the store and shows the list. An empty store shows a placeholder entry, and any
 * read error is shown as an entry.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import lib.Display;
import lib.List;
import lib.MIDlet;

/**
 * 从记录库读取分类名称，并以列表显示。
 */
public class MFtransfer extends MIDlet {
    private Display  display;

    private String   recordStoreName = "MFSymbolList";

    private RecordStore recordStore;
    /**
     * 列表的对象。
     */
    private List categoryList;

    /**
     * 构造函数。
     */
    public MFtransfer() {
        display = Display.getDisplay(this);
        categoryList = new List("Category List", List.IMPLICIT);
    }
    
    protected void startApp(){
    	// on resume the list is read again, not added to
    	categoryList.deleteAll();
    	 // 打开记录库.
        recordStore = openRecordStore(recordStoreName);
        try {
            // With no filter or comparator the record order is not defined, and false means the
            // enumeration does not track later changes.
            RecordEnumeration re = recordStore.enumerateRecords(null, null,
                    false);
            ByteArrayInputStream bais = null;
            DataInputStream dis = null;
            // 判断是否有记录.
            if (re.numRecords() >= 1) {
                // Makes numRecords passes of nextRecord, and readUTF needs each record to start
                // with a two-byte length followed by modified UTF-8.
                for (int i = 1; i <= re.numRecords(); i++) {
                    bais = new ByteArrayInputStream(re.nextRecord());
                    dis = new DataInputStream(bais);
                    String symbol = dis.readUTF();
                    categoryList.append(symbol, null);
                    // 数据流重置.
                    bais.reset();
                }
                // 释放数据流.
                bais.close();
                dis.close();

            } else {
                categoryList.append("no database found", null);

            }
            // 释放记录列.
            re.destroy();
        } catch (Exception e) {
            // If openRecordStore failed, the store is null and the resulting NullPointerException
            // text appears as an entry.
            categoryList.append(e.toString(), null);
        } finally {
            // 关闭记录库.
            closeRecordStore(recordStore);
        }
    	// The list is shown whether reading succeeded or failed.
    	display.setCurrent(categoryList);
    }
    
    protected void pauseApp(){
    	
    }
    
    protected void destroyApp(boolean unconditional){
    	
    }

    /**
     * 打开记录库，若记录库不存在则创建之。
     * 
     * @param recordStoreName
     *            记录库名称。
     * @return 返回所打开的记录库，如果打开失败则返回 null.
     */
    private static RecordStore openRecordStore(String recordStoreName) {
        RecordStore recordStore = null;

        try {
            // true creates a missing store, so a first run shows the "no database found"
            // placeholder.
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
        } catch (Exception e) {
        }
        return recordStore;
    }

    /**
     * 关闭记录库。
     * 
     * @param recordStore
     *            要关闭的记录库。
     */
    private static void closeRecordStore(RecordStore recordStore) {
        try {
            // Closing a null store throws, and that exception is ignored here.
            recordStore.closeRecordStore();
        } catch (Exception e) {
        }
    }    

}
