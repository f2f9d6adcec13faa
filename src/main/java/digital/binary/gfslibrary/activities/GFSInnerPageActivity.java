/*
 * Shows one content item's detail page: it reads the launch extras, loads the item either from the
 * Realm cache or from the API, fills the cover, title, author, description and tags, and asks the
 * API for related items. The loaded item is kept in mContent, which the add-to-list toggle,
 * bookmark request and both share dialogs then read and change. isLocalData, read once in
 * onCreate, decides both where the item comes from and whether list-flag changes go through a
 * Realm transaction. Subclasses supply the layout and the post-content and tutorial steps, and a
 * retry from the offline view reruns the whole load.
 */
package digital.binary.gfslibrary.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.customviews.LoadingDialog;

import adapters.ContentListAdapter;
import adapters.TagAdapter;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestHelper;
import app.cache.CachedContent;
import app.model.Content2;
import app.model.request.BookInfo;
import app.model.request.ContentGetRequest;
import app.model.request.ContentRequest;
import app.model.request.ListItemRequest;
import app.model.request.SendToRequest;
import app.model.response.ApiResponse;
import app.network.OfflineException;
import app.user.UserHelper;
import app.util.CollectionUtils;
import app.util.EmailValidator;
import app.util.ProcessButtonUtils;
import app.util.StringUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses must provide a layout containing every id bound below, or binding fails in onCreate.
 */
public abstract class GFSInnerPageActivity extends NoConnectionActivity {
    /**
     * Boolean extra, false when absent; when true, EXTRA_ID must match the contentId of a cached
     * item.
     */
    public static final String EXTRA_IS_LOCAL_OBJECT = "extra-local-object";
    /**
     * When this is empty or absent, the item is looked up by the title, author and type extras
     * instead.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_AUTHOR = "author";
    public static final String EXTRA_TITLE = "title";


    @BindView(R.id.tags)
    RecyclerView mTags;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.author)
    TextView mAuthor;
    @BindView(R.id.related_books)
    RecyclerView mRelatedBooks;
    @BindView(R.id.background)
    ImageView mBookCoverBackground;
    @BindView(R.id.thumbnail)
    ImageView mBookCoverThumb;

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.plus)
    ImageView plus;
    @BindView(R.id.add_to_list_text)
    TextView addToListText;
    @BindView(R.id.relatedtitle)
    TextView relatedTitle;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.add_to_list)
    View addtoList;
    @BindView(R.id.related)
    View relatedView;
    @BindView(R.id.backwhite)
    ImageView backWhite;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share)
    View share;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    /**
     * Null until populateViews runs; the click handlers and getBookmarkParams read it directly, so
     * they depend on content having loaded.
     */
    protected Content2 mContent;
    private boolean isLocalData;

    @OnClick({R.id.backwhite, R.id.back})
    void back() {
        finish();
    }

