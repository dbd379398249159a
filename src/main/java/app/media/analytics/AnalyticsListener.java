/*
 * Declares the analytics callbacks a player can deliver; every method except onEvents takes an
 * EventTime first and event data after it. onEvents instead receives a PlayerEvents and an
 * EventHolder batch. EventTime is an immutable snapshot whose equality and hash cover all ten
 * fields. EventHolder keeps, for each flag in its KeyedSet, the EventTime recorded for that flag.
 * No method has a default body, so implementers must supply all of them.
 */
package app.media.analytics;

import trackselection.TrackSelections;

import player.Format;
import player.MediaItem;
import player.PlaybackParameters;
import player.PlaybackState;
import player.PlayerEvents;
import player.PlaybackSuppressionReason;
import player.Timeline;

import timeline.TimelineChange;

import audio.AudioAttributes;

import decoder.DecoderCounters;
import decoder.DecoderReuseEvaluation;

import common.Util;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

import metadata.Metadata;

import util.Assertions;
import util.KeyedSet;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;
import source.TrackGroups;

public interface AnalyticsListener {

    /**
     * Nested in an interface, so implicitly public and static. Its fields form two groups:
     * timeline, windowIndex, mediaPeriodId and eventPositionMs, beside currentTimeline,
     * currentWindowIndex, currentMediaPeriodId and currentPositionMs. realtimeMs and
     * totalBufferedDurationMs complete the set, and all fields are final and set only by the
     * constructor.
     */
    static final class EventTime {
        public final Timeline currentTimeline;

        public final int currentWindowIndex;

        public final MediaSource.MediaPeriodId currentMediaPeriodId;

        public final long currentPositionMs;

        public final long totalBufferedDurationMs;

        public final long realtimeMs;

        public final Timeline timeline;

        public final int windowIndex;

        public final MediaSource.MediaPeriodId mediaPeriodId;

        public final long eventPositionMs;

        /**
         * Argument order differs from field order: realtimeMs first, then the four event fields,
         * then the four current fields, and totalBufferedDurationMs last. Positional calls must
         * follow this list.
         */
        public EventTime(long realtimeMs, Timeline timeline, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, long eventPositionMs, Timeline currentTimeline, int currentWindowIndex, MediaSource.MediaPeriodId currentMediaPeriodId, long currentPositionMs, long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        /**
         * Requires exactly the EventTime class. The six primitive fields are compared first, and
         * the four object fields through Util.areEqual.
         */
        @Override // java.lang.Object
        public boolean equals(Object obj) {
            boolean z = true;
            if (this == obj) {
                return true;
            }
            if (obj != null) {
                Class clazz = obj.getClass();
                if (EventTime.class == clazz) {
                    EventTime eventTime = (EventTime) obj;
                    // One differing field, e.g. realtimeMs 100 against 101, makes the result
                    // false.
                    boolean areEqual = this.realtimeMs == eventTime.realtimeMs && this.windowIndex == eventTime.windowIndex && this.eventPositionMs == eventTime.eventPositionMs && this.currentWindowIndex == eventTime.currentWindowIndex && this.currentPositionMs == eventTime.currentPositionMs && this.totalBufferedDurationMs == eventTime.totalBufferedDurationMs && Util.areEqual(this.timeline, eventTime.timeline) && Util.areEqual(this.mediaPeriodId, eventTime.mediaPeriodId) && Util.areEqual(this.currentTimeline, eventTime.currentTimeline) && Util.areEqual(this.currentMediaPeriodId, eventTime.currentMediaPeriodId);
                    if (!areEqual) {
                        z = false;
                    }
                    return z;
                }
            }
            // Reached for null and for an object of any other class.
            return false;
        }

        /**
         * Hashes the same ten fields that equals compares, boxing the primitives into the array,
         * so equal EventTimes give equal hashes. Reordering the slots changes hash values but not
         * that consistency.
         */
        @Override // java.lang.Object
        public int hashCode() {
            Object[] array = new Object[10];

            array[0] = Long.valueOf(this.realtimeMs);

            array[1] = this.timeline;

            array[2] = Integer.valueOf(this.windowIndex);

            array[3] = this.mediaPeriodId;

            array[4] = Long.valueOf(this.eventPositionMs);

            array[5] = this.currentTimeline;

            array[6] = Integer.valueOf(this.currentWindowIndex);

            array[7] = this.currentMediaPeriodId;

            array[8] = Long.valueOf(this.currentPositionMs);

            array[9] = Long.valueOf(this.totalBufferedDurationMs);

            return Util.hash(array);
        }
    }

    public static final class EventHolder {
        /**
         * Flags in the order the holder was built with; each one is a key in eventTimes.
         */
        private final KeyedSet eventFlags;
        /**
         * Filled by the constructor with only the entries whose keys appear in eventFlags; other
         * entries of the caller's array are left out.
         */
        private final SparseArray eventTimes;

