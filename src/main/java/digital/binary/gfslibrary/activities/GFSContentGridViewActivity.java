/*
 * Reads the tag from the intent, shows its name, and asks getTags for the tag's contents. The
 * response shows either the empty view or the filled grid. Swipe to refresh is disabled, so the
 * list loads once per screen. The list is kept so the search button can pass it on to
 * GFSSearchActivity.
 */
package digital.binary.gfslibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import adapters.ContentGridAdapter;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestHelper;
import app.model.Content2;
import app.model.ContentGroup;
import app.model.ContentTag;
import app.model.request.TagContentRequest;
import app.model.response.ApiResponse;
import app.user.UserHelper;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.customviews.GFSGridAutoFitLayoutManager;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of the tag passed in "extra-from-tag", in a grid.
 */
public class GFSContentGridViewActivity extends DrawerBaseActivity {

    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.content_recycler_view)
    RecyclerView mContentRecyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search_btn)
    View search;
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Empty until the response replaces it, so a search tapped earlier sends "[]".
     */
    private List<Content2> contents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before bind and setupToolbar, because both look up views in this layout.
        setContentView(R.layout.activity_contentsgrid);
        ButterKnife.bind(this);
        setupToolbar();
        swipeRefreshLayout.setEnabled(false);

        // The caller must put a ContentTag under this key; its id drives the request and its name
        // the title.
        ContentTag tag = (ContentTag) getIntent().getSerializableExtra("extra-from-tag");
        title.setText(tag.getTagName());

        Call<ApiResponse<ContentGroup>> call = ApiClient.newInstance(this).getApiService().getTags(new TagContentRequest(tag.getTagId()));
        RequestHelper.enqueue(this, call, new ApiCallback<ApiResponse<ContentGroup>>(this) {
            @Override
            public void onResponse(Call<ApiResponse<ContentGroup>> call, Response<ApiResponse<ContentGroup>> response) {
                super.onResponse(call, response);
                // A missing body, missing details, null contents and an empty list all end in the
                // empty view.
                ContentGroup group = response.body() != null ? response.body().getDetails() : null;
                if (group == null || group.getContents() == null || group.getContents().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    mContentRecyclerView.setVisibility(View.GONE);
                    return;
                }
                // The grid's cells follow the tag's type; a tap opens each item by its own type.
                UserHelper.ContentType type = "VIDEO".equals(group.getType()) ? UserHelper.ContentType.VIDEO : UserHelper.ContentType.BOOK;
                // A group type other than exactly "VIDEO", null included, is treated as BOOK and
                // gets 120 instead of 170.
                mContentRecyclerView.setLayoutManager(new GFSGridAutoFitLayoutManager(GFSContentGridViewActivity.this, type == UserHelper.ContentType.BOOK ? 120 : 170));
                // The field is replaced, not appended to, so search sends exactly the list on
                // screen.
                contents = group.getContents();
                mContentRecyclerView.setAdapter(new ContentGridAdapter(GFSContentGridViewActivity.this, contents, type));
            }
        });
    }

    @OnClick(R.id.search_btn)
    void goToSearch() {
        Intent intent = new Intent(this, GFSSearchActivity.class);
        // The contents travel as a JSON string under "searchList".
        intent.putExtra("searchList", new Gson().toJson(contents));
        startActivity(intent);
    }
}
