/*
 * Groups the endpoint classes in one container: the constructor passes app id, residence name and
 * sign to ApiGroup, and registerApis adds one instance of each of seven endpoint types.
 */
package com.ixdetec.sop.api.endpoints;

import com.ixdetec.sop.api.core.ApiGroup;

/**
 * Api 容器
 */
public class ApiSuite extends ApiGroup {

    public ApiSuite(String appId, String residenceName, String sign) {
        super(appId, residenceName, sign);
    }

    @Override
    protected void registerApis() {
        this.addApi(new CategoryApi());
        this.addApi(new UserApi());
        this.addApi(new CallbackApi());
        this.addApi(new EmoticonApi());
        this.addApi(new ApiEndpoint());
        this.addApi(new ShareApi());
        this.addApi(new UploadApi());
    }

}
