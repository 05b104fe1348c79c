/*
 * Builds one pager page for each tab in the TabConfig, in list order. The page count and the
 * titles come from the same list. getItem picks the fragment from the tab's type string:
 * "offline", "story" and "custom" each get their own screen, and any other type, or none, falls
 * back to MainFragment. With the default tab config, the four tabs become MainFragment,
 * OfflineFragment, StoryListFragment and a CustomFragment that gets "search" set to the playlist
 * id.
 */
package kids.com.rhyme.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kids.com.rhyme.Utilities.CommonUtils;
import kids.com.rhyme.fragments.CustomFragment;
import kids.com.rhyme.fragments.MainFragment;
import kids.com.rhyme.fragments.OfflineFragment;
import kids.com.rhyme.fragments.StoryListFragment;
import kids.com.rhyme.models.TabConfig;

/**
 * One page per configured tab; the tab's type picks its screen.
 */
public class TabAdapter extends FragmentPagerAdapter {
    private final TabConfig tabConfig;

    public TabAdapter(FragmentManager fragmentManager, TabConfig tabConfig) {
        super(fragmentManager);
        this.tabConfig = tabConfig;
    }

    @Override
    public Fragment getItem(int position) {
        TabConfig.Tab tab = tabConfig.getData().get(position);
        // String.valueOf turns a missing type into the text "null" instead of switching on a null
        // String, which would throw; that tab lands in the default branch.
        switch (String.valueOf(tab.getType())) {
            case "offline":
                return OfflineFragment.newInstance(tab);
            case "story":
                return new StoryListFragment();
            case "custom":
                // A feed url when the tab has one, else the playlist id in its data.
                Bundle bundle = new Bundle();
                // CommonUtils treats "" as null, so a tab whose api_url is empty is searched by
                // its data.
                if (CommonUtils.isNotNull(tab.getApi_url())) {
                    bundle.putString("url", tab.getApi_url());
                } else {
                    bundle.putString("search", tab.getData());
                }
                bundle.putString("title", tab.getName());
                CustomFragment customFragment = new CustomFragment();
                customFragment.setArguments(bundle);
                return customFragment;
            default:
                return MainFragment.newInstance(tab);
        }
    }

    @Override
    public int getCount() {
        // Must use the same list as getItem and getPageTitle, so that every position the pager
        // asks for exists in it.
        return tabConfig.getData().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabConfig.getData().get(position).getName();
    }
}
