package menu;

/**
 * Bottom navigation taps (com.wellelia.main.code.views.CHBottomNavigationView): a newly selected
 * item, or the selected one tapped again. The argument is the item id (page index, 999 = "more").
 */
public interface MenuActionListener {

    void onTabSelected(int index);

    void onTabReselected(int index);
}
