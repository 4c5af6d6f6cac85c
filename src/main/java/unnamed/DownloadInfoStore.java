/*
 * Opens the writable download database in the constructor and loads every row of table_download
 * into an in-memory map. Constructing it therefore does database I/O on the calling thread, and
 * the map shows only the rows present at that time.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

/**
 *下载信息存取
 */
public class DownloadInfoStore {

	private SQLiteDatabase database;

	/**
	 * Keyed by the hash code of the download id string. Two ids with equal hash codes share a
	 * slot, and the row read later replaces the earlier one.
	 */
	private final SparseArray<DownloadEntity> entities = new SparseArray<>();

	public DownloadInfoStore(Context context) {
		DownloadDbHelper downloadDbHelper = new DownloadDbHelper(context);
		database = downloadDbHelper.getWritableDatabase();
		loadAll();
	}
	private void loadAll(){
		DownloadEntity entity = null;
		long begin = System.currentTimeMillis();
		Cursor cursor = database.rawQuery("SELECT * FROM table_download", null);
		try {
			while (cursor.moveToNext()) {
				entity = new DownloadEntity();
				// Columns are looked up by name, so their order in the table does not matter.
				entity.setDownloadId(cursor.getString(cursor.getColumnIndex("DOWNLOAD_ID")));
				entity.setTotalSize(cursor.getLong(cursor.getColumnIndex("TOTAL_SIZE")));
				entity.setCompletedSize(cursor.getLong(cursor.getColumnIndex("COMPLETED_SIZE")));
				entity.setSaveDirPath(cursor.getString(cursor.getColumnIndex("SAVE_DIR_PATH")));
				entity.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
				entity.setFileName(cursor.getString(cursor.getColumnIndex("FILE_NAME")));
				entity.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("DOWNLOAD_STATUS")));
				entities.put(entity.getDownloadId().hashCode(), entity);
			}
		} finally {
			// Runs even when reading a row throws, so the cursor is always closed, and it logs the
			// elapsed milliseconds.
			cursor.close();
			long elapsed = System.currentTimeMillis()-begin;
			Log.i("DownloadInfoDao", String.format("检索时间为：%d 毫秒",elapsed));
		}
	}
}
