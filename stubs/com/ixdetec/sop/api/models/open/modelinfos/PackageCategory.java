// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.models.open.modelinfos.PackageCategory (not on any registry).
package com.ixdetec.sop.api.models.open.modelinfos;

import java.util.List;

/**
 * A store category and its emoticon packages, as /category sends them.
 */
public class PackageCategory {
    private String guid, categoryName;
    private List<EmoticonPackage> emoticonPackages;

    public String getGuid() {
        return guid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<EmoticonPackage> getEmoticonPackages() {
        return emoticonPackages;
    }
}
