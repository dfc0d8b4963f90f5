/*
 * Returns a random version 4 UUID as 32 hex digits with the dashes removed.
 */
package com.dradevio.beidagongxue.overall.util;

import java.util.UUID;

public class UuidUtil {

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

}
