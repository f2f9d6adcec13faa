/*
 * Looks up content by keyword as the user types and merges each page of results into whichever
 * adapter backs the autocomplete dropdown. A text change arms a 500 ms Timer whose task, running
 * off the main thread, passes the keyword to search. search posts back to the UI thread, builds a
 * SearchRequest and replaces the shared call. performHttpRequest then enqueues that call and
 * appends results whose titles are not already listed. The fields call, timer, currentOffset and
 * isInitialCall are shared between these steps, and setLoadingFinished swaps the progress bar and
 * the clear button.
 */
package digital.binary.gfslibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import digital.binary.gfslibrary.R;

import adapters.SearchResultsAdapter;
import adapters.SearchSuggestionAdapter;
import app.model.Content;
import app.model.Content2;
import app.model.request.SearchRequest;
import app.model.response.ApiResponse;
import app.api.ApiClient;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search screen with an autocomplete field. The "type" extra decides the list type: Content with
 * the suggestion adapter, or Content2 with the results adapter.
 */
public class GFSSearchActivity extends DrawerBaseActivity {

    @BindView(R.id.search_field) AutoCompleteTextView mSearchField;
    @BindView(R.id.empty_view) TextView emptyText;
    @BindView(R.id.empty) ImageView emptyButton;
    @BindView(R.id.loading) ProgressBar loadingAnimation;
    @BindView(R.id.back) ImageView backButton;


    SearchResultsAdapter searchResultsAdapter;
    SearchSuggestionAdapter suggestionAdapter;

    /**
     * Backs the results adapter in the Content2 mode; filled from the intent's JSON, then extended
     * by responses.
     */
    private ArrayList<Content2> mContentResponseList = new ArrayList<>();
    /**
     * Backs the suggestion adapter in the Content mode; filled from the intent's JSON, then
     * extended by converted responses.
     */
    private ArrayList<Content> contentResponseList = new ArrayList<>();

    /**
     * The most recent search request; cancelled before a new one replaces it.
     */
    private Call<ApiResponse<List<Content2>>> call;

    /**
     * Holds the pending delayed search; a new Timer is made for each text change after the old one
     * is cancelled.
     */
    private Timer timer;

    /**
     * Sent as the request offset, starting at 1, incremented after each response with a body and
     * reset to 1 on every text change.
     */
    private int currentOffset = 1;
    /**
     * Lets the empty text appear only for the first response after a reset; cleared once any
     * response arrives.
     */
    private boolean isInitialCall = true;
    /**
     * Set from the presence of the "type" extra and used to choose the list and adapter that
     * responses update.
     */
    private boolean hasType;

