/*
 * Reads and writes single values in named private SharedPreferences files through a static context
 * that init must set first. put chooses the editor call by the value's runtime type, and get
 * chooses the reader by the default's type. A value must therefore be read back with a default of
 * the type it was written with, or SharedPreferences throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpConfigManager {

	public static final String TAG = "gs";

	private static final Object lock = new Object();
	private static Context appContext = null;

	public static void init(Context context) {
		appContext = context;
		FileLogger.logInfo(TAG, "%s", "SpConfigManager 初始化完成！");
	}

	/**
	 * Serialised on lock, so one edit is handed to the editor before the next starts. Types other
	 * than the five listed are stored as their toString text, and a null obj reaches that branch
	 * and throws NullPointerException.
	 */
	public static void put(String fileName, String key, Object obj) {
		synchronized (lock) {
			if (appContext == null) {
				FileLogger.logError(TAG, "%s", "请先初始化SpConfigManager");
				return;
			}
			SharedPreferences sp = appContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE);

			Editor editor = sp.edit();
			if (obj instanceof String) {
				editor.putString(key, (String) obj);
			} else if (obj instanceof Integer) {
				editor.putInt(key, (Integer) obj);
			} else if (obj instanceof Boolean) {
				editor.putBoolean(key, (Boolean) obj);
			} else if (obj instanceof Float) {
				editor.putFloat(key, (Float) obj);
			} else if (obj instanceof Long) {
				editor.putLong(key, (Long) obj);
			} else {
				editor.putString(key, obj.toString());
			}

			EditorCompat.apply(editor);
		}
	}

	/**
	 * Not locked. It returns null when the default is null or not a String, Integer, Boolean,
	 * Float or Long; for example, a Double default gives null.
	 */
	public static Object get(String fileName, String key, Object defaultObj) {
		if (appContext == null) {
			FileLogger.logError(TAG, "%s", "请先初始化SpConfigManager");
			return defaultObj;
		}

		SharedPreferences sp = appContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);

		if (defaultObj instanceof String) {
			return sp.getString(key, (String) defaultObj);
		} else if (defaultObj instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObj);
		} else if (defaultObj instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObj);
		} else if (defaultObj instanceof Float) {
			return sp.getFloat(key, (Float) defaultObj);
		} else if (defaultObj instanceof Long) {
			return sp.getLong(key, (Long) defaultObj);
		}
		return null;
	}

	static class EditorCompat {
		/**
		 * Looks up Editor.apply once through reflection when this nested class loads; apply writes
		 * asynchronously, while commit writes synchronously.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				return Editor.class.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// fall through
			}
			return null;
		}

		/**
		 * Any reflection failure falls through to commit, so the edit is still saved
		 * synchronously.
		 */
		public static void apply(Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException unused) {
				// fall through
			} catch (IllegalAccessException unused) {
				// fall through
			} catch (InvocationTargetException unused) {
				// fall through
			}
			editor.commit();
		}
	}

}
