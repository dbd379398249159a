/*
 * Declares one method that injects dependencies into a VideoPlayerActivity.
 */
package com.wellelia.main.activity;

public interface VideoPlayerInjectable {
    void inject(VideoPlayerActivity instance);
}
