// Stand-in for the content-server client library com.bazooka.networklibs (not available): the
// sticker-list payload, mapped by Gson.
package com.bazooka.networklibs.core.model;

import java.util.List;

public class Data {
    private List<ListSticker> listStickers;

    public List<ListSticker> getListStickers() {
        return listStickers;
    }

    public void setListStickers(List<ListSticker> listStickers) {
        this.listStickers = listStickers;
    }
}