    private TextWatcher autoCompleteTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The search runs on a timer thread 500 ms after the text changes, for the text as it
            // was then; a newer change replaces a search still waiting or in flight, and starts
            // again from the first offset.
            final String text = s.toString();
            currentOffset = 1;
            if (call != null) call.cancel();
            if (timer != null) timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Only keywords of four or more characters are searched. For example, "bio"
                    // schedules nothing useful, while "biol" searches 500 ms after the last
                    // change.
                    if (text.length() >= 4) {
                        search(text);
                    }
                }
            }, 500);
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (call != null) call.cancel();
            currentOffset = 1;
            isInitialCall = true;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentOffset = 1;
            isInitialCall = true;
            if (call != null) call.cancel();
            if (timer != null) {
                timer.cancel();
                setLoadingFinished(false);
            }
        }

        @Override
        public void afterTextChanged(final Editable keyword) {
            currentOffset = 1;
            if (call != null) call.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    search(keyword.toString());
                }
            }, 500);
            isInitialCall = true;
        }
    };

    @OnClick(R.id.back) void goBack() {
        finish();
    }

    @OnClick(R.id.empty) void emptyQuery() {
        mSearchField.setText("");
    }

    private void performHttpRequest() {
        setLoadingFinished(false);
        // Guards against enqueueing a Call that has already run, which Retrofit does not allow.
        if (!call.isExecuted()) {
            call.enqueue(new Callback<ApiResponse<List<Content2>>>() {
                @Override
                public void onFailure(Call<ApiResponse<List<Content2>>> request, Throwable t) {
                    setLoadingFinished(true);
                }

                @Override
                public void onResponse(Call<ApiResponse<List<Content2>>> request, Response<ApiResponse<List<Content2>>> response) {
                    // Only a 200 response is processed; any other code just ends the loading state
                    // below.
                    if (response.code() == 200) {
                        Log.i("GFSSearch", new Gson().toJson(response.body()));
                        if (response.body() != null) {
                            if(hasType) {
                                for (Content2 contentSummary : response.body().getDetails()) {
                                    boolean listed = false;
                                    // Duplicates are matched by title alone, and TextUtils.equals
                                    // treats two null titles as equal. For example, an incoming
                                    // "Algebra" is skipped if the list already holds "Algebra".
                                    for (Content content : contentResponseList) listed |= TextUtils.equals(contentSummary.getTitle(), content.getTitle());
                                    if (!listed) {
                                        List<String> mediaList = new ArrayList<>();
                                        // The converted Content carries one media entry, the
                                        // summary's cover ellipse.
                                        mediaList.add(contentSummary.getCoverEllipse());
                                        Content tempContent = new Content(contentSummary.getContentId(), contentSummary.getTitle(), contentSummary.getAuthor(), mediaList, 1);
                                        contentResponseList.add(tempContent);
                                        // The adapter is handed the updated list after each
                                        // addition rather than once per response.
                                        suggestionAdapter.setContent(contentResponseList);
                                    }
                                }
                            } else {
                                for (Content2 contentSummary : response.body().getDetails()) {
                                    boolean listed = false;
                                    for (Content2 content : mContentResponseList) listed |= TextUtils.equals(contentSummary.getTitle(), content.getTitle());
                                    if (!listed) {
                                        mContentResponseList.add(contentSummary);
                                        searchResultsAdapter.refreshItems(mContentResponseList);
                                    }
                                }
                            }
                            emptyText.setVisibility(View.GONE);
                            // Advances the offset only after a response with a body.
                            currentOffset++;
                        } else if (isInitialCall) {
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs for every response, so the loading indicator ends even for non-200
                    // codes.
                    isInitialCall = false;
                    setLoadingFinished(true);
                }
            });
        }
    }

    private void search(final String keyword) {
        // The Timer task calls in from a background thread, and this block touches views and
        // replaces call, so it runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(keyword)) {
                    SearchRequest searchRequest = new SearchRequest();
                    searchRequest.setKeyword(keyword);
                    // Each request asks for at most 40 items starting at currentOffset.
                    searchRequest.setLimit(40);
                    searchRequest.setOffset(currentOffset);
                    // The user id is added only when someone is signed in.
                    if (getCurrentUser() != null)
                        searchRequest.setUserId(getCurrentUser().getUserId());

                    if (call != null) call.cancel();

                    call = ApiClient.newInstance(GFSSearchActivity.this)
                            .getApiService()
                            .searchContents(searchRequest);

                    performHttpRequest();
                } else {
                    // An empty keyword shows the empty text and ends loading without any request.
                    emptyText.setVisibility(View.VISIBLE);
                    setLoadingFinished(true);
                }
            }
        });

    }

    private void setLoadingFinished(boolean isFinished) {
        if (isFinished) {
            loadingAnimation.setVisibility(View.INVISIBLE);
            emptyButton.setVisibility(View.VISIBLE);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
            emptyButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        mSearchField.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mSearchField, InputMethodManager.SHOW_IMPLICIT);

        // This comment is redundant: the line only gets the intent that started this screen.
        Intent myIntent = getIntent(); // gets the previously created intent
        // The JSON in "searchList" is read as Content when "type" is present, and as
        // Content2 otherwise.
        String items = myIntent.getStringExtra("searchList");
        hasType = myIntent.hasExtra("type");
        Gson gson = new Gson();
        // Threshold 1 lets the dropdown open after one typed character, while network searches
        // still wait for four.
        mSearchField.setThreshold(1);

        if(hasType) {
            String type = myIntent.getStringExtra("type");
            contentResponseList = gson.fromJson(items, new TypeToken<List<Content>>() {
            }.getType());
            suggestionAdapter = new SearchSuggestionAdapter(this, contentResponseList, type, "");
            mSearchField.setAdapter(suggestionAdapter);
        } else {
            mContentResponseList = gson.fromJson(items, new TypeToken<List<Content2>>() {
            }.getType());
            searchResultsAdapter = new SearchResultsAdapter(this, mContentResponseList, "");
            mSearchField.setAdapter(searchResultsAdapter);
        }

        // Added after the adapter is set, so the first text change already has a list to update.
        mSearchField.addTextChangedListener(autoCompleteTextWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the field fires the watcher with empty text. That cancels any pending search
        // and starts none, because the length is under 4.
        mSearchField.setText("");
        mSearchField.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops a scheduled search from firing after the screen is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
