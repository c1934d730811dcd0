// STAND-IN: the kbeanie image-chooser library (com.kbeanie:image-chooser-library) is served by no registry here.
// Several picked videos.
package com.kbeanie.imagechooser.api;

import java.util.ArrayList;
import java.util.List;

public class ChosenVideos {
    private final List<ChosenVideo> videos = new ArrayList<>();

    public void addVideo(ChosenVideo video) {
        videos.add(video);
    }

    public int size() {
        return videos.size();
    }

    public ChosenVideo getVideo(int index) {
        return videos.get(index);
    }
}
