// Stand-in for the player library's load data.
package com.google.android.exoplayer2.source;

public class MediaLoadData {
}
