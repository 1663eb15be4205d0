/*
 * Hands a ViewPager the fragments of the caller's list by index; the list is stored, not copied,
 * so later changes to it show through the adapter.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.opennet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class PageAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public PageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The pager asks only for 0 to getCount()-1; any other index throws from List.get.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
