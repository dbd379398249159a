/*
 * Static notify methods, one per player analytics event, each taking an AnalyticsListener. Every
 * method except notifyEventsDispatched also takes an EventTime and that event's data. Every body
 * is empty, so a call neither reaches the listener nor changes any state, and arguments are not
 * checked. The class is abstract and holds only static members, so it is used through the class
 * name.
 */
package app.media.analytics;

import player.Format;
import player.PlaybackState;
import player.PlayerEvents;
import decoder.DecoderCounters;

public abstract class AnalyticsEvents {
    public static void notifyPlayerError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exception) {
    }

    /**
     * Takes a decoder name and two long values, the same shape as notifyVideoDecoderInitialized
     * below; the audio variant instead takes an int before the name.
     */
    public static void notifyDecoderInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String str, long j, long j2) {
    }

    public static void notifyFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    public static void notifyDroppedFrames(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long j) {
    }

    public static void notifyAudioError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exception) {
    }

    public static void notifyAudioDisabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
    }

    public static void notifyVideoDisabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
    }

    public static void notifyAudioDecoderInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, String str, long j) {
    }

    public static void notifyAudioInputFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, Format format) {
    }

    public static void notifyPlaybackStarted(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * The only method taking PlayerEvents and an EventHolder instead of an EventTime, the same
     * shape as AnalyticsListener.onEvents.
     */
    public static void notifyEventsDispatched(AnalyticsListener analyticsListener, PlayerEvents playerEvents, AnalyticsListener.EventHolder eventHolder) {
    }

    public static void notifyLoadingChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean z) {
    }

    public static void notifyPlaybackStateChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, PlaybackState playbackState) {
    }

    public static void notifyRepeatModeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    public static void notifyPlayWhenReadyChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean z, int i) {
    }

    public static void notifySeekProcessed(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i) {
    }

    public static void notifyTimelineSettled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    public static void notifyRendererReady(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    public static void notifyDrmError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exception) {
    }

    public static void notifyVideoDecoderInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String str, long j, long j2) {
    }

    public static void notifyBandwidthEstimate(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long j, int i) {
    }

    public static void notifyVideoInputFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    public static void notifyVideoSizeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, int i2, int i3, float f) {
    }
}
