/*
 * Keeps key/value entries through DualStore, plus a list of unsent report records stored as a
 * serialized Java list in two files. One file is in the app's private files folder and a copy is
 * on external storage. Reads try the private file first, then the external copy, then fall back to
 * an empty list; saves write both, the external one only when storage is mounted. Records match
 * when their toKey strings match, so addRecord raises a count instead of adding a duplicate, and
 * removeRecords subtracts what was sent.
 */
package app.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import app.cache.DualStore;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticsStore extends DualStore {
	/**
	 * One shared instance, created on demand by getInstance.
	 */
	public static StatisticsStore instance;
	public String listFilePath;
	/**
	 * Example: package "com.x" with versionName "1.2" gives
	 * ".../statistics/com.x1.2MyLogStatics_LIST", so each app version has its own copy.
	 */
	public String fallbackFilePath;
	public Context context;
	/**
	 * Only these classes may be deserialized: the list, the records, and the Integer boxes of
	 * their nullable fields, which need their Number superclass.
	 */
	public static final List<String> RECORD_LIST_CLASSES = Arrays.asList(ArrayList.class.getName(),
			StatRecord.class.getName(), Integer.class.getName(), Number.class.getName());

	public StatisticsStore(Context context) {
		super(context, Environment.getExternalStorageDirectory()
				+ "/acmesoft/launcher/.cool/statistics", "Statics",
				".coolsdkStatics.db");

		StringBuilder listFilePathBuilder = new StringBuilder();
		listFilePathBuilder.append(context.getFilesDir().getAbsolutePath());
		listFilePathBuilder.append("/");
		listFilePathBuilder.append("MyLogStatics");
		listFilePathBuilder.append("_LIST");
		listFilePath = listFilePathBuilder.toString();

		try {
			StringBuilder fallbackFilePathBuilder = new StringBuilder();
			fallbackFilePathBuilder.append(Environment.getExternalStorageDirectory());
			fallbackFilePathBuilder.append("/");
			fallbackFilePathBuilder.append("acmesoft");
			fallbackFilePathBuilder.append("/");
			fallbackFilePathBuilder.append("launcher");
			fallbackFilePathBuilder.append("/");
			fallbackFilePathBuilder.append(".cool");
			fallbackFilePathBuilder.append("/");
			fallbackFilePathBuilder.append("statistics");
			fallbackFilePathBuilder.append("/");
			
			PackageInfo thisPkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			fallbackFilePathBuilder.append(thisPkg.packageName);
			fallbackFilePathBuilder.append(thisPkg.versionName);
			
			fallbackFilePathBuilder.append("MyLogStatics"); //suffix
			fallbackFilePathBuilder.append("_LIST");
			fallbackFilePath = fallbackFilePathBuilder.toString();
		} catch (Exception e) {
			// If the package lookup fails, the path leaves out the versionName.
			fallbackFilePath = new StringBuilder()
					.append(Environment.getExternalStorageDirectory())
					.append("/acmesoft/launcher/.cool/statistics/")
					.append(context.getPackageName()).append("MyLogStatics")
					.append("_LIST").toString();
		}
	}

	@SuppressWarnings("unchecked")
	public static List<StatRecord> readList(String filePath) {
		ObjectInputStream objectInputStream = null;
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(filePath);
			objectInputStream = new ObjectInputStream(fileInputStream) {
				// The fallback file lies on shared storage: only a list of records is read back.
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Any other class throws InvalidClassException, which the catch below turns
					// into a null result.
					if (!RECORD_LIST_CLASSES.contains(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "not in a record list");
					}
					return super.resolveClass(desc);
				}
			};
			return (List<StatRecord>) objectInputStream.readObject();
		} catch (Exception e2) {
			// A missing file, a rejected class and corrupt data all give null, and callers cannot
			// tell these apart.
			return null;
		} finally {
			try {
				if (objectInputStream != null) {
					objectInputStream.close();
				}
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public static void writeList(String filePath, List<StatRecord> list) {
		ObjectOutputStream objectOutputStream = null;
		try {
			// Replaces the whole file each time rather than appending.
			objectOutputStream = new ObjectOutputStream(new FileOutputStream(filePath));
			objectOutputStream.writeObject(list);
			objectOutputStream.flush();
		} catch (Exception e) {

		} finally {
			try {
				objectOutputStream.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Never returns null; the caller gets an empty list when neither file can be read.
	 */
	public List<StatRecord> loadRecords(Context context) {
		List<StatRecord> statRecordlist = readList(listFilePath);

		if (statRecordlist == null) {
			//try to load from backup location
			statRecordlist = readList(fallbackFilePath);
		}

		if (statRecordlist == null) {
			statRecordlist = new ArrayList<StatRecord>();
		}

		return statRecordlist;
	}

	public void saveRecords(List<StatRecord> records) {
		writeList(listFilePath, records);
		if (isExternalMounted()) {
			writeList(fallbackFilePath, records);
		}
	}

	/**
	 * Synchronized because it loads, changes and saves the whole list. Example: adding an equal
	 * record twice leaves one entry with count 2.
	 */
	public synchronized void addRecord(StatRecord record) {
		List<StatRecord> records = loadRecords(context);
		int index = records.indexOf(record);

		if (index != -1) {
			// exist log, add one
			records.get(index).count++;
		} else {
			// no log, add one
			records.add(record);
		}
		saveRecords(records);
	}

	/**
	 * Subtracts the counts that were sent. Example: stored count 3 and sent count 2 leave 1; an
	 * entry is removed only when its count reaches exactly 0.
	 */
	public synchronized void removeRecords(List<StatRecord> recordsToDelete) {
		List<StatRecord> records = loadRecords(context);
		for (StatRecord recordToDelete : recordsToDelete) {
			int index = records.indexOf(recordToDelete);
			
			if (index != -1) {
				StatRecord storedRecord = records.get(index);
				storedRecord.count -= recordToDelete.count;
				if (storedRecord.count == 0) {
					records.remove(index);
				}
			}
		}
		saveRecords(records);
	}
	
	/**
	 * Later calls return the first instance and ignore their context.
	 */
	public static StatisticsStore getInstance(Context context) {
		synchronized (StatisticsStore.class) {
			if (instance == null) {
				instance = new StatisticsStore(context);
			}
		}
		return instance;
	}

	public static class StatRecord implements Serializable {
		public String action;
		public int code;
		public String label;
		public Integer extraCode; //h17
		public int value1;
		public int value2;
		public int value3;
		public String text;
		public Integer extra;
		public int count;

		public StatRecord() {
			// A new record stands for one event.
			this.count = 1;
		}

		public StatRecord(String action, int code, String label,
				Integer extraCode, int value1, int value2, int value3,
				String text, Integer extra) {

			this.count = 1;
			this.action = action;
			this.code = code;
			this.label = label;
			this.extraCode = extraCode;
			this.value1 = value1;
			this.value2 = value2;
			this.value3 = value3;
			this.text = text;
			this.extra = extra;
			
		}
		
		/**
		 * Joins the fields with no separator. extra counts only for action "3102", so for other
		 * actions, records that differ only in extra merge into one.
		 */
		public String toKey() {
			StringBuilder keyBuilder = new StringBuilder();
			keyBuilder.append(this.action);
			keyBuilder.append(this.code);
			keyBuilder.append(this.label);
			keyBuilder.append(this.extraCode);
			keyBuilder.append(this.value1);
			keyBuilder.append(this.value2);
			keyBuilder.append(this.value3);
			keyBuilder.append(this.text);
			if ("3102".equals(this.action)) { //只在3102下增加extra
				keyBuilder.append(this.extra);
			}
			return keyBuilder.toString();
		}

		@Override
		public boolean equals(Object o) {
			StatRecord record = (StatRecord)o;
			return this.toKey().equals(record.toKey());
		}
	}
}
