// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.bean.Emoji (not on any registry).
package com.ixdetec.bqmmsdk.bean;

/**
 * One emoji as the keyboard shows it: the server's image links, and the local copies once saved.
 */
public class Emoji {
    private String guid, packageId, emoCode, emoText, mainImage, thumbail, pathofImage, pathofThumb;

    public String getGuid() {
        return guid;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public String getEmoText() {
        return emoText;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getThumbail() {
        return thumbail;
    }

    public String getPathofImage() {
        return pathofImage;
    }

    public String getPathofThumb() {
        return pathofThumb;
    }
}
