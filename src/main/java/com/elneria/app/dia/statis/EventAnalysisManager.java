/*
 * A lazily created singleton keeps the application context. Each public method accepts one enum
 * group from EventContants and forwards it to onEvent, which sends the constant's name as the
 * event id with the given label. The register and topic-sent-without-code methods pass an empty
 * label.
 */
package com.elneria.app.dia.statis;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Click and result events, sent to the analytics agent with the constant's name as the event id.
 */
public class EventAnalysisManager {

    private static EventAnalysisManager instance;
    private final Context context;

    private EventAnalysisManager(Context context) {
        // The application context is kept, so the first caller's activity is not held.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static EventAnalysisManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventAnalysisManager(context);
        }
        return instance;
    }

    private void onEvent(Enum<?> type, String label) {
        // SENTTOPIC_SUC is sent as the event id "SENTTOPIC_SUC", so renaming a constant changes
        // the id that is reported.
        MobclickAgent.onEvent(context, type.name(), label);
    }

    public void analysisHt(EventContants.EventHTType type, String label) {
        onEvent(type, label);
    }

    public void analysisHtInner(EventContants.EventHtInnerType type, String label) {
        onEvent(type, label);
    }

    public void analysisMyHomeAttendHt(EventContants.EventMyHomeAttendHtType type, String label) {
        onEvent(type, label);
    }

    public void analysisOtherHomeAttendHt(EventContants.EventOtherHomeAttendHtType type, String label) {
        onEvent(type, label);
    }

    public void analysisMyHomeHtInner(EventContants.EventMyHomeHTInnerType type, String label) {
        onEvent(type, label);
    }

    public void analysisOtherHomeHTInner(EventContants.EventOtherHomeHTInnerType type, String label) {
        onEvent(type, label);
    }

    public void analysisRegist(EventContants.EventRegistType type) {
        onEvent(type, "");
    }

    public void analysisSentTopic(EventContants.EventSentTopicType type) {
        onEvent(type, "");
    }

    /**
     * The code becomes the event label, so outcomes can be split by code.
     */
    public void analysisSentTopic(EventContants.EventSentTopicType type, String code) {
        onEvent(type, code);
    }
}
