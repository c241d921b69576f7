/*
 * Event ids that the native side reports through Translator. EventFactory.createEvent switches on
 * them to pick an AsyncEvent subclass, and each event's getType returns its own code.
 */
package com.brisalin.async.event;

public class EventCodes {
    public static final int EVENT_NONE = -1048576;
    public static final int EVENT_VIBRATE = -1048575;
    public static final int EVENT_TEXT_INPUT_DIALOG = -1048574;
    public static final int EVENT_CODE_BASE = -16777216;
    public static final int EVENT_STRING_A = -16777215;
    public static final int EVENT_ARG_B = -16777214;
    public static final int EVENT_STRING_C = -16777213;
    public static final int EVENT_INT_D = -16777212;
    public static final int EVENT_ARG_E = -16777211;
    public static final int EVENT_STRING_F = -16777210;
    public static final int EVENT_STRING_G = -16777209;
    public static final int EVENT_INT_H = -16777208;
    public static final int EVENT_HTTP_REQUEST = -983040;
    public static final int EVENT_FINISH_ACTIVITY = -917504;
}
