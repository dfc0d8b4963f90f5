// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.models.open.modelinfos.Emoticon (not on any registry).
package com.ixdetec.sop.api.models.open.modelinfos;

import com.ixdetec.bqmmsdk.bean.Emoji;

/**
 * An emoticon as the emoticon server's /emoji calls send it; the keyboard shows it as an Emoji.
 */
public class Emoticon extends Emoji {
}
