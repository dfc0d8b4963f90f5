// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.models.open.forms.EmoticionUsageRequest (not on any registry).
package com.ixdetec.sop.api.models.open.forms;

/**
 * Body of /callback/emojis. CallbackApi.reportEmoticonUsage only passes it through, and the
 * app never calls that.
 */
public class EmoticionUsageRequest {
}
