package app.model;

import java.util.ArrayList;

/**
 * A parsed list payload: its rows and how parsing went (0 not finished, 1 parsed, 2 failed).
 */
public abstract class ListResult<T> {
    public ArrayList<T> items;
    private int status;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
