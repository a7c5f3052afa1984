// Stand-in for the Umeng feedback agent (obfuscated name kept): hands out the default conversation.
package com.umeng.fb;

import android.content.Context;

public class a_2 {

    public a_2(Context context) {
    }

    public com.umeng.fb.d.a_2 b() {
        return com.umeng.fb.d.a_2.getDefault();
    }
}
