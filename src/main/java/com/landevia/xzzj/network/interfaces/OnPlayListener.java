/*
 * Every callback receives the item's position; onPlayClick also passes the sample's url and
 * whether to start playing.
 */
package com.landevia.xzzj.network.interfaces;

/** Clicks on an anchor item: the item, its make button, and play/stop of its sample. */
public interface OnPlayListener {
    void onItemClick(int position);

    void onMakeClick(int position);

    void onPlayClick(String url, boolean isPlay, int position);
}
