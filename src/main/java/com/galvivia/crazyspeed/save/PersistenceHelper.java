package com.galvivia.crazyspeed.save;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvivia.crazyspeed.save.model.Tasks;
import com.galvivia.crazyspeed.save.parser.JsonObjectParser;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Local SQLite store: the server's tasks, PK ranks, charge records, and the app version the data
 * was last upgraded to.
 */
public class PersistenceHelper extends SQLiteOpenHelper {
	/** Date of the server's last task list, and of the last one kept. */
	public static Date taskDate;
	public static Date lastTaskDate;
	/** When the tasks were last loaded. */
	public static Date currentDate = new Date();

	private static PersistenceHelper instance;
	private final Context context;
	private List allTasks = new ArrayList();
	private List unreadTasks = new ArrayList();
	private int localRank;

	private PersistenceHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
	}

	public static void init(Context context, String name) {
		instance = new PersistenceHelper(context.getApplicationContext(), name);
	}

	public static PersistenceHelper getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, taskId INTEGER, status TEXT,"
				+ " title TEXT, taskDesc TEXT, rewardDesc TEXT, rewardType TEXT, rewardNum TEXT, num TEXT,"
				+ " startTime TEXT)");
		db.execSQL("CREATE TABLE ranks (pid INTEGER PRIMARY KEY, rank INTEGER)");
		db.execSQL("CREATE TABLE charges (id INTEGER PRIMARY KEY AUTOINCREMENT, amount TEXT,"
				+ " quantity INTEGER, type TEXT, extra TEXT, time INTEGER)");
		db.execSQL("CREATE TABLE meta (key TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String getMeta(String key) {
		try (Cursor c = getReadableDatabase().rawQuery("SELECT value FROM meta WHERE key = ?",
				new String[] { key })) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	private void setMeta(String key, String value) {
		ContentValues v = new ContentValues();
		v.put("key", key);
		v.put("value", value);
		getWritableDatabase().insertWithOnConflict("meta", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The app version code the data was last upgraded to, 0 before the first upgrade. */
	public long getStoredVersion() {
		String v = getMeta("version");
		return v == null ? 0 : Long.parseLong(v);
	}

	/**
	 * Brings data stored by an older version up to this one: the tasks are dropped, to be fetched
	 * again. Does nothing once the stored version is current.
	 */
	public void upgrade(int fromVersion) {
		int current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (fromVersion < current) {
			getWritableDatabase().delete("tasks", null, null);
			setMeta("version", String.valueOf(current));
		}
	}

	private List queryTasks(String where, String... args) {
		List list = new ArrayList();
		try (Cursor c = getReadableDatabase().query("tasks", null, where, args, null, null, "id")) {
			while (c.moveToNext()) {
				JSONObject row = new JSONObject();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.put(c.getColumnName(i), c.getString(i));
				}
				list.add(new JsonObjectParser(Tasks.class, row.toString()).parse());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private static final String[] TEXT_FIELDS = { "title", "taskDesc", "rewardDesc", "rewardType",
			"rewardNum", "num", "startTime" };

	private static ContentValues values(Tasks t) {
		ContentValues v = new ContentValues();
		v.put("taskId", t.getTaskId());
		v.put("status", t.getStatus());
		String[] text = { t.getTitle(), t.getTaskDesc(), t.getRewardDesc(), t.getRewardType(),
				t.getRewardNum(), t.getNum(), t.getStartTime() };
		for (int i = 0; i < TEXT_FIELDS.length; i++) {
			v.put(TEXT_FIELDS[i], text[i]);
		}
		return v;
	}

	public void insertTask(Tasks task) {
		getWritableDatabase().insert("tasks", null, values(task));
	}

	/** Updates the stored task with the same server id. */
	public void updateTask(Tasks task) {
		getWritableDatabase().update("tasks", values(task), "taskId = ?",
				new String[] { String.valueOf(task.getTaskId()) });
	}

	/** id is the local row id. */
	public void setTaskStatus(int id, int status) {
		ContentValues v = new ContentValues();
		v.put("status", String.valueOf(status));
		getWritableDatabase().update("tasks", v, "id = ?", new String[] { String.valueOf(id) });
	}

	public List getTasks() {
		return queryTasks(null);
	}

	/** Tasks whose reward waits to be claimed: status 3 or 3xx. */
	public List getRevengeTasks() {
		return queryTasks("status = '3' OR status GLOB '3[0-9][0-9]'");
	}

	/** Reads the task lists and the player's rank that the getters below return. */
	public void loadTasks() {
		currentDate = new Date();
		allTasks = getTasks();
		unreadTasks = queryTasks("status = '1' OR status = '3' OR status GLOB '3[0-9][0-9]'");
		localRank = getRank(getPlayerId());
	}

	public List getAllTasks() {
		return allTasks;
	}

	/** New tasks and tasks with a reward to claim. */
	public List getUnreadTasks() {
		return unreadTasks;
	}

	public int getLocalRank() {
		return localRank;
	}

	/** The server date of the last task list, "yyyy-MM-dd", or null. */
	public String getLastTaskDate() {
		return lastTaskDate == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(lastTaskDate);
	}

	/** This install's player id, made on first use. */
	public long getPlayerId() {
		String id = getMeta("player_id");
		if (id == null) {
			id = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
			setMeta("player_id", id);
		}
		return Long.parseLong(id);
	}

	public void saveRank(int pid, int rank) {
		ContentValues v = new ContentValues();
		v.put("pid", pid);
		v.put("rank", rank);
		getWritableDatabase().insertWithOnConflict("ranks", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private int getRank(long pid) {
		try (Cursor c = getReadableDatabase().rawQuery("SELECT rank FROM ranks WHERE pid = ?",
				new String[] { String.valueOf(pid) })) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	/** True the first time a weekly reset of this kind runs on the date's day. */
	private boolean firstResetOn(String kind, Date date) {
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
		if (day.equals(getMeta(kind))) {
			return false;
		}
		setMeta(kind, day);
		return true;
	}

	/** Once a day given: drops the tasks started before that day, so the new week's are fetched. */
	public void resetWeeklyTasks(Date date) {
		if (firstResetOn("tasks_reset", date)) {
			getWritableDatabase().delete("tasks", "startTime < ?",
					new String[] { new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) });
		}
	}

	/** Once a day given: drops the saved ranks. */
	public void resetWeeklyRank(Date date) {
		if (firstResetOn("rank_reset", date)) {
			getWritableDatabase().delete("ranks", null, null);
		}
	}

	public void recordCharge(String amount, int quantity, String type, String extra, Date time) {
		ContentValues v = new ContentValues();
		v.put("amount", amount);
		v.put("quantity", quantity);
		v.put("type", type);
		v.put("extra", extra);
		v.put("time", time.getTime());
		getWritableDatabase().insert("charges", null, v);
	}
}
