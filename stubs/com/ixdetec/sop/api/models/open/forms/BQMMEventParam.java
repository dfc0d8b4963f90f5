// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.models.open.forms.BQMMEventParam (not on any registry).
package com.ixdetec.sop.api.models.open.forms;

/**
 * What a tracked event is about; sent as JSON inside an EventRequest.
 */
public class BQMMEventParam {
    public String categoryId, packageId, emojiId;
    public Integer index, promotion;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }
}
