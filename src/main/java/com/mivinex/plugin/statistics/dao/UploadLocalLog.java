/*
 * Uploads the per-type log files that SaveLogLocal writes, deleting each file once its post
 * succeeds. run goes through five types in a fixed order. uploadLogInfo maps a type to a URL
 * suffix, a file name and a packet type. It reads the file's JSON array under Constants.sLock,
 * wraps it in a CommonPacket, and posts it with NetworkUitlity.post. A file whose upload fails
 * stays in place for a later run.
 */
package com.mivinex.plugin.statistics.dao;

import android.content.Context;
import android.text.TextUtils;

import com.mivinex.plugin.statistics.common.Constants;
import com.mivinex.plugin.statistics.common.LogTypeE;
import com.mivinex.plugin.statistics.common.NetworkUitlity;
import com.mivinex.plugin.statistics.objects.CommonPacket;
import com.mivinex.plugin.statistics.objects.ResponseMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class UploadLocalLog extends Thread {

	/**
	 * The field is static, so each new instance overwrites it, and any instance's run uses the
	 * context given most recently.
	 */
	private static Context sContext;
	/**
	 * Returns true only when the post reported success and the delete was attempted.
	 */
	private boolean uploadLogInfo(LogTypeE type){
		boolean deleteFlag=false;
		String logPath = Constants.LOG_DIRECTORY+sContext.getPackageName()+"/";
		String urlPath=null;
		// The packet type is narrowed to short when the packet is built.
		int packetType = 0;
		switch(type){
		case INIT_INFO:
			urlPath=Constants.UPLOAD_INIT_URL;
			logPath+="init";
			packetType = Constants.INIT_FID;
			break;
		case OPR_DETAIL_INFO:
			urlPath=Constants.UPLOAD_USER_OPR_DETAIL_URL;
			logPath+="detail";
			packetType = Constants.OPR_DETAIL_FID;
			break;
		case EVENT_INFO:
			urlPath=Constants.UPLOAD_EVENT_URL;
			logPath+="event";
			packetType = Constants.EVENT_FID;
			break;
		case ERROR_INFO:
			urlPath=Constants.UPLOAD_ERROR_URL;
			logPath+="error";
			packetType = Constants.UPLOAD_ERROR_FID;
			break;
		case FLOW_ADD_INFO:{
			urlPath=Constants.FLOW_ADD_URL;
			logPath+="flowadd";
			packetType = Constants.FLOW_ADD_SHOW_FID;
			break;
		}
		}
		
		// SaveLogLocal holds the same lock while it rewrites a file, so a save cannot land
		// between this read and the delete.
		synchronized (Constants.sLock) {
			File logFile = new File(logPath);
			// A missing file means nothing to send: it returns false with no network call.
			if(!logFile.exists()){
				return deleteFlag;
			}
		
			CommonPacket packet = null;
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
	            String upload = buffer.toString();			
				// An empty file returns false and is kept.
				if(!TextUtils.isEmpty(upload)){
					JSONArray array= new JSONArray(upload);
					packet = new CommonPacket(sContext, (short) packetType);
					packet.setData(array);
				}else{
					return deleteFlag;
				}
			}catch (Exception e) {
				e.printStackTrace();
				return deleteFlag;
			}finally{
				if(inputStream!=null){
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					inputStream=null;
				}
			}
		
			try {
			    // The post runs while the lock is held, so any waiting SaveLogLocal thread blocks
			    // for the whole network round trip. The URL is Constants.preUrl followed by the
			    // type's suffix.
			    ResponseMessage response = NetworkUitlity.post(new StringBuilder(Constants.preUrl).append(urlPath).toString(), packet.getPacket().toString());
			    // The flag is true only for an HTTP 200 reply, so any other status or a network
			    // error keeps the file.
			    deleteFlag=response.isFlag();
			} catch (Exception e1) {
			    e1.printStackTrace();
			    deleteFlag = false;
			}
		
			if(deleteFlag){
				logFile.delete();
			}
			return deleteFlag;
		}
	}
	public UploadLocalLog(Context context){
		sContext=context;
	}
	@Override
	public void run() {
		try {
			
			// Without the log directory there is nothing to upload.
			File logDir = new File(Constants.LOG_DIRECTORY+sContext.getPackageName()+"/");
			if(!logDir.exists()){
				return;
			}
			// The results are ignored, and each type is handled on its own, so a failure for one
			// type does not stop the later ones.
			uploadLogInfo(LogTypeE.INIT_INFO);
			uploadLogInfo(LogTypeE.OPR_DETAIL_INFO);
			uploadLogInfo(LogTypeE.EVENT_INFO);
			uploadLogInfo(LogTypeE.ERROR_INFO);
			uploadLogInfo(LogTypeE.FLOW_ADD_INFO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
