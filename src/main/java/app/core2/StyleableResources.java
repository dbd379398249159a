/*
 * Holds attribute id arrays and index ints for reading styled attributes. The arrays are shared,
 * so writing an element changes it for every reader.
 */
package app.core2;

public abstract class StyleableResources {
    public static int styleableC = 2;
    public static int[] styleableA = {2130968976, 2130969670};
    public static int[] styleableB = {2130969219, 2130969220, 2130969221};
    public static int[] styleableD = {2130969145};

    // ui: list rows, custom views, preference rows
    public static int[] CHTextInputLayout = com.wellelia.main.R.styleable.CHTextInputLayout;
    public static int CHTextInputLayout_input_error_text_size = com.wellelia.main.R.styleable.CHTextInputLayout_input_error_text_size;
}
