/*
 * Drives the signed-in home screen as a user would and checks what it does in return: the intents
 * it starts, its dialogs, stored preferences, accounts and the requests the content backend
 * logged. Most tests start from home(), which stores an account, opens the launcher and then opens
 * the screen it starts. The first-launch test takes the same path but leaves the first-launch flag
 * unset, so its dialog appears. tapDrawer finds a drawer item by its title, hands it to the
 * activity's selection handler and then runs the main thread's queue, so its effects can be
 * checked right after.
 */
package app.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.auth.AuthTestStack.Companion.until
import app.calendar.HolidaysFragment
import app.core.TimezoneHelper
import app.core2.IdResources
import app.model.MenuAction
import app.util.Prefs
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.wellelia.main.R
import com.wellelia.main.activity.AboutActivity
import com.wellelia.main.activity.AuthActivity
import com.wellelia.main.activity.HomeRouterActivity
import com.wellelia.main.activity.SettingsActivity
import com.wellelia.main.code.fragments.analListFragment.AnalListView
import com.wellelia.main.code.fragments.analVideosListFragment.AnalVideoListView
import com.wellelia.main.code.fragments.calendarListFragment.CalendarListView
import com.wellelia.main.code.fragments.currencyConverterFragment.CurrencyConverterView
import com.wellelia.main.code.fragments.favoritesListFragment.FavoritesListView
import com.wellelia.main.code.fragments.fixDatesListFragment.FixDatesListView
import com.wellelia.main.code.fragments.interestListFragment.InterestListView
import com.wellelia.main.code.fragments.marketListFragment.MarketListView
import com.wellelia.main.code.fragments.signalsListFragment.SignalsListView
import com.wellelia.main.code.fragments.strategiesListFragment.StrategiesListView
import com.wellelia.main.code.fragments.videoCoursesListFragment.VideoCoursesListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home screen: its tabs with the stand-in's data, the drawer, the toolbar actions, its start-up steps. */
class HomeTest : AppStart() {

    /** A drawer item, as the navigation view hands it over when tapped; the drawer closes unless the action keeps it open. */
    private fun HomeRouterActivity.tapDrawer(title: String) {
        val menu = findViewById<NavigationView>(IdResources.nav_view)!!.menu
        // Lists each top-level item followed by its submenu's items, in order: a menu of three
        // items whose second has a two-item submenu yields five candidates; first throws if no
        // title matches, so a renamed item fails here.
        val item = (0 until menu.size()).flatMap { listOfNotNull(menu.getItem(it)) + (menu.getItem(it).subMenu?.let { sub -> (0 until sub.size()).map { sub.getItem(it) } } ?: emptyList()) }
            .first { it.title == title }
        // The handler is called directly rather than through a click on the view; idle() then runs
        // what it posted, so dialogs and started intents are in place for the caller's checks.
        onNavigationItemSelected(item)
        idle()
    }

    @Test
    fun eachTabOfTheBrandShowsItsScreenWithTheStandInsData() {
        val home = home()
        val pager = home.findViewById<ViewPager>(IdResources.view_pager)!!
        // Position i of this list is the fragment class expected at pager position i, so the order
        // must follow the tabs; the first three positions all use AnalListView.
        val screens = listOf(AnalListView::class, AnalListView::class, AnalListView::class, AnalVideoListView::class,
            SignalsListView::class, MarketListView::class, CalendarListView::class, InterestListView::class,
            HolidaysFragment::class, CurrencyConverterView::class, FixDatesListView::class,
            StrategiesListView::class, VideoCoursesListView::class, FavoritesListView::class)
        assertEquals(screens.size, home.findViewById<TabLayout>(IdResources.tab_layout)!!.tabCount)
        screens.forEachIndexed { i, screen ->
            pager.setCurrentItem(i, false)
            idle()
            // FragmentPagerAdapter tags each page with the pager's id and the position, which lets
            // the test find the page it just switched to.
            val page = home.supportFragmentManager.findFragmentByTag("android:switcher:${IdResources.view_pager}:$i")
            assertEquals(screen.java, page!!.javaClass)
        }
        // Eleven paths for fourteen tabs: each must appear at least once in the backend's log,
        // whichever tab asked for it.
        val paths = listOf("/analyses/list", "/videos/analyses", "/signals/list", "/rates/pairs", "/calendar/events",
            "/rates/interest", "/calendar/holidays", "/rates/currencies", "/rates/dividends", "/strategies/list", "/videos/courses")
        until { paths.all { path -> backend.requests().any { it.path == path } } }
        // filter keeps the list's order, so a path that never arrived shows up as missing in the
        // failure message.
        assertEquals(paths, paths.filter { path -> backend.requests().any { it.path == path } })
        // Back at the first tab, whose view the pager built again: its list shows again.
        pager.setCurrentItem(0, false)
        // Falls back to 0 while the page has no view, RecyclerView or adapter yet, so the wait
        // keeps polling instead of throwing.
        fun rows() = home.supportFragmentManager.findFragmentByTag("android:switcher:${IdResources.view_pager}:0")!!
            .view?.findViewById<RecyclerView>(IdResources.recyclerView)?.adapter?.itemCount ?: 0
        until { rows() > 0 }
        assertTrue(rows() > 0)
    }

