package app.core2;

/**
 * Colour ids read by the list adapters (holder rule: ids from the generated R).
 */
public abstract class ColorIds {
    public static int choiceText = com.wellelia.main.R.color.choiceText;
}
