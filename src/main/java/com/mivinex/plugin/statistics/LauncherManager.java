/*
 * Caches files downloaded from URLs in a folder on external storage, naming each file by the MD5
 * code of its URL. The singleton resolves the folder once when it is constructed. downloadLauncher
 * fetches a file on a background pool thread, and getLauncher looks up the same name to return a
 * local path. If storage is not mounted, the folder is null and both methods do nothing.
 */
package com.mivinex.plugin.statistics;

import android.os.Environment;
import android.text.TextUtils;

import com.mivinex.plugin.statistics.common.MD5Utility;
import com.mivinex.plugin.statistics.common.StatisticsThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class LauncherManager {

	private static final String DIR = "/mivinex/launcher/";

	private File mDir;

	private static LauncherManager mInstance;

	private static final String TAG = "LauncherManager";

	private static final int IO_BUFFER_SIZE = 8 * 1024;

	private LauncherManager() {
		// The folder is resolved only once, so if storage was unmounted at that moment, mDir stays
		// null for the life of the instance.
		mDir = getFolder();
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized LauncherManager getInstance() {
		if (mInstance == null) {
			mInstance = new LauncherManager();
		}
		return mInstance;
	}
	
	private File getFolder() {
		File cacheFolder = null;
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			cacheFolder = new File(Environment.getExternalStorageDirectory(),
					DIR);
			// The result of mkdirs is ignored; the exists check below decides whether the folder
			// is usable.
			cacheFolder.mkdirs();
			if (!cacheFolder.exists()) {
				cacheFolder = null;
			} else {
				// A .nomedia file makes the Android media scanner skip this folder; failure to
				// create it is only logged.
				File nofile = new File(cacheFolder, ".nomedia");
				if (!nofile.exists()) {
					try {
						nofile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return cacheFolder;
	}	

	public void downloadLauncher(final String url) {
		if (!TextUtils.isEmpty(url) && mDir != null) {
			StatisticsThreadPool.add(new Runnable() {

				@Override
				public void run() {
					HttpURLConnection urlConnection = null;
					BufferedInputStream in = null;
					BufferedOutputStream out = null;
					try {
						urlConnection = (HttpURLConnection) new URL(url)
								.openConnection();
						// getContentLength returns -1 when the server sends no length, so the size
						// check below never matches and the file is fetched again.
						int contentLength = urlConnection.getContentLength();
						File file = new File(mDir,
								MD5Utility.generateMd5Code(url));
						// an existing file of the same size is treated as already downloaded
						if (file.exists() && file.length() == contentLength) {
							return;
						}
						if (file.exists()) {
							file.delete();
						}
						in = new BufferedInputStream(
								urlConnection.getInputStream(), IO_BUFFER_SIZE);
						out = new BufferedOutputStream(new FileOutputStream(
								file), IO_BUFFER_SIZE);
						int e = 0;
						byte[] data = new byte[IO_BUFFER_SIZE];
						// Copies in 8 KB chunks until read returns -1 at end of stream.
						while ((e = in.read(data)) != -1) {
							out.write(data, 0, e);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Each close has its own try, so a failure closing the input still lets
						// the output close and the connection disconnect.
						try {
							if (in != null) {
								in.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							if (out != null) {
								out.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (urlConnection != null) {
							urlConnection.disconnect();
						}
					}
				}
			});

		}
	}

	public String getLauncher(String url, long expireTime) {
		File file = null;
		// An empty url, a missing folder or a zero expireTime returns null without touching the
		// disk.
		if (!TextUtils.isEmpty(url) && mDir != null && expireTime != 0) {
			if (expireTime < System.currentTimeMillis()) {
				file = new File(mDir, MD5Utility.generateMd5Code(url));
			} else {
				file = null;
			}
			if (file != null && file.exists()) {
				return file.getAbsolutePath();
			}
		}
		return null;
	}
}
