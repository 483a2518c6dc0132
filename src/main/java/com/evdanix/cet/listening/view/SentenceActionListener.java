/*
 * Declares playback hooks for implementers: start and stop notifications without arguments, and a
 * boolean canPlay query.
 */
package com.evdanix.cet.listening.view;

public interface SentenceActionListener {

     void onPlayStart();

     void onPlayStop();

     boolean canPlay();

}
