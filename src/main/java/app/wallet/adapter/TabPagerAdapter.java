package app.wallet.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TabPagerAdapter extends a.n.a.k {

    public List<Fragment> fragments;

    public TabPagerAdapter(a.n.a.g_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages. a(int) reads the list directly and needs a position
        // below this count.
        return fragments == null ? 0 : fragments.size();
    }
}
