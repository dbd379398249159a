package listeners;

import app.model.Item;

/** Told the item tapped in an item list dialog. */
public interface ItemListener {
    void onItemChosen(Item item);
}