    @OnClick({R.id.add_to_list})
    void toggleAddToListIcon() {
        // The current listed flag picks the request: insert when not listed, delete when listed.
        // Only a successful response changes the flag and the icon; on failure the base callback
        // handles it and the state stays as it was.
        if (!mContent.getIsUserListed()) {
            Call<ApiResponse<Object>> call = ApiClient.newInstance(this).getApiService().insertUserList(getBookmarkParams());
            RequestHelper.enqueue(this, call, new ApiCallback<ApiResponse<Object>>(this) {
                @Override
                public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        realm_setIsUserListed(true);
                        toggleAddToListIcon(true);
                        showToast("Added to My List");
                    }
                }
            });
        } else {
            Call<ApiResponse> call = ApiClient.newInstance(this).getApiService().deleteUserList(getBookmarkParams());
            RequestHelper.enqueue(this, call, new ApiCallback<ApiResponse>(this) {
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        realm_setIsUserListed(false);
                        toggleAddToListIcon(false);
                        showToast("Removed from My List");
                    }
                }
            });

        }
    }

    private void populateViews(Content2 content) {
        // For cached data the query returns a live Realm object; copyFromRealm gives a detached
        // copy, so later changes to mContent are not written back to the cache.
        if (isLocalData)
            mContent = realm().copyFromRealm(content);
        else
            mContent = content;


        // The same cover is loaded twice: blurred, with radius 25 and sampling 3, for the
        // background, and plain for the thumbnail.
        RequestBuilder<Drawable> backgroundRequest = Glide.with(this)
                .load(mContent.getCoverName())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)));
        backgroundRequest.thumbnail(0.1f);
        backgroundRequest.into(mBookCoverBackground);

        RequestBuilder<Drawable> thumbnailRequest = Glide.with(this)
                .load(mContent.getCoverName());
        thumbnailRequest.thumbnail(0.1f);
        thumbnailRequest.into(mBookCoverThumb);


        mTitle.setText(mContent.getTitle());
        mAuthor.setText(mContent.getAuthor());
        mDescription.setText(Html.fromHtml(mContent.getDescription()));
        // Recolors the add-to-list icon and stores the same listed flag again.
        toggleAddToListIcon(mContent.getIsUserListed());

        // With no tags the tag list gets no layout manager or adapter and stays empty.
        if (CollectionUtils.isNotEmpty(mContent.getTags())) {
            LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mTags.setLayoutManager(tagsLayoutManager);
            mTags.setAdapter(new TagAdapter(this, mContent.getTags()));
        }

        // An empty description hides the whole synopsis block, not just the text view.
        if (StringUtils.isEmpty(mContent.getDescription())) {
            findViewById(R.id.synopsis).setVisibility(View.GONE);
        }
    }

    protected void realm_setIsUserListed(boolean listed) {
        // For cached data the flag is set inside a Realm transaction; otherwise it is set directly
        // on the object.
        if (isLocalData) {
            realm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    mContent.setIsUserListed(listed);
                }
            });
        } else {
            mContent.setIsUserListed(listed);
        }
    }

    protected void setAppBarLayoutBehavior() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Offset runs from 0 when expanded to minus the total scroll range when collapsed.
                // Example with range 400 and offset -100: visible is 25, invisible is 75, so the
                // thumbnail and white back arrow get alpha 191, the logo and dark back arrow 63,
                // the thumbnail shifts 150 px right and scales to 0.75.
                float maxScroll = Math.abs(appBarLayout.getTotalScrollRange());
                float diff_with_visible_offset = Math.abs(offset);
                float visible_percentage = 0;
                // Skipping the division at offset 0 also keeps a zero scroll range from producing
                // 0 divided by 0.
                if (diff_with_visible_offset > 0) {
                    visible_percentage = (diff_with_visible_offset / maxScroll) * 100;
                }
                int invisible_percentage = 100 - (int) visible_percentage;

                // When fully collapsed, invisible is 0, so the alphas and shift keep their last
                // values and only the scale drops to 0.
                if (invisible_percentage > 0) {
                    mBookCoverThumb.setImageAlpha((int) ((invisible_percentage / 100f) * 255));
                    logo.setImageAlpha((int) ((visible_percentage / 100f) * 255));
                    backWhite.setImageAlpha((int) ((invisible_percentage / 100f) * 255));
                    back.setImageAlpha((int) ((visible_percentage / 100) * 255));

                    mBookCoverThumb.setTranslationX(visible_percentage * 6);
                }

                mBookCoverThumb.setScaleX(invisible_percentage / 100f);
                mBookCoverThumb.setScaleY(invisible_percentage / 100f);

            }
        });
    }

    protected void setContent() {
        String id = getIntent().getStringExtra(EXTRA_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String author = getIntent().getStringExtra(EXTRA_AUTHOR);
        String type = getIntent().getStringExtra(EXTRA_TYPE);


        Call call;
        if (isLocalData) {
            // The cached path fills the views synchronously, so mContent is set before onCreate
            // goes on to the app bar setup.
            RealmQuery<CachedContent> query = realm().where(CachedContent.class);
            query.equalTo("contentId", id);
            CachedContent content = query.findFirst();
            populateViews(content.getContent());
            // Related content uses the cached item's content id here, but the raw EXTRA_ID on the
            // network path, or the found item's id when the lookup was by title, author and type.
            setupRelatedContentApi(content.getContentId());
            executeTutorial();
        } else {

            // The user id is attached only when someone is signed in; the request is sent either
            // way.
            if(!StringUtils.isEmpty(id)) {
                ContentGetRequest contentGetRequest = new ContentGetRequest(id);
                if (getCurrentUser() != null)
                    contentGetRequest.setUserId(getCurrentUser().getUserId());
                call = ApiClient.newInstance(this).getApiService().getContent(contentGetRequest);
            }else{

                BookInfo bookInfo = new BookInfo(title,author,type);
                if (getCurrentUser() != null)
                    bookInfo.setUserId(getCurrentUser().getUserId());
                call = ApiClient.newInstance(this).getApiService().getContentByBookInfo(bookInfo);
            }


            RequestHelper.enqueue(this, call, new ApiCallback<ApiResponse<Content2>>(this) {
                @Override
                public void onFailure(Call<ApiResponse<Content2>> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onResponse(Call<ApiResponse<Content2>> call, Response<ApiResponse<Content2>> response) {
                    super.onResponse(call, response);
                    // When no details come back, the views keep their previous state, but the
                    // post-content action and tutorial still run once content has been shown.
                    if (response.body() != null && response.body().getDetails() != null) {
                        populateViews(response.body().getDetails());
                    }
                    // Stops when no response has ever filled mContent, so the later steps never
                    // see a null item.
                    if (mContent == null) return;
                    // A lookup by title, author and type had no id to ask with, so related content
                    // waits for the found item's id.
                    if (StringUtils.isEmpty(id)) setupRelatedContentApi(mContent.getContentId());
                    executePostContentAction();
                    executeTutorial();
                }
            });
            // Related content is requested at the same time as the main content, not after it,
            // unless there is no id to ask with.
            if (!StringUtils.isEmpty(id)) setupRelatedContentApi(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and isLocalData before setContent, which reads
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        isLocalData = getIntent().getBooleanExtra(EXTRA_IS_LOCAL_OBJECT, false);
        setContent();
        setAppBarLayoutBehavior();
    }


    /**
     * Must name a layout holding every view bound above.
     */
    protected abstract int getLayoutId();

    /**
     * Runs only after a network load; the cached path never calls it.
     */
    protected abstract void executePostContentAction();

    /**
     * Runs on both the cached and the network path, after the content is shown.
     */
    protected abstract void executeTutorial();


    protected void setRelatedContent(List<Content2> cachedContents) {
        // Related items are always shown with the BOOK content type.
        ContentListAdapter contentListAdapter = new ContentListAdapter(this, cachedContents, UserHelper.ContentType.BOOK);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRelatedBooks.setLayoutManager(layoutManager);
        mRelatedBooks.setAdapter(contentListAdapter);
    }

    /**
     * On failure only the loading dialogs are hidden; the base failure handling is not called.
     */
    protected void setupRelatedContentApi(String id) {
        ContentRequest contentRequest = new ContentRequest();
        if (getCurrentUser() != null)
            contentRequest.setUserId(getCurrentUser().getUserId());

        contentRequest.setContentId(id);
        Call<ApiResponse<List<Content2>>> call = ApiClient.newInstance(this).getApiService().listRelatedContents(contentRequest);

        RequestHelper.enqueue(this, call, new ApiCallback<ApiResponse<List<Content2>>>(this) {
            @Override
            public void onFailure(Call<ApiResponse<List<Content2>>> call, Throwable t) {
                LoadingDialog.hideAll();
            }

            @Override
            public void onResponse(Call<ApiResponse<List<Content2>>> call, Response<ApiResponse<List<Content2>>> response) {
                super.onResponse(call, response);
                if (response.body() != null) {
                    List<Content2> relatedContents = response.body().getDetails();
                    int responseCode = response.code();
                    // A 200 or 201 shows the related section and fills it when the body reports
                    // success with a list; a 404 hides it; other codes leave its visibility
                    // unchanged.
                    switch (responseCode) {
                        case 200:
                        case 201:
                            relatedView.setVisibility(View.VISIBLE);
                            if (response.body().isSuccessful() && relatedContents != null)
                                setRelatedContent(relatedContents);
                            break;
                        case 404:
                            relatedView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    protected ListItemRequest getBookmarkParams() {
        ListItemRequest listItemRequest = new ListItemRequest();
        listItemRequest.setContentId(mContent.getContentId());
        // A signed-out user sends a null user id.
        listItemRequest.setUserId(getCurrentUser() != null ? getCurrentUser().getUserId() : null);
        return listItemRequest;
    }

    protected void toggleAddToListIcon(boolean isListed) {
        // Green marks an item as listed, dim gray as not listed; both branches also store the
        // flag.
        if (isListed) {
            realm_setIsUserListed(true);
            plus.setColorFilter(ContextCompat.getColor(this, R.color.cpb_green));
            addToListText.setTextColor(ContextCompat.getColor(this, R.color.cpb_green));
        } else {
            realm_setIsUserListed(false);
            plus.setColorFilter(ContextCompat.getColor(this, R.color.dim_gray));
            addToListText.setTextColor(ContextCompat.getColor(this, R.color.dim_gray));
        }
    }

    @Override
    protected void request(boolean forceShowProgress) {
        // A retry from the offline view reruns the whole load, including the related content
        // request.
        setContent();
    }

    @Override
    public void toggleConnectionView(boolean hide) {
        super.toggleConnectionView(hide);
        // The app bar is expanded when hide is true and collapsed when it is false.
        appBarLayout.setExpanded(hide);
    }

    @OnClick({R.id.share})
    void share() {
        showShareOptionDialog();
    }


    private void showShareOptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_share_chooser, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The dialog installs its content when shown, so the title lookup below needs show to come
        // first.
        dialog.show();
        ((TextView) dialog.findViewById(R.id.title)).setText("Share " + mContent.getTitle());
        // Sends a plain-text share through the system chooser, with a link built from the item's
        // slug, then closes this dialog.
        view.findViewById(R.id.other_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();

                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share " + mContent.getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://share.example/books/" + mContent.getContentSlug());

                sendIntent.setType("text/plain");


                startActivity(Intent.createChooser(sendIntent, "Share " + mContent.getTitle()));
                dialog.dismiss();
            }
        });
        // Opens the send-to-a-friend form, then closes this chooser.
        view.findViewById(R.id.sharetoafriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareToAFriendDialog();
                dialog.dismiss();
            }
        });
    }

    private void showShareToAFriendDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_send_to_a_friend, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Opens the keyboard right away so the user can start typing in the form.
        ProcessButtonUtils.showKeyboard(this);

        ((TextView) dialog.findViewById(R.id.title)).setText(mContent.getTitle());

        final TextInputLayout friendsName = view.findViewById(R.id.friendname);
        final TextInputLayout friendsEmail = view.findViewById(R.id.friendemail);
        final TextInputLayout name = view.findViewById(R.id.yourname);
        final TextInputLayout msg = view.findViewById(R.id.your_message);

        // Prefills the sender name with the signed-in user's first name.
        if (getCurrentUser() != null)
            name.getEditText().setText(getCurrentUser().getFirstname());

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        view.findViewById(R.id.friendname).requestFocus();
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: friend's name, friend's email, your name, then email
                // format; the first failure shows its toast and nothing is sent. The message may
                // be empty.
                if (StringUtils.isEmpty(StringUtils.getText(friendsName))) {
                    showToast("Please enter your friend's name");
                } else if (StringUtils.isEmpty(StringUtils.getText(friendsEmail))) {
                    showToast("Please enter your friend's email");
                } else if (StringUtils.isEmpty(StringUtils.getText(name))) {
                    showToast("Please enter your name");
                } else if (!EmailValidator.isValid(StringUtils.getText(friendsEmail))) {
                    showToast("Please enter a valid email address for your friend");
                } else {
                    SendToRequest sendToRequest = new SendToRequest();
                    sendToRequest.setContentId(mContent.getContentId());
                    sendToRequest.setMessage(StringUtils.getText(msg));
                    sendToRequest.setRecipientEmail(StringUtils.getText(friendsEmail));
                    sendToRequest.setSenderName(StringUtils.getText(name));
                    sendToRequest.setRecipientName(StringUtils.getText(friendsName));

                    Call<ApiResponse> sendto = ApiClient.newInstance(GFSInnerPageActivity.this).getApiService().sendContentTo(sendToRequest);

                    RequestHelper.enqueue(GFSInnerPageActivity.this, sendto, new ApiCallback<ApiResponse>(GFSInnerPageActivity.this) {
                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            super.onFailure(call, t);

                            // An offline error also shows its own message as a toast, on top of
                            // the base handling.
                            if(t instanceof OfflineException)
                            {
                                showToast(t.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            super.onResponse(call, response);
                            // Whatever details the server returns are shown as a toast; the form
                            // closes only on success, so a failed send keeps the entered text for
                            // another try.
                            if (response.body() == null || response.body().getDetails() == null) return;
                            showToast(response.body().getDetails().toString());

                            if (response.body().isSuccessful()) {

                                dialog.dismiss();
                            }
                        }
                    });


                }
            }
        });

    }
}
