// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.models.open.forms.EmoticionUsageRequest (not on any registry).
package com.ixdetec.sop.api.models.open.forms;

/**
 * Body of /callback/emojis. The files only pass it through.
 */
public class EmoticionUsageRequest {
}
