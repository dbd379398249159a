/*
 * Builds single tabs with the home screen's fragment factory and checks what they show and start,
 * along with the About screen. show creates a tab of the given type and adds it over the
 * activity's content under the tag tab<type>. It commits at once, so the tab's view exists when it
 * is returned. Each tab test then waits on the content backend's request log to see the tab fetch
 * its data.
 */
package app.start

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthTestStack.Companion.until
import app.core2.IdResources
import app.core2.IdResourcesC
import app.tabs.MultiPageTabFragment
import app.model.SettingsNode
import com.wellelia.main.activity.AboutActivity
import com.wellelia.main.activity.HomeRouterActivity
import com.wellelia.main.activity.SingleTabActivity
import com.wellelia.main.code.fragments.interestListFragment.InterestListView
import com.wellelia.main.code.fragments.marketListFragment.MarketListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** About, a tab on a screen of its own (as the lessons tab opens one), the multi-page tab. */
class ScreensTest : AppStart() {

    /** A tab the home screen's factory builds, shown in the home screen. */
    private fun HomeRouterActivity.show(type: Int, children: Array<SettingsNode>? = null): Fragment {
        val page = HomeRouterActivity.createFragmentWithArgs(this, "tab$type", type, null, children)
        supportFragmentManager.beginTransaction().add(android.R.id.content, page, "tab$type").commitNow()
        idle()
        return page
    }

    @Test
    fun aboutListsTheBrandsLinksAndShowsItsNotice() {
        val about: AboutActivity = open(Intent(app, AboutActivity::class.java))
        val list = about.findViewById<RecyclerView>(IdResources.about_list)!!
        assertEquals(3, list.adapter!!.itemCount)
        // The string resource holds backslash-newline pairs, so the expected text turns each pair
        // into a plain newline before it is compared with what the TextView shows.
        assertEquals(app.getString(IdResourcesC.about_text).replace("\\\n", "\n"),
            about.findViewById<TextView>(IdResources.notice_text)!!.text.toString())
        assertTrue(about.findViewById<TextView>(IdResources.version_text)!!.text.contains("2.4.1"))
        // Measuring the list and laying it out at 1000 by 1000 makes the RecyclerView create its
        // rows; before that, getChildAt(0) has nothing to return.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        assertEquals("https://www.brand.example", shadowOf(about).nextStartedActivity.dataString)
    }

    @Test
    fun theLessonsTabOpensTheTabItNamesOnAScreenOfItsOwn() {
        // A home screen that is not laid out: the rows' PrecomputedText can't be measured under
        // Robolectric's legacy graphics.
        val home = Robolectric.buildActivity(HomeRouterActivity::class.java, home().intent).create().start().resume().get()
        val lessons = home.show(15)
        val rows = lessons.requireView().findViewById<LinearLayout>(IdResources.categoryList)!!
        // The row at index 0 is not the one clicked, so the wait needs a second child to exist.
        until { rows.childCount > 1 }
        // The first row names the fourth tab (the first three have tabs of their own): video analyses.
        (rows.getChildAt(1) as LinearLayout).getChildAt(0).performClick()
        val single: SingleTabActivity = open(shadowOf(home).nextStartedActivity)
        assertEquals(app.getString(IdResourcesC.tabTitle3), single.supportActionBar!!.title)
        until { backend.requests().any { it.path == "/videos/analyses" } }
    }

    @Test
    fun theMultiPageTabSwitchesPages() {
        val home = home()
        // Two child pages; the wait below shows them built as MarketListView and InterestListView,
        // with the first shown and the second hidden.
        val tab = home.show(16, arrayOf(SettingsNode(5, 0, IdResourcesC.tabTitle5, 0), SettingsNode(7, 0, IdResourcesC.tabTitle7, 0)))
        until { home.supportFragmentManager.fragments.count { it is MarketListView || it is InterestListView } == 2 }
        val market = home.supportFragmentManager.fragments.first { it is MarketListView }
        val interest = home.supportFragmentManager.fragments.first { it is InterestListView }
        assertFalse(market.isHidden)
        assertTrue(interest.isHidden)
        (tab as MultiPageTabFragment).onTabSelected(1)
        idle()
        assertTrue(market.isHidden)
        assertFalse(interest.isHidden)
        until { backend.requests().any { it.path == "/rates/interest" } }
    }
}
