// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.core.ApiGroup (not on any registry).
package com.ixdetec.sop.api.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of endpoint objects; a subclass adds them in registerApis(), which the constructor runs.
 */
public abstract class ApiGroup {
    private final List<BaseApi<?>> apis = new ArrayList<>();

    public ApiGroup(String appId, String residenceName, String sign) {
        registerApis();
    }

    protected abstract void registerApis();

    protected void addApi(BaseApi<?> api) {
        apis.add(api);
    }
}
