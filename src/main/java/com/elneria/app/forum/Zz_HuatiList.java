package com.elneria.app.forum;

import android.app.Fragment;

public class Zz_HuatiList extends Fragment {
}
