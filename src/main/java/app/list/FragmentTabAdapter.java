/*
 * Supplies fragments and tab titles to a FragmentPagerAdapter from two parallel lists. addFragment
 * keeps the lists index-aligned, so page i shows fragment i under title i.
 */
package app.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final List fragments;
    private final List titles;

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragments = new ArrayList();
        titles = new ArrayList();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE tells the pager that no page keeps its place, so after
        // notifyDataSetChanged every page is removed and fetched again through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    /**
     * Inserts at the same index in both lists. The position must be between 0 and the current
     * count; otherwise ArrayList throws IndexOutOfBoundsException on the fragment list first, and
     * neither list changes.
     */
    public void addFragment(int position, Fragment fragment, String title) {
        fragments.add(position, fragment);
        titles.add(position, title);
    }
}
