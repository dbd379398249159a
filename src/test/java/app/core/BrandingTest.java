/*
 * Checks the branding config that BrandingConfigLoader keeps in its static brandingConfig field,
 * and the token replacement that TokenReplacer drives from it. Before and after each test the
 * field is set back to null through reflection, so one test's config never leaks into another. The
 * first test loads the app's own config and checks that it is cached. The second test injects a
 * config with a single "site" token to check matching by language and the "*" fallback.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellelia.main.MainApp;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.MenuAction;
import app.model.MenuGroup;
import app.model.SettingsNode;
import interfaces.BrandingConfig;

/** The branding config loaded by package name, and the token replacement it drives. */
@RunWith(RobolectricTestRunner.class)
public class BrandingTest {

    @Before
    public void setUp() throws Exception {
        MainApp.appContext = RuntimeEnvironment.getApplication();
        app.util.Prefs.resetPreferences();
        cache(null);
    }

    @After
    public void tearDown() throws Exception {
        cache(null);
    }

    /**
     * Writes the loader's private static field through reflection; the null target passes because
     * the field is static. Passing null makes the next getBrandingConfig call load the config
     * again.
     */
    private static void cache(BrandingConfig config) throws Exception {
        Field field = BrandingConfigLoader.class.getDeclaredField("brandingConfig");
        field.setAccessible(true);
        field.set(null, config);
    }

    @Test
    public void loadsTheAppsBrandingConfigAndKeepsIt() {
        BrandingConfig config = BrandingConfigLoader.getBrandingConfig();
        assertEquals(com.wellelia.main.BrandingConfig.class, config.getClass());
        // A second call returns the very same instance, so the config is built once and then
        // cached.
        assertSame(config, BrandingConfigLoader.getBrandingConfig());

        assertEquals(14, config.getTabs().length);
        MenuGroup[] groups = config.getMenuGroups();
        assertEquals("Navigation", MainApp.appContext.getString(groups[1].getTitleRes()));
        assertEquals("ic_nav_timezone", groups[1].getActions()[1].getIconName());
        assertEquals("Website", config.getMenuActions()[0].getTitle());

        // this brand replaces nothing: the text comes back as it is
        assertEquals("Open @site@", TokenReplacer.replaceTokens("Open @site@").blockingGet());
    }

    @Test
    public void replacesTheFirstTokenForTheLanguageOrAny() throws Exception {
        Map<String, Map<String, String>> replacements = new HashMap<>();
        Map<String, String> site = new HashMap<>();
        site.put("de", "example.de");
        site.put("*", "example.com");
        replacements.put("site", site);
        // Only getReplacements matters here. The other members return empty values, enough to
        // satisfy the interface.
        cache(new BrandingConfig() {
            public MenuAction[] getMenuActions() { return new MenuAction[0]; }
            public SettingsNode[] getTabs() { return new SettingsNode[0]; }
            public MenuGroup[] getMenuGroups() { return new MenuGroup[0]; }
            public Map<String, Map<String, String>> getReplacements() { return replacements; }
            public String getAppName() { return ""; }
        });

        LanguageProvider.setLanguage("en");
        // "en" has no entry of its own, so each of the two occurrences takes the "*" value.
        assertEquals("https://example.com/a and example.com", TokenReplacer.replaceTokens("https://@site@/a and @site@").blockingGet());
        LanguageProvider.setLanguage("DE");
        // "DE" finds the "de" entry, so the language is matched without regard to case.
        assertEquals("example.de", TokenReplacer.replaceTokens("@site@").blockingGet());
        // A token that has no replacements stays as it is, @ signs included.
        assertTrue(TokenReplacer.replaceTokens("@other@").blockingGet().equals("@other@"));
    }
}
