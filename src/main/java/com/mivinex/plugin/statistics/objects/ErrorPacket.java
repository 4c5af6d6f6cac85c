/*
 * Subclass of CommonPacket that adds no behaviour. The caller still supplies the FID, so only the
 * Java type marks a packet as a crash packet.
 */
package com.mivinex.plugin.statistics.objects;

import android.content.Context;

/**
 * Packet of crash records (CrashHandler, with Constants.UPLOAD_ERROR_FID).
 */
public class ErrorPacket extends CommonPacket {

    public ErrorPacket(Context context, short fid) {
        super(context, fid);
    }
}
