/*
 * Hosts a single Zz_UserInfo fragment in a frame built in code.
 */
package com.elneria.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.elneria.app.forum.Zz_UserInfo;
import com.elneria.chat.R;

/**
 * Tab 3 of Zz_MainActivity; the only host of Zz_UserInfo.
 */
public class Zz_UserInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction target this frame.
        container.setId(R.id.user_info_container);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.user_info_container, new Zz_UserInfo()).commit();
        }
    }
}
