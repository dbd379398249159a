package app.core2;

/**
 * Layout ids read by the list adapters (holder rule: ids from the generated R).
 */
public abstract class LayoutIds {
    public static int strategyItem = com.wellelia.main.R.layout.strategy_item;
    public static int loadingItem = com.wellelia.main.R.layout.loading_item;
    public static int choiceItem = com.wellelia.main.R.layout.string_choice_item;
}
