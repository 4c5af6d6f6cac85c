/*
 * Builds the JSON object for one upload. A subclass or caller fixes the packet type at
 * construction, sets the record array with setData, and then calls getPacket. Each getPacket call
 * reads the version, OS and device values again through InternalPhoneUtil and Build, so nothing is
 * cached between calls. The same instance can be reused with new data.
 */
package com.mivinex.plugin.statistics.objects;

import android.content.Context;
import android.os.Build;

import com.mivinex.plugin.statistics.common.Constants;
import com.mivinex.plugin.statistics.common.InternalPhoneUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One upload: the packet type (FID), a header on the device and the app, and the records.
 * Header keys follow the error record of CrashHandler.
 */
public class CommonPacket {

    protected Context context;
    protected short fid;
    /**
     * Stays null until setData is called. org.json drops a key whose value is null, so a packet
     * built before setData has no DATA key at all.
     */
    protected JSONArray data;

    public CommonPacket(Context context, short fid) {
        this.context = context;
        this.fid = fid;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    /**
     * Returns a new JSONObject on each call. It stores the data array by reference, so later
     * changes to that array show up in the packet.
     */
    public JSONObject getPacket() throws JSONException {
        JSONObject packet = new JSONObject();
        packet.put("FID", fid);
        packet.put("SDKV", Constants.CURRENT_SDK_VERSION);
        packet.put("PKG", context.getPackageName());
        packet.put("AV", InternalPhoneUtil.getVerName(context));
        packet.put("OSV", InternalPhoneUtil.getOsVersion(context));
        packet.put("IMSI", InternalPhoneUtil.getUDeviceId(context));
        // Manufacturer and product are joined with no separator.
        packet.put("DEVN", Build.MANUFACTURER + Build.PRODUCT);
        packet.put("UDEVN", Build.MODEL);
        packet.put("DATA", data);
        return packet;
    }
}
