// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.models.open.forms.BatchQueryRequest (not on any registry).
package com.ixdetec.sop.api.models.open.forms;

import java.util.List;

/**
 * Body of the /emoji lookups by code: {"codes":[...]}.
 */
public class BatchQueryRequest {
    public List<String> codes;

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
