/*
 * Sends a string body by HTTP POST and turns the outcome into a ResponseMessage holding a success
 * flag and a message text. post compresses the body with GZipUtil first and reads the response
 * only when the status is 200. quickPost sends the body unchanged and reads the response for any
 * status. Both URL-decode the response text, turn any exception into a JSON object under the key
 * "err" with the flag false, and shut down a client built for that single call.
 */
package com.mivinex.plugin.statistics.common;

import com.mivinex.plugin.statistics.objects.ResponseMessage;

import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUitlity {
    
    /**
     * Charset for the request entity; it is public and not final, so any caller can change it for
     * every later post.
     */
    public static String DEFAULT_CHARSET="UTF-8";
    
    private static final String TAG = "berry";
	
	/**
	 * 发送数据
	 * @param url
	 * @param content
	 * @return
	 */
	public static ResponseMessage post(String url,String content){
	    
		ResponseMessage msg = new ResponseMessage();
		        
		HttpClient httpClient = new DefaultHttpClient();// 实例化HTTP对象

        HttpPost post = new HttpPost(url);
        try {
            // The compressed result is a String, which the entity then encodes as UTF-8 text.
            String dstContent = GZipUtil.compress(content);
            StringEntity entity = new StringEntity(dstContent,DEFAULT_CHARSET);
            post.setEntity(entity);
            HttpResponse resp = httpClient.execute(post);// 执行POST方法
            int code = resp.getStatusLine().getStatusCode();// 获取响应代码
            
            // A status other than 200 gives flag false and an empty message, and the body is left
            // unread.
            if(code!=HttpStatus.SC_OK){
                msg.setFlag(false);
                msg.setMsg("");
            }else{
                String respContent = EntityUtils.toString(resp.getEntity());
                // The one-argument decode uses the platform default charset and turns each '+'
                // into a space.
                respContent = URLDecoder.decode(respContent);
                msg.setFlag(true);
                msg.setMsg(respContent);
            }
        } catch (Exception e) {
            // The error message is a small JSON text, for example
            // {"err":"java.net.UnknownHostException: host"}.
            JSONObject obj = new JSONObject();
            try {
                obj.put("err", e.toString());
                msg.setFlag(false);
                msg.setMsg(obj.toString());
            } catch (JSONException e1) {
                // If the put fails, neither the flag nor the message is set here.
                e1.printStackTrace();
            }
        } finally {
            // The client is built for this call alone, so its connections are released here.
            httpClient.getConnectionManager().shutdown();
        }
		return msg;
	}
	
	public static ResponseMessage quickPost(String url,String content){
        ResponseMessage msg = new ResponseMessage();
        
        HttpClient httpClient = new DefaultHttpClient();// 实例化HTTP对象
        
        HttpPost post = new HttpPost(url);
        try {
            StringEntity entity = new StringEntity(content,DEFAULT_CHARSET);
            post.setEntity(entity);
            HttpResponse resp = httpClient.execute(post);// 执行POST方法
            int code = resp.getStatusLine().getStatusCode();// 获取响应代码
            // The body is read before the status check, so a non-200 reply still returns the
            // server's text with flag false.
            String respContent = EntityUtils.toString(resp.getEntity());
            respContent = URLDecoder.decode(respContent);
            if(code!=HttpStatus.SC_OK){
                msg.setFlag(false);
            }else{
                msg.setFlag(true);
            }
            msg.setMsg(respContent);
        } catch (Exception e) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("err", e.toString());
                msg.setFlag(false);
                msg.setMsg(obj.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return msg;
    }
	
}
