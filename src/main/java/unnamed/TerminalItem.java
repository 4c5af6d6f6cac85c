/*
 * Row model for a mixed list. It holds a view type, a span value, and a TerminalInfo that stays
 * null until set.
 */
package unnamed;

/**
 * A row of the terminal list: type 0 is a device, 1 an ad.
 */
public class TerminalItem {

    private int type;
    private int span;
    private TerminalInfo info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public TerminalInfo getInfo() {
        return info;
    }

    public void setInfo(TerminalInfo info) {
        this.info = info;
    }
}
