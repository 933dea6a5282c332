/*
 * Wraps one MIDP record store named Big2RMS2, in which each record holds a single UTF string. The
 * constructor opens the store, creating it if needed, and seeds an empty store with 17 default
 * records, so a fresh store gives them IDs 1 to 17. readAllRecords, readRecord and writeRecord
 * then address records by those IDs. closeStore and openStore close and reopen the same store, and
 * every failure is swallowed, leaving default or null results.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * 
 * 儲存類別。
 */
public final class RmsStore {
	// record store that records all relevant information
    private RecordStore recordStore = null;
    // enumeration of all records present
    private RecordEnumeration recordEnumerator = null;

    public RmsStore() {
        try {
        	// initialize record store and enumerator
            recordStore = RecordStore.openRecordStore("Big2RMS2", true);
            recordEnumerator = recordStore.enumerateRecords(null, null, true);

            // Seeding happens only when the store has no records, so saved values survive later
            // runs; the order of these calls fixes which ID each value lives at.
            if (!recordEnumerator.hasNextElement()) {
            	// Add initial values to RMS (17 records in total)
                addRecord("ExampleStudio");
                addRecord("ExampleStudio");
                addRecord("ExampleStudio");
                addRecord("000");
                addRecord("000");
                addRecord("000");
                addRecord("100");
                addRecord("100");
                addRecord("100");
                addRecord("100");
                addRecord("1");
                addRecord("0");
                addRecord("1000");
                addRecord("00000");
                addRecord("01");
                addRecord("0");
                addRecord("0");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 去取所有記錄，返回一個字串陣列
     * Get all records. Return a string array
     */
	public final String[] readAllRecords() {
        int count = 0;
        String[] records = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        try {
        	// The enumeration only counts records. Each pass reads record ID count+1, so
        	// records[0] holds ID 1 and records[1] holds ID 2, which relies on IDs starting at 1
        	// with no gaps.
        	RecordEnumeration recordEnumerator = recordStore.enumerateRecords(null, null, true);
        	while (recordEnumerator.hasNextElement()) {
        		recordEnumerator.nextRecord();
            	byte[] one = recordStore.getRecord(count + 1);
            	ByteArrayInputStream is = new ByteArrayInputStream(one);
            	DataInputStream dis = new DataInputStream(is);
            	// readUTF reverses the length-prefixed encoding written by writeUTF in addRecord
            	// and writeRecord.
            	records[count] = dis.readUTF();
            	count++;
        	}
        } catch (Exception e) {
        }
        // Any failure ends the loop early, and slots not yet reached keep the empty string.
        return records;
    }

	/**
	 * 讀取第17筆記錄（參數未使用）
	 */
    public final String readRecord(int recID) {
        String s = null;
        try {
            byte[] one = recordStore.getRecord(17);
            ByteArrayInputStream is = new ByteArrayInputStream(one);
            DataInputStream dis = new DataInputStream(is);
            s = dis.readUTF();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (InvalidRecordIDException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        // Returns null if any step of the read failed.
        return s;
    }

    /**
     * 更新記錄
     * Update a record
     */
    public final void writeRecord(String recordStr, int recID) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeUTF(recordStr);
            byte[] newRecord = os.toByteArray();
            // setRecord replaces only an existing ID; an ID that was never added throws, and the
            // exception is ignored.
            recordStore.setRecord(recID, newRecord, 0, newRecord.length);
            os.close();
            dos.flush();
        } catch (Exception e) {

        }
    }

    /**
     * 添加記錄
     */
    private void addRecord(String recordStr) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeUTF(recordStr);
            byte[] buf = os.toByteArray();
            recordStore.addRecord(buf, 0, buf.length);
            os.close();
            dos.flush();
        } catch (Exception e) {
        }
    }

    /**
     * 關閉儲存空間
     * close the record store
     */
    public final void closeStore() {
        try {
            // Record stores count opens, so the store is only really closed once closes match
            // opens, including the open in the constructor.
            recordStore.closeRecordStore();
        } catch (Exception e) {

        }
    }
    
    /**
     * 打開儲存空間
     * open the record store
     */
    public final void openStore() {
        try {
            recordStore = RecordStore.openRecordStore("Big2RMS2", true);
        }
        catch (Exception e) {

        }
    }
}
