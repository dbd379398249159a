package app.model;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** Signals per pair group (favourites first), with the parse status. */
public class SignalMap {
    public LinkedHashMap<String, HashMap<String, Snapshot>> signals;
    private int status;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