    @Test
    fun theDrawersActionsOpenTheirDialogsAndScreens() {
        val home = home()
        home.tapDrawer("Languages")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        home.tapDrawer("Time zone")
        val zones = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(zones.isShowing)
        home.tapDrawer("Settings")
        // nextStartedActivity removes the intent it returns, so each check reads the intent
        // started by the tap just before it.
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.tapDrawer("About the app")
        assertEquals(AboutActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.tapDrawer("Open an account")
        assertEquals("https://brand.example", shadowOf(home).nextStartedActivity.dataString)
        // The signals platform's app is not installed: its store page opens.
        home.onTopicSelected(MenuAction(null, 4, null, 6))
        assertEquals("market://details?id=com.example.signalsplatform", shadowOf(home).nextStartedActivity.dataString)
        // The strategies platform's app is: it opens signed in with this session.
        val strategies = ComponentName("com.example.strategiesplatform", "Auth")
        // Without this activity and its filter for the examplestrategies scheme, nothing resolves
        // the link, as happened for the signals platform above.
        shadowOf(app.packageManager).addActivityIfNotPresent(strategies)
        shadowOf(app.packageManager).addIntentFilterForActivity(strategies, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("examplestrategies") })
        home.onTopicSelected(MenuAction(null, 4, null, 7))
        assertEquals("ann@example.com", shadowOf(home).nextStartedActivity.getStringExtra("email"))
        home.tapDrawer("Day / night")
        // AppStart starts each test in day mode, so one toggle must leave night mode both stored
        // and applied; AppStart's @After puts the earlier mode back.
        assertTrue(Prefs.getBoolean("NIGHT_MODE", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun logoutEndsTheSessionAndOpensTheSignInFlow() {
        val home = home()
        home.tapDrawer("Log out")
        // Confirms the dialog that the logout tap showed, through its action button.
        ShadowDialog.getLatestDialog().findViewById<View>(resources.ViewIds.action_button)!!.performClick()
        assertEquals(AuthActivity::class.java.name, next(home).component!!.className)
        // The account that home() stored must be gone from the platform AccountManager, not only
        // the screen switched.
        assertEquals(0, android.accounts.AccountManager.get(app).accounts.size)
    }

    @Test
    fun theFilterOpensTheTabsSettingsPageAndAPickedServerOpensTheChart() {
        val home = home()
        shadowOf(home).clickMenuItem(IdResources.action_filter)
        // The -1 default makes a missing extra fail instead of reading as 0.
        assertEquals(1, shadowOf(home).nextStartedActivity.getIntExtra("target", -1))
        // A chart asks for a server (settings page 10); the home screen opens the chart on the one picked.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "net.metaquotes.metatrader4" })
        val pick = Intent(home, SettingsActivity::class.java).putExtra("target", 10)
        // Robolectric records request code 32 with this intent; receiveResult matches the same
        // intent and delivers the result to the activity under that code.
        home.startActivityForResult(pick, 32)
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("picked_server", "Demo-Server"))
        assertEquals("metatrader4://chart/EURUSD/?server=Demo-Server", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun theFirstLaunchShowsTheNotificationsDialogOnce() {
        // Unlike home(), the first-launch flag stays at its default, so the notifications dialog
        // appears.
        signIn()
        val home: HomeRouterActivity = open(next(launcher()))
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // One topic switched on, then OK: the subscription goes to Firebase Messaging.
        val dialog = ShadowDialog.getLatestDialog()
        // The click lands on item_root inside the tech switch's layout; the stored
        // TECH_NOTIFICATIONS flag below shows it took effect.
        dialog.findViewById<View>(R.id.tech_switch)!!.findViewById<View>(R.id.item_root)!!.performClick()
        dialog.findViewById<View>(R.id.done_button)!!.performClick()
        idle()
        assertTrue(Prefs.getBoolean("TECH_NOTIFICATIONS", false))
        assertFalse(dialog.isShowing)
        // With a default of true, this passes only if the app stored false.
        assertFalse(Prefs.getBoolean("FIRST_LAUNCH_CONDITION", true))
        // The integrity check ran and was refused (no Play Store here): it runs again at the next start.
        until { Prefs.getBoolean("INTEGRITY_API_USER_CHECK", true) == false }
        assertFalse(home.isFinishing)
    }

    @Test
    fun aSessionThatEndsSendsTheUserBackToSignInOnResume() {
        val home = home()
        // A second activity from the same intent, kept as a controller so that its lifecycle can
        // be driven step by step.
        val controller = Robolectric.buildActivity(HomeRouterActivity::class.java, home.intent).setup()
        // The session ends elsewhere while sign-in is asked for (the remote settings answered so).
        android.accounts.AccountManager.get(app).accounts.forEach { android.accounts.AccountManager.get(app).removeAccountExplicitly(it) }
        // Pause and resume make the activity look at the session again; next() then waits for the
        // sign-in screen it starts.
        controller.pause().resume()
        assertEquals(AuthActivity::class.java.name, next(controller.get()).component!!.className)
    }
}
