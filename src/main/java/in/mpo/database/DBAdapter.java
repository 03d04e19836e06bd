/*
 * Wraps one private SQLite database of the app, opened or created by name. open() must run before
 * ExecuteQuery or close, because both use the handle that open() stores.
 */
package in.mpo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's local SQLite database of the given name and runs queries on it.
 */
public class DBAdapter {
	private final Context context;
	private final String dbName;
	private SQLiteDatabase db;

	public DBAdapter(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public DBAdapter open() {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		return this;
	}

	public Cursor ExecuteQuery(String query) {
		return db.rawQuery(query, null);
	}

	public void close() {
		db.close();
	}
}
