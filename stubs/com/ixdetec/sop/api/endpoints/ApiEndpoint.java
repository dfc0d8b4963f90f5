// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.endpoints.ApiEndpoint (not on any registry).
package com.ixdetec.sop.api.endpoints;

import com.ixdetec.sop.api.core.BaseApi;

/**
 * Registered by ApiSuite; the app makes none of its calls.
 */
public class ApiEndpoint extends BaseApi<String> {
}
