// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.core.ApiCallback (not on any registry).
package com.ixdetec.sop.api.core;

import com.ixdetec.sop.api.models.ApiResponse;

/**
 * The outcome of one BaseApi call, on the main thread.
 */
public interface ApiCallback<T> {
    void onSuccess(ApiResponse<T> response);

    void onError(String message);
}
