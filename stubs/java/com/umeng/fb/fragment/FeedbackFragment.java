// Stand-in for the Umeng feedback screen fragment: only a field type in the app.
package com.umeng.fb.fragment;

import android.app.Fragment;

public class FeedbackFragment extends Fragment {
}
