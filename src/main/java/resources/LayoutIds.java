package resources;

import com.wellelia.main.R;

/** Layout ids the custom views inflate; not final, like the other holders. */
public abstract class LayoutIds {
    public static int switch_list_item = R.layout.switch_list_item;
}
