/*
 * Shows the current user's downloaded content as a vertical list, or an empty view when there is
 * none. onCreate loads the layout, reveals the back control, hides the tabs and pager, and binds
 * views. It then queries Realm for CachedContent records and copies each one out of Realm into
 * mContentList. The copied list feeds CachedContentAdapter, which is wrapped first in an alpha-in
 * and then in a scale-in animation adapter before it is set on the RecyclerView.
 */
package digital.binary.gfslibrary.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapters.CachedContentAdapter;

import app.cache.CachedContent;

import app.util.CollectionUtils;

import digital.binary.gfslibrary.R;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class GFSDownloadsListActivity extends DrawerBaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.back)
    View back;

    private List<CachedContent> mContentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contentlist);

        // The back view gets a finishing listener before binding; ButterKnife.bind later sets its
        // own listener on the same view, which calls back() and so also finishes.
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        findViewById(R.id.viewpager).setVisibility(View.GONE);

        // Binding must follow setContentView, since the bound views are looked up in the layout
        // set above.
        ButterKnife.bind(this);

        title.setText("Downloads");

        RealmQuery<CachedContent> realmQuery = realm().where(CachedContent.class);
        // Only records whose title field equals the current user's id are returned.
        realmQuery.equalTo("title", getCurrentUser().getUserId());
        RealmResults<CachedContent> all = realmQuery.findAll();
        if(CollectionUtils.isNotEmpty(all)) {
            mContentList = new ArrayList<>();
            for(CachedContent localContent: all) {
                // copyFromRealm gives unmanaged copies, so the adapter works on plain objects
                // instead of live Realm results.
                mContentList.add(realm().copyFromRealm(localContent));
            }
            if(!CollectionUtils.isNotEmpty(mContentList)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                CachedContentAdapter adapter = new CachedContentAdapter(mContentList, this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);

                jp.wasabeef.recyclerview.adapters.AnimationAdapter wrapperAdapter = new AlphaInAnimationAdapter(adapter);
                // With setFirstOnly(false), items animate each time they are bound, not only on
                // their first appearance.
                wrapperAdapter.setFirstOnly(false);
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

                jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter wrappedAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(wrapperAdapter);
                recyclerView.setAdapter(wrappedAdapter);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }
}
