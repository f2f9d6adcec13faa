/*
 * Shows a paged list of user list items of one content type, fetched from the API 20 at a time and
 * appended as the user scrolls. newInstance stores the content type and onCreate reads it back.
 * onCreateView binds the views with ButterKnife, wraps the adapter in fade and scale animations,
 * requests the first page, and adds a scroll listener that asks for the next page at the bottom.
 * fetchBooks sends each request and hands the result to appendBooks, which grows the shared books
 * list and toggles the empty view. The loading flag and the page counter keep the scroll listener
 * from sending overlapping requests.
 */
package digital.binary.gfslibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapters.ContentListAdapter;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestHelper;
import app.model.UserListItem;
import app.model.request.BookQueryRequest;
import app.model.response.ApiResponse;
import app.user.UserHelper;
import app.util.CollectionUtils;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.customviews.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class GFSBookListFragment extends BaseFragment {
    @BindView(R.id.no_connection)
    View noConnectionView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;

    private UserHelper.ContentType contentType;
    private List<UserListItem> books;
    /**
     * Page number sent as the request offset. It starts at 1 and goes up by one for each page that
     * scrolling asks for.
     */
    private int page = 1;
    /**
     * True until the first response or the first scroll fetch. While it is true, appendBooks also
     * decides whether the list or the empty view is shown.
     */
    boolean initialLoad = true;
    /**
     * True while a page request is out, so that the scroll listener asks for no other page.
     */
    private boolean loading;

    /**
     * Resends the current page number, so after a failed scroll request the same page is asked for
     * again and none is skipped.
     */
    @OnClick(R.id.no_connection)
    void retry() {
        BookQueryRequest request = new BookQueryRequest();
        request.setLimit(20);
        request.setOffset(page);
        request.setUserId(UserHelper.lastUser);
        request.setType(contentType.getValue());
        fetchBooks(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, which reads contentType to build the first request.
        contentType = (UserHelper.ContentType) getArguments().getSerializable("type");
    }

    public static GFSBookListFragment newInstance(UserHelper.ContentType type) {
        GFSBookListFragment fragment = new GFSBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booklist, container, false);
        ButterKnife.bind(this, view);

        // The adapter holds this same list, so items that appendBooks adds appear once the adapter
        // is notified.
        books = new ArrayList<>();
        ContentListAdapter listAdapter = new ContentListAdapter(books, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // The list adapter is wrapped twice, first in a fade and then in a scale animation.
        // setFirstOnly(false) makes an item animate every time it is shown, not only the first
        // time.
        jp.wasabeef.recyclerview.adapters.AnimationAdapter wrappedAdapter = new jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(listAdapter);
        wrappedAdapter.setFirstOnly(false);
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));

        jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter wrappedRecyleAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(wrappedAdapter);
        recyclerView.setAdapter(wrappedRecyleAdapter);

        BookQueryRequest request = new BookQueryRequest();
        request.setLimit(20);
        request.setOffset(page);
        request.setUserId(UserHelper.lastUser);
        request.setType(contentType.getValue());
        fetchBooks(request);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Request the next page once the list can't scroll further down and no page is
                // on its way.
                if (!loading && !recyclerView.canScrollVertically(1)) {
                    // The page number goes up before the request is sent. A failed request
                    // therefore leaves page pointing at the missing page, which retry then asks
                    // for.
                    page++;
                    BookQueryRequest request = new BookQueryRequest();
                    request.setLimit(20);
                    request.setOffset(page);
                    request.setUserId(UserHelper.lastUser);
                    request.setType(contentType.getValue());
                    fetchBooks(request);
                    initialLoad = false;
                }
            }
        });
        return view;
    }

    /**
     * A failure hides the loading dialog and shows the no-connection view, whose tap asks for the
     * same page again. Any response hides the no-connection view.
     */
    private void fetchBooks(BookQueryRequest request) {
        // Set before the request is queued and cleared in both callbacks, so the scroll listener
        // waits until this request ends.
        loading = true;
        retrofit2.Call<ApiResponse<List<UserListItem>>> responseCall = ApiClient.newInstance(getContext()).getApiService().listUserLists(request);
        RequestHelper.enqueue(getActivity(), responseCall, new ApiCallback<ApiResponse<List<UserListItem>>>(getContext()) {
            @Override
            public void onFailure(retrofit2.Call<ApiResponse<List<UserListItem>>> call, Throwable t) {
                LoadingDialog.hideAll();
                noConnectionView.setVisibility(View.VISIBLE);
                loading = false;
            }

            @Override
            public void onResponse(retrofit2.Call<ApiResponse<List<UserListItem>>> call, Response<ApiResponse<List<UserListItem>>> response) {
                super.onResponse(call, response);

                if (response.body() != null) {
                    appendBooks(response.body().getDetails());
                } else {
                    // A null body shows the empty state only on the first load; on later pages it
                    // is ignored.
                    if (initialLoad) appendBooks(null);
                }
                noConnectionView.setVisibility(View.GONE);

                initialLoad = false;
                loading = false;
            }
        });
    }

    /**
     * A null or empty batch shows the empty view while the list is empty. Non-empty items are appended in order, with one
     * adapter notification per item.
     */
    private void appendBooks(List<UserListItem> books) {
        if (CollectionUtils.isNotEmpty(books)) {
            for (int i = 0; i < books.size(); i++) {
                this.books.add(books.get(i));
                // Each insert notifies the index just filled. For example, with 20 items held, a
                // batch of 20 notifies positions 20 through 39, one at a time.
                recyclerView.getAdapter().notifyItemInserted(this.books.size() - 1);
            }
        } else if (this.books.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }

        // On the first load, whether this batch has items decides which of the list and the empty
        // view is visible.
        if (initialLoad) {
            if (CollectionUtils.isNotEmpty(books)) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // Any loading dialog is hidden whether or not items arrived.
        LoadingDialog.hideAll();
    }
}
