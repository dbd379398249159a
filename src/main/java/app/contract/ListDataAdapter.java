package app.contract;

import java.util.ArrayList;

/**
 * A paged list adapter: the first page replaces the rows, later pages are appended, and the end
 * flag hides the loading footer once no more pages come.
 */
public interface ListDataAdapter<T> {

    boolean isEndReached();

    void addItems(ArrayList<T> items);

    void setItems(ArrayList<T> items);

    void setEndReached(boolean reached);
}
