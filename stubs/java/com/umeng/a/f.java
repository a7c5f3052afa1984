// Stand-in for the Umeng analytics agent (obfuscated name kept): page counts and the last events.
package com.umeng.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class f {

    public static int resumedPages;
    public static int pausedPages;
    public static final List<String> events = new ArrayList<String>();

    public static void b(Context context) {
        resumedPages++;
    }

    public static void a(Context context) {
        pausedPages++;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (events.size() == 50) {
            events.remove(0);
        }
        events.add(eventId + ":" + label);
    }
}
