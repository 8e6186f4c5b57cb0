// Stand-in for the MAZ Stream SDK (no registry serves it): com.mazdigital.mazsdk.ClipMetaDataProvider.
package com.mazdigital.mazsdk;

import android.graphics.Rect;

public class ClipMetaDataProvider {

    public static class StreamClipData {
        public String mAlternateUrl;
        public String mSourceUrl;
        public String mSharingText;
        public String mSharingSubject;

        public StreamClipData() {
        }
    }

    public static class ClipDataForClip {
        public Rect mClipRect;
    }
}
