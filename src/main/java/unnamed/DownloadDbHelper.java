/*
 * SQLite helper for "file_download.db" at schema version 1. onCreate builds the single download
 * table when the file is first created. onUpgrade is empty, so raising the version changes no
 * schema.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {


	public DownloadDbHelper(Context context) {
		super(context, "file_download.db", null, 1);
	}

	public void createTable(SQLiteDatabase db, String tableName, boolean ifNotExists) {
		String ifNotExistsSQL = ifNotExists ? "IF NOT EXISTS " : "";
		// DOWNLOAD_ID is the text primary key. With ifNotExists the statement skips an existing
		// table; without it, creating a table that already exists throws.
		String sql = "CREATE TABLE " + ifNotExistsSQL + tableName + "(DOWNLOAD_ID TEXT PRIMARY KEY NOT NULL ,TOTAL_SIZE INTEGER,COMPLETED_SIZE INTEGER,URL TEXT,SAVE_DIR_PATH TEXT,FILE_NAME TEXT,DOWNLOAD_STATUS INTEGER);";
		db.execSQL(sql);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		createTable(sqLiteDatabase, "table_download", false);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
