/*
 * Loads a home page from the API, shows its banners in a ViewPager and lists its featured sections
 * vertically. onCreate binds views, sends a signed-in user without a role to
 * GFSRegistrationCompletionActivity, and calls request. Pull-to-refresh and the no-connection view
 * call request again. A response with details fills the banners and featured content and then
 * starts a chain of first-run prompts. Featured content is also flattened into searchContent,
 * which goToSearch passes to GFSSearchActivity as JSON. The book and video tabs open
 * NewBooksCollectionActivity with a content type.
 */
package digital.binary.gfslibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.customviews.LoadingDialog;
import digital.binary.gfslibrary.customviews.ViewPagerAutoScroller;

import adapters.BannerPagerAdapter;
import adapters.FeaturedAdapter;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestHelper;

import app.model.Banner;
import app.model.Content2;
import app.model.HomePage;
import app.model.UserProfile;

import app.model.request.PlainRequest;

import app.model.response.ApiResponse;
import app.model.response.ContentSection;

import app.prefs.TutorialPrefs;

import app.user.UserHelper;

import app.util.ProcessButtonUtils;
import app.util.RecyclerAnimator;
import app.util.StringUtils;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.ArrayList;
import java.util.List;

public class GFSHomeActivity extends NoConnectionActivity {

    @BindView(R.id.books_tab)
    View mBooksTab;

    @BindView(R.id.videos_tab)
    View mVideosTab;

    @BindView(R.id.previous)
    ImageView mPreviousBtn;

