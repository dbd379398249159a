package app.listener;

import app.model.Item;

/**
 * A row of app.list.ChoiceAdapter was tapped.
 */
public interface ItemSelectListener {

    void onItemSelected(Item item);
}