        /**
         * Walks eventFlags in order and appends the EventTime stored under each flag into a fresh
         * SparseArray. Each looked-up time goes through Assertions.checkNotNull. With flags {1, 4}
         * and times for 1, 4 and 7, the holder keeps 1 and 4.
         */
        public EventHolder(KeyedSet eventFlags, SparseArray eventTimes) {
            this.eventFlags = eventFlags;
            SparseArray sparseArray2 = new SparseArray<>(eventFlags.size());
            for (int i = 0; i < eventFlags.size(); i++) {
                int eventFlag = eventFlags.get(i);
                sparseArray2.append(eventFlag, (EventTime) Assertions.checkNotNull((EventTime) eventTimes.get(eventFlag)));
            }
            this.eventTimes = sparseArray2;
        }

    }
    void onLoadingChanged(EventTime eventTime, boolean isLoading);

    void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation);

    void onRepeatModeChanged(EventTime eventTime, int repeatMode);

    void onAudioDecoderReleased(EventTime eventTime, String decoderName);

    void onVideoDisabled(EventTime eventTime, DecoderCounters counters);

    void onMetadata(EventTime eventTime, Metadata metadata);

    void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled);

    void onSeekProcessed(EventTime eventTime);

    void onCues(EventTime eventTime, List cues);

    void onRenderedFirstFrame(EventTime eventTime);

    void onVideoEnabled(EventTime eventTime, DecoderCounters counters);

    void onAudioDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long durationMs);

    void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    /**
     * Takes an int frame count and two long times, unlike onDroppedFrames further down, which
     * takes a long count and an int time.
     */
    void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs, long elapsedRealtimeMs);

    void onVideoDecoderReleased(EventTime eventTime, String decoderName, long durationMs);

    void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onSurfaceSizeChanged(EventTime eventTime);

    void onRendererReady(EventTime eventTime);

    void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs);

    void onDrmKeysLoaded(EventTime eventTime);

    void onDrmSessionReleased(EventTime eventTime);

    void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason);

    /**
     * Unlike onVideoEnabled, takes a trackType before the counters.
     */
    void onAudioEnabled(EventTime eventTime, int trackType, DecoderCounters counters);

    void onPlaybackSuppressionReasonChanged(EventTime eventTime, boolean suppressedByTransientAudioFocusLoss, int playbackSuppressionReason);

    void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation);

    void onTimelineChanged(EventTime eventTime, TimelineChange timelineChange);

    void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onPlaybackStateChanged(EventTime eventTime, PlaybackState state);

    void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId);

    /**
     * The only callback without a leading EventTime; the holder carries one EventTime per flagged
     * event.
     */
    void onEvents(PlayerEvents player, EventHolder eventTimes);

    void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

    void onPositionDiscontinuity(EventTime eventTime, PlayerEvents.PositionInfo oldPosition, PlayerEvents.PositionInfo newPosition, int reason);

    void onAudioDisabled(EventTime eventTime, DecoderCounters counters);

    void onDrmSessionAcquired(EventTime eventTime, int state);

    void onPlayerError(EventTime eventTime, Exception error);

    void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long startTimeMs, long durationMs);

    void onTrackSelectionChanged(EventTime eventTime, TrackGroups trackGroups, TrackSelections trackSelections);

    void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onAudioCodecError(EventTime eventTime, Exception error);

    void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes);

    void onVideoCodecError(EventTime eventTime, Exception error);

    void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters counters);

    void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason);

    void onDownstreamFormatChanged(EventTime eventTime, Format format);

    void onSkipSilenceEnabledChanged(EventTime eventTime, int skipSilenceEnabled);

    void onVolumeChanged(EventTime eventTime, int volume);

    void onDecoderReleased(EventTime eventTime, String decoderName);

    void onIsLoadingChanged(EventTime eventTime, boolean isLoading);

    void onIsPlayingChanged(EventTime eventTime, boolean isPlaying);

    void onDecoderInitialized(EventTime eventTime, String decoderName, long startTimeMs, long durationMs);

    void onPlayerReleased(EventTime eventTime);

    void onDrmKeysRestored(EventTime eventTime, Format selectedFastDecodableAd);

    void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs);

    void onOutputChanged(EventTime eventTime, Object output, long elapsedRealtimeMs);

    void onAudioSinkReset(EventTime eventTime);

    void onDrmSessionAcquiredWithKey(EventTime eventTime, String drmKeyId, long mediaSequenceNumber);

    void onDownstreamFormatDispatched(EventTime eventTime, MediaLoadData mediaLoadData);

    void onCuesChanged(EventTime eventTime, boolean hasVideoFormat);

    void onDrmSessionError(EventTime eventTime, Exception error);

    void onDecoderCountersUpdated(EventTime eventTime, DecoderCounters counters);

    void onDroppedFrames(EventTime eventTime, long droppedFrames, int elapsedMs);

    void onPlaybackSuppressionChanged(EventTime eventTime, PlaybackSuppressionReason playbackSuppressionReason);

    void onVideoFrameRenderedCountChanged(EventTime eventTime, int unrenderedFrameCount, Format format);

    void onUpstreamDiscardedEvent(EventTime eventTime, MediaLoadData mediaLoadData);

    void onSeekForwardIncrementChanged(EventTime eventTime, int seekForwardIncrementMs);

    void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters);

    void onSurfaceResize(EventTime eventTime, int width, int height);

}
