/*
 * Immutable address pair for a LAN device. Its ordering comes from packing the dotted IPv4 text
 * into a number.
 */
package unnamed;

import android.content.Context;

/**
 * A device on the LAN: IPv4 address and MAC. Sorted by numeric address, so 192.168.1.9 comes
 * before 192.168.1.10.
 */
public class TerminalInfo implements Comparable<TerminalInfo> {

    private String ip;
    private String mac;

    /**
     * The context is accepted but not stored or used.
     */
    public TerminalInfo(Context context, String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    private static long toNumber(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) + Integer.parseInt(part);
        }
        return value;
    }

    @Override
    public int compareTo(TerminalInfo other) {
        long a = toNumber(ip);
        long b = toNumber(other.ip);
        // A part that is not a number throws NumberFormatException here. Two entries with the same
        // IP compare as 0, so a sorted set keeps only one of them.
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
