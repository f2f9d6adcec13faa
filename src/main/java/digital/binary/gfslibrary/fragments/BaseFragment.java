/*
 * Common base class for the app's fragments; it adds nothing to Fragment.
 */
package digital.binary.gfslibrary.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
