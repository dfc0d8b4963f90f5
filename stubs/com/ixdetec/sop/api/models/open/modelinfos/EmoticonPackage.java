// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage (not on any registry).
package com.ixdetec.sop.api.models.open.modelinfos;

import java.io.Serializable;

/**
 * An emoticon package in the store. downstate: "0" to download, "2" downloading, "1" downloaded;
 * downloadpro: the fraction done, -1 when unknown.
 */
public class EmoticonPackage implements Serializable {
    private String guid, name, intro, cover, author, createtime, downstate;
    private int promotion;
    private float downloadpro;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getPromotion() {
        return promotion;
    }

    public String getDownstate() {
        return downstate;
    }

    public void setDownstate(String downstate) {
        this.downstate = downstate;
    }

    public float getDownloadpro() {
        return downloadpro;
    }

    public void setDownloadpro(float downloadpro) {
        this.downloadpro = downloadpro;
    }
}
