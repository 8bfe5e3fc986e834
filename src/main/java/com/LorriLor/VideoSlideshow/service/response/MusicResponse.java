package com.LorriLor.VideoSlideshow.service.response;

import com.LorriLor.VideoSlideshow.model.Music;

import java.util.List;

/**
 * The data part of the online music list answer.
 */
public class MusicResponse {
    /**
     * Null when the answer has no such field.
     */
    private List<Music> listMusic;

    public List<Music> getListMusic() {
        return listMusic;
    }
}
