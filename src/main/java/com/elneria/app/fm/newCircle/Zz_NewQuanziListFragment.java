package com.elneria.app.fm.newCircle;

import android.app.Fragment;

public class Zz_NewQuanziListFragment extends Fragment {
}
