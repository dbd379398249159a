/*
 * Declares two pair checks on FieldType values and an Entry matcher; the shared default instance
 * comes from StoreProvider's holder.
 */
package app.core.ops;

import types.Entry;
import types.FieldType;

public interface ItemComparators {
    ItemComparators defaultComparator = StoreProvider.defaultConfig.getDefaultConfig();

    boolean sameItem(FieldType fieldType, FieldType fieldType2);

    boolean sameContent(FieldType fieldType, FieldType fieldType2);

    interface ContentMatcher {
        boolean matches(Entry entry, Entry entry2);
    }
}
