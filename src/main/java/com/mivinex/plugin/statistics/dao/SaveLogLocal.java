/*
 * Appends one JSON record to a per-type log file on external storage, in its own thread. The file
 * holds a single JSON array. run reads the whole file, parses it, adds the record and rewrites the
 * file. Nothing is written unless storage is mounted and the write permission is granted. The
 * directory is the log directory plus the app's package name, and the file name depends on the log
 * type.
 */
package com.mivinex.plugin.statistics.dao;

import android.content.Context;
import android.os.Environment;

import com.mivinex.plugin.statistics.common.Constants;
import com.mivinex.plugin.statistics.common.InternalPhoneUtil;
import com.mivinex.plugin.statistics.common.LogTypeE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveLogLocal extends Thread{

	/**
	 * The record, context and type are fixed by the constructor and read once by run.
	 */
	public JSONObject object;
	public Context context;
	public LogTypeE type;
	public SaveLogLocal(Context context,JSONObject obj,LogTypeE type){
		this.object=obj;
		this.context=context;
		this.type = type;
	}
	
	@Override
	public void run() {
		// With no Runnable target, Thread.run does nothing here.
		super.run();
		try {
			// UploadLocalLog holds the same lock while it reads, posts and deletes a file, so
			// no record is lost between a read and a rewrite or a delete.
			synchronized (Constants.sLock) {
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)&&InternalPhoneUtil.checkPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE"))	
				{
					File logDir = new File(Constants.LOG_DIRECTORY+context.getPackageName()+"/");
					if(!logDir.exists()){
						logDir.mkdirs();
					}
					String logPath=Constants.LOG_DIRECTORY+context.getPackageName()+"/";
					FileOutputStream outStream=null;
					// A null type makes this switch throw, and the outer catch swallows it, so
					// nothing is saved.
					switch(type){
					case INIT_INFO:
						logPath+="init";
						break;
					case OPR_DETAIL_INFO:
						logPath+="detail";
						break;
					case EVENT_INFO:
						logPath+="event";
						break;
					case ERROR_INFO:
						logPath+="error";
						break;
					case FLOW_ADD_INFO:{
						logPath+="flowadd";
						break;
					}
					}
					File logFile = new File(logPath);
					if(!logFile.exists()){
						// A newly created file is empty, which leads to a new array below.
						logFile.createNewFile();
					}
					FileInputStream inputStream=null;
					StringBuffer buffer = null;
					try {
						inputStream=new FileInputStream(logPath);
						buffer = new StringBuffer();
			            // Decoding a reader, not each 4096-byte block, keeps a character split across two
			            // blocks whole.
			            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
			            char[] buf = new char[4096]; 
			            int r = -1; 
			            while ( (r = reader.read(buf)) != -1) 
			            { 
			                buffer.append(buf, 0, r); 
			            } 
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						if(inputStream!=null){
							inputStream.close();
						}
					}
				
					try {
						JSONArray array = null;
						// For example, a file holding [{"a":1}] plus the record {"b":2} becomes
						// [{"a":1},{"b":2}].
						if(buffer.length()!=0){
							array=new JSONArray(buffer.toString());		
						}else{
							array=new JSONArray();
						}
						array.put(object);
						// Passing false truncates the file, so the whole array is written again.
						outStream = new FileOutputStream(logPath,false);
			            outStream.write(array.toString().getBytes("UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
						// If parsing or writing fails, the file is deleted, which drops every
						// record stored so far; the next save then starts a fresh array.
						logFile.delete();
					}finally{
						if(outStream!=null){
							outStream.flush();
							outStream.close();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
