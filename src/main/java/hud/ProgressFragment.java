package hud;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's tab fragments.
 */
public class ProgressFragment extends Fragment {
}
