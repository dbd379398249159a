/*
 * Extends the comparator interface with store creation and config lookup. It exposes one holder
 * whose getDefaultConfig always returns the same ConfigValue, built once from
 * ConfigSource.Defaults when the holder class loads.
 */
package app.core.ops;

import config.ConfigStore;

public interface StoreProvider extends ItemComparators {
    ConfigStore createStore();

    ConfigSource getConfig();

    DefaultStoreHolder defaultConfig = DefaultStoreHolder.INSTANCE;

    final class DefaultStoreHolder {
        static final DefaultStoreHolder INSTANCE = new DefaultStoreHolder();
        private static final ConfigValue defaultConfigValue = new ConfigValue(ConfigSource.Defaults.INSTANCE, null, 2, null);

        private DefaultStoreHolder() {
        }

        public final ConfigValue getDefaultConfig() {
            return defaultConfigValue;
        }
    }
}
