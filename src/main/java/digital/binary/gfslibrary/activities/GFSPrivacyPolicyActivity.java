package digital.binary.gfslibrary.activities;

import digital.binary.gfslibrary.R;

/**
 * The web viewer on the privacy policy page, whose address is the string privacy_policy_url.
 */
public class GFSPrivacyPolicyActivity extends GFSWebViewActivity {

    @Override
    protected String getUrl() {
        return getString(R.string.privacy_policy_url);
    }
}
