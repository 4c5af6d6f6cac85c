/*
 * Tries the network once per packet and hands the packet to local storage only when the post
 * reports failure. A successful post leaves nothing behind here.
 */
package com.mivinex.plugin.statistics;

import android.content.Context;

import com.mivinex.plugin.statistics.common.Constants;
import com.mivinex.plugin.statistics.common.LogTypeE;
import com.mivinex.plugin.statistics.common.NetworkUitlity;
import com.mivinex.plugin.statistics.dao.SaveLogLocal;
import com.mivinex.plugin.statistics.objects.ResponseMessage;

import org.json.JSONObject;

/**
 * Entry point of the statistics plug-in.
 */
public class MivinexAgent {

    /**
     * Posts the packet to Constants.preUrl + urlPath on the calling thread. If the post fails the
     * packet is kept in the local file of its type, which UploadLocalLog sends later.
     */
    public static void uploadLogInfo(Context context, LogTypeE type, String urlPath, JSONObject packet) {
        // The post blocks the calling thread. packet must not be null, because toString is called
        // on it.
        ResponseMessage msg = NetworkUitlity.post(Constants.preUrl + urlPath, packet.toString());
        if (!msg.isFlag()) {
            new SaveLogLocal(context, packet, type).start();
        }
    }
}
