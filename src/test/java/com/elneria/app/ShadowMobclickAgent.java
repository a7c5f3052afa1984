package com.elneria.app;

import android.content.Context;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps the analytics events that the app sends, as "id:label", so that tests can count them. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    static final List<String> events = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }
}
