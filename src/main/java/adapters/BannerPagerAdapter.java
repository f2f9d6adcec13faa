/*
 * Supplies a fragment pager with one BannerFragment per Banner, in list order, with the list size
 * as the page count. Each page is built on demand from the banner's file name, title and
 * description, plus its linked content's type and id when it has linked content.
 */
package adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import digital.binary.gfslibrary.fragments.BannerFragment;

import app.model.Banner;
import app.model.Content2;

import java.util.List;

public class BannerPagerAdapter extends FragmentPagerAdapter {

    private List<Banner> items;

    public BannerPagerAdapter(FragmentManager fm, Activity activity, List<Banner> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {

        Banner item = items.get(position);
        Content2 content = item.getContent();

        // A banner with no linked content still gets a page, typed as "book" with an empty content
        // id.
        if (content == null) {
            return BannerFragment.newInstance("book", "", item.getFileName(),
                    item.getTitle(), item.getDescription());
        } else {
            return BannerFragment.newInstance(content.getType(), item.getContent().getContentId(), item.getFileName(),
                    item.getTitle(), item.getDescription());
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

}
