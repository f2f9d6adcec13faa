/*
 * Shows one banner: a background image loaded with Glide, a title that scrolls as a marquee, and a
 * description, all taken from the fragment arguments. newInstance packs five strings into the
 * arguments bundle, onCreate reads them back into fields, and onCreateView builds the view from
 * those fields, so onCreate must run before the view is made. When a content id is present,
 * tapping the banner opens a book or video detail activity and passes it that id.
 */
package digital.binary.gfslibrary.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSVideoInnerPageActivity;

public class BannerFragment extends BaseFragment {
    private String type;
    private String contentId;
    private String filename;
    private String title;
    private String description;

    private ImageView backgroundImage;
    private TextView titleView;
    private TextView descriptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys must match the ones newInstance writes; a missing key leaves the field null.
        type = getArguments().getString("type");
        contentId = getArguments().getString("contentId");
        filename = getArguments().getString("filename");
        title = getArguments().getString("title");
        description = getArguments().getString("description");
    }

    public static BannerFragment newInstance(String type, String contentId, String filename, String title, String description) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("contentId", contentId);
        args.putString("filename", filename);
        args.putString("title", title);
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);

        // An empty content id leaves the banner without a click listener, so it can't be tapped.
        // contentId must not be null, since equalsIgnoreCase is called on it.
        if (!contentId.equalsIgnoreCase("")) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Any type other than "book", ignoring case, opens the video page. For
                    // example, "Book" opens the book page and "audio" opens the video page.
                    if (type.equalsIgnoreCase("book")) {
                        intent = new Intent(getActivity(), GFSBookInnerPageActivity.class);
                    } else {
                        intent = new Intent(getActivity(), GFSVideoInnerPageActivity.class);
                    }
                    intent.putExtra("id", contentId);
                    startActivity(intent);
                }
            });
        }

        backgroundImage = view.findViewById(R.id.background_image);
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);

        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(filename);
        requestBuilder.thumbnail(0.1f);
        // The gray color placeholder fills the image view until the loaded picture arrives.
        requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.color.gray)).into(backgroundImage);

        titleView.setText(title);
        // A marquee scrolls only while the view is selected, so setSelected(true) is needed as
        // well as horizontal scrolling. Without it, a long title is cut off and does not move.
        titleView.setHorizontallyScrolling(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);

        descriptionView.setText(description);

        return view;
    }
}
