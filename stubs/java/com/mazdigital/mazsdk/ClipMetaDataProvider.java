// Stand-in for the stream SDK (no registry serves it): com.mazdigital.mazsdk.ClipMetaDataProvider.
// The activity that makes a clip hands the SDK one of these; the SDK asks it for the clip's share data.
package com.mazdigital.mazsdk;

import android.graphics.Rect;

public interface ClipMetaDataProvider {

    /** The share data for the clip described by inputParams, or null when the screen has none. */
    StreamClipData getStreamMetaData(ClipDataForClip inputParams);

    public static class StreamClipData {
        public String mAlternateUrl;
        public String mSourceUrl;
        public String mSharingText;
        public String mSharingSubject;

        public StreamClipData() {
        }
    }

    public static class ClipDataForClip {
        /** The clipped area in window coordinates. */
        public Rect mClipRect;
    }
}
