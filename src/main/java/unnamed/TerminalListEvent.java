/*
 * Immutable event that keeps the list it was given by reference, without copying it.
 */
package unnamed;

import java.util.List;

/**
 * Bus event carrying the LAN devices found by a scan.
 */
public class TerminalListEvent {

    private List<TerminalInfo> terminals;

    public TerminalListEvent(List<TerminalInfo> terminals) {
        this.terminals = terminals;
    }

    public List<TerminalInfo> getTerminals() {
        return terminals;
    }
}
