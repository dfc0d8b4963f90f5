// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.sdk.EmojiSelectListener (not on any registry).
package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

/** Told of the emoji a user tapped. */
public interface EmojiSelectListener {
    void onEmojiSelected(Emoji emoji);
}
