/*
 * Interface extending j_2 whose nested factory builds an instance from a manifest, period,
 * adaptation sets and track selection; c and d swap in a new selection or manifest.
 */
package com.google.android.exoplayer2.source.dash;

import P4.h_2;

import R4.C_2;
import R4.G_2;

import java.util.List;

import w4.j_2;

public interface a_2 extends j_2 {

    interface a_3 {
        a_2 a(C_2 manifestLoaderErrorThrower, y4.b_2 manifest, int periodIndex, int[] adaptationSetIndices, h_2 trackSelection, int trackType, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack, List closedCaptionFormats, e_2.c_2 playerEmsgCallback, G_2 loaderEmsgSink);
    }

    void c(h_2 trackSelection);

    void d(y4.b_2 manifest, int periodIndex);
}