    @BindView(R.id.next)
    ImageView mNextBtn;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.no_connection)
    View noConnectionView;

    @BindView(R.id.search_btn)
    View searchButton;

    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Flat list of every content item in the last loaded featured sections; it is refilled on each
     * load with details and serialized for search.
     */
    ArrayList<Content2> searchContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfshome);
        ButterKnife.setDebug(true);
        ButterKnife.bind(this);
        searchContent = new ArrayList<>();
        setupToolbar();

        UserProfile currentUser = getCurrentUser();
        // Only a signed-in user with an empty role is sent to complete registration, and this
        // activity still goes on to load content below.
        if(currentUser != null && StringUtils.isEmpty(currentUser.getRole())) {
            startActivity(new Intent(this, GFSRegistrationCompletionActivity.class));
        }

        // The first load and retry pass true; pull-to-refresh passes false.
        request(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request(false);
            }
        });
    }

    /**
     * Fetches the home page through RequestHelper and runs ApiCallback's own handling first via
     * super. A null body does nothing more here. A body without details stops the refresh spinner
     * and shows a toast.
     */
    @Override
    protected void request(boolean showProgress) {

        Call<ApiResponse<HomePage>> call = ApiClient.newInstance(this).getApiService().getFakeFeatured(new PlainRequest());
        RequestHelper.enqueue(this, call, new ApiCallback<ApiResponse<HomePage>>(this) {
            @Override
            public void onFailure(Call<ApiResponse<HomePage>> call, Throwable e) {
                super.onFailure(call, e);
            }

            @Override
            public void onResponse(Call<ApiResponse<HomePage>> call, Response<ApiResponse<HomePage>> response) {
                super.onResponse(call, response);

                ApiResponse<HomePage> apiResponse = response.body();
                if (apiResponse != null) {
                    if (apiResponse.getDetails() != null) {
                        setupBanners(apiResponse.getDetails().getBanners());
                        setupFeaturedContent(apiResponse.getDetails().getFeatured());
                        // The prompts start only after the banners are set up, because the last
                        // prompt in the chain targets the ViewPager.
                        executeTutorial();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        showToast("No content found.");
                    }
                }
            }
        });

    }

    /**
     * Shows up to three prompts in sequence: the navigation menu, the search button, then the
     * banners. Each prompt is shown only from the previous one's dismissed or finished callback,
     * and only if its pref flag is unset. Each marks its flag when it closes. Because the chain
     * starts at the navigation prompt, once that prompt is marked, this method shows none of the
     * later ones, even if their flags are unset.
     */
    private void executeTutorial() {
        if(TutorialPrefs.isHamburgerTutorialShown(this) == false) {
            MaterialTapTargetPrompt.Builder prompt = new MaterialTapTargetPrompt.Builder(this);
            // The first prompt targets the menu button found in the inherited toolbar.
            prompt.setTarget(ProcessButtonUtils.getMenuButton(toolbar));
            prompt.setPrimaryText("Navigation");
            prompt.setSecondaryText("Tap here to open the navigation drawer and explore other parts of the app.");
            prompt.setBackgroundColour(ContextCompat.getColor(this, R.color.mask_color));
            prompt.setAutoDismiss(true);
            prompt.setAutoFinish(true);
            prompt.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if(state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                        TutorialPrefs.markHamburgerTutorialShown(GFSHomeActivity.this);
                        //Now show the Search tutorial if it has not been shown
                        if(TutorialPrefs.isSearchTutorialShown(GFSHomeActivity.this) == false) {
                            MaterialTapTargetPrompt.Builder searchPrompt = new MaterialTapTargetPrompt.Builder(GFSHomeActivity.this);
                            searchPrompt.setTarget(searchButton);
                            searchPrompt.setAutoDismiss(true);
                            searchPrompt.setPrimaryText("Search");
                            searchPrompt.setAutoFinish(true);
                            searchPrompt.setSecondaryText("Tap here to search for any content.");
                            searchPrompt.setAutoFinish(true);
                            searchPrompt.setBackgroundColour(ContextCompat.getColor(GFSHomeActivity.this, R.color.mask_color));
                            searchPrompt.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt mSearchPrompt, int state) {
                                    if(state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                        TutorialPrefs.markSearchTutorialShown(GFSHomeActivity.this);
                                        //Now show the Banners Tutorial if it has not been shown
                                        if(TutorialPrefs.isBannersTutorialShown(GFSHomeActivity.this) == false) {
                                            MaterialTapTargetPrompt.Builder bannerPrompt = new MaterialTapTargetPrompt.Builder(GFSHomeActivity.this);
                                            bannerPrompt.setTarget(mViewPager);
                                            bannerPrompt.setAutoDismiss(true);
                                            bannerPrompt.setAutoFinish(true);
                                            bannerPrompt.setPrimaryText("Banners");
                                            bannerPrompt.setSecondaryText("You can see featured content here. Tap a banner to view more details.");
                                            bannerPrompt.setBackgroundColour(ContextCompat.getColor(GFSHomeActivity.this, R.color.mask_color));
                                            bannerPrompt.setPromptFocal(new uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal());
                                            bannerPrompt.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                @Override
                                                public void onPromptStateChanged(MaterialTapTargetPrompt mBannerPrompt, int state) {
                                                    if(state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                                        TutorialPrefs.markBannersTutorialShown(GFSHomeActivity.this);
                                                    }
                                                }
                                            });
                                            bannerPrompt.show();
                                        }
                                    }
                                }
                            });
                            searchPrompt.show();
                        }
                    }
                }
            });
            prompt.show();


        }
    }

    private void setupBanners(final List<Banner> banners) {
        // A null or empty list hides the pager and returns before any adapter or page listener is
        // replaced.
        if(banners == null || banners.size() <= 0) {
            mViewPager.setVisibility(View.GONE);
            return;
        }
        mViewPager.setVisibility(View.VISIBLE);

        mViewPager.setAdapter(new BannerPagerAdapter(getSupportFragmentManager(), this, banners));

        // A new ViewPagerAutoScroller is created on each load with the page count of the adapter
        // just set.
        ViewPagerAutoScroller autoScroller = new ViewPagerAutoScroller(mViewPager);
        autoScroller.setPageCount(mViewPager.getAdapter().getCount());

        // Arrow visibility follows the page being scrolled from. With 3 banners: position 0 shows
        // only next, 1 shows both, 2 shows only previous. With a single banner, position 0 shows
        // neither. The listener of an earlier load is replaced.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(position == 0) {
                    mPreviousBtn.setVisibility(View.GONE);
                    mNextBtn.setVisibility(banners.size() > 1 ? View.VISIBLE : View.GONE);
                } else if(position >= (banners.size() -1)) {
                    mNextBtn.setVisibility(View.GONE);
                    mPreviousBtn.setVisibility(View.VISIBLE);
                } else {
                    mPreviousBtn.setVisibility(View.VISIBLE);
                    mNextBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupFeaturedContent(List<ContentSection> featured) {
        // The list is looked up directly instead of bound, and each load gives it a new adapter
        // and layout manager.
        RecyclerView recyclerView = findViewById(R.id.featuredContent);
        recyclerView.setNestedScrollingEnabled(false);
        FeaturedAdapter adapter = new FeaturedAdapter(this, featured);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Only this path hides the no-connection view. A response without details only stops the
        // refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
        noConnectionView.setVisibility(View.GONE);
        LoadingDialog.hideAll();
        RecyclerAnimator.runLayoutAnimation(R.anim.layout_animation_slide_from_bottom, recyclerView);
        // searchContent is rebuilt last, from the same list the adapter received.
        collectSearchContent(featured);
    }


    @OnClick(R.id.no_connection)
    void retry() {
        request(true);
    }


    @OnClick(R.id.search_btn)
    void goToSearch() {
        // Gson serializes the current list into the extra, so later loads do not change what the
        // search screen received.
        Gson gson=new Gson();
        String json=gson.toJson(searchContent);
        Intent intent = new Intent(this, GFSSearchActivity.class);
        intent.putExtra("searchList",json);
        startActivity(intent);


    }

    @OnClick(R.id.previous)
    void previousBanner() {
        // ViewPager clamps the index, so pressing previous on the first banner keeps it on page 0.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.next)
    void nextBanner() {
        // Likewise, pressing next on the last banner leaves the last page selected.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    /**
     * Both tabs open the same activity, and only the content type extra differs.
     */
    @OnClick(R.id.books_tab)
    void goToRevampedBrowsePage() {
        Intent intent = new Intent(this, NewBooksCollectionActivity.class);
        intent.putExtra(NewBooksCollectionActivity.INTENTKEY_TYPE, UserHelper.ContentType.BOOK);
        startActivity(intent);
    }

    @OnClick(R.id.videos_tab)
    void goToVideosPage() {
        Intent intent = new Intent(this, NewBooksCollectionActivity.class);
        intent.putExtra(NewBooksCollectionActivity.INTENTKEY_TYPE, UserHelper.ContentType.VIDEO);
        startActivity(intent);
    }

    /**
     * Replaces searchContent with each section's contents, section by section, in their original
     * order. Neither featured nor any section's contents list may be null.
     */
    private void collectSearchContent(List<ContentSection> featured){
        // For example, two sections of 3 and 2 items leave searchContent with 5 items: the first
        // section's 3, then the second's 2.
        searchContent.clear();
        Log.e("featured.size()",""+featured.size());
        Log.e("featured.size()",""+featured.size());
        Log.e("featured.size()",""+featured.size());

        if(featured.size()>0){
            for (int a=0;a<featured.size();a++){
                for (int b=0;b<featured.get(a).getContents().size();b++){
                   searchContent.add(featured.get(a).getContents().get(b));
                   Log.e("TITLES",featured.get(a).getContents().get(b).getTitle());


                }
            }
        }

    }




}
