// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.models.open.forms.EventRequest (not on any registry).
package com.ixdetec.sop.api.models.open.forms;

/**
 * Body of /callback/events: the event type and what it is about.
 */
public class EventRequest {
    public final String event;
    public final BQMMEventParam params;

    public EventRequest(String event, BQMMEventParam params) {
        this.event = event;
        this.params = params;
    }
}
