package app.wallet.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public List<Fragment> fragments;

    public TabPagerAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages. getItem(int) reads the list directly and needs a position
        // below this count.
        return fragments == null ? 0 : fragments.size();
    }
}
