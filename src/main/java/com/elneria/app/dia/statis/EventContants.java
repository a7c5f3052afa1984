/*
 * Event id enums grouped by screen area. EventAnalysisManager sends each constant's name verbatim
 * as the event id, so names, spellings included, must stay as they are to keep reported ids
 * stable.
 */
package com.elneria.app.dia.statis;

public class EventContants {

    public enum EventHTType { HT_CLICK_ITEM }

    public enum EventHtInnerType { HTINNER_CLICK_SOUCE_CIRCLE }

    public enum EventMyHomeAttendHtType { MYHOME_ATTEND_CLICK_CIRCLE, MYHOME_ATTEND_CLICK_ITEM }

    public enum EventOtherHomeAttendHtType { OHTER_HOME_ATTENDHT_CLICK_CIRCLE, OHTER_HOME_ATTENDHT_CLICK_ITEM }

    public enum EventMyHomeHTInnerType { MYHOME_HTINNER_CLICK_CIRCLE, MYHOME_HTINNER_CLICK_ITEM }

    public enum EventOtherHomeHTInnerType { OHTER_HOME_HTINNER_CLICK_CIRCLE, OHTER_HOME_HTINNER_CLICK_ITEM }

    public enum EventRegistType { REGIST_CLICK_REGIST }

    /**
     * The two outcomes of sending a topic, each reported as its own event id.
     */
    public enum EventSentTopicType { SENTTOPIC_SUC, SENTTOPIC_FAIL }
}
