/*
 * Shows the signed-in user's saved books and videos as two swipeable tabs. onCreate reads the list
 * filter from the intent to pick the title and records the current user's id in UserHelper. It
 * then builds one list fragment per content type and gives them to a ViewPager, whose adapter
 * serves them by position. The TabLayout takes its tab labels from that same adapter.
 */
package digital.binary.gfslibrary.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.user.UserHelper;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.fragments.GFSBookListFragment;

/**
 * The signed-in user's list ("extra-type" MY_LIST): a Books tab and a Videos tab.
 */
public class GFSUserListActivity extends DrawerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setupToolbar();
        // Only MY_LIST gives the title My List; any other filter, or none in the intent, gives
        // Downloads.
        UserHelper.ListFilter filter = (UserHelper.ListFilter) getIntent().getSerializableExtra("extra-type");
        ((TextView) findViewById(R.id.title)).setText(filter == UserHelper.ListFilter.MY_LIST ? "My List" : "Downloads");
        // The list fragments send this id with each page request.
        UserHelper.lastUser = getCurrentUser().getUserId();

        final GFSBookListFragment[] fragments = {
                GFSBookListFragment.newInstance(UserHelper.ContentType.BOOK),
                GFSBookListFragment.newInstance(UserHelper.ContentType.VIDEO)
        };
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Labels follow the array order, where position 0 holds the BOOK fragment, so the
                // titles must change if the array is reordered.
                return position == 0 ? "Books" : "Videos";
            }
        });
        ((TabLayout) findViewById(R.id.tabs_main)).setupWithViewPager(viewPager);
    }
}
