package com.elneria.app.presentation.view.fragements.circle;

import android.app.Fragment;

public class Zz_HomeCircleFragement extends Fragment {

    public static boolean isCircleNull = true;

    public static boolean isCircleAdd = true;
}
