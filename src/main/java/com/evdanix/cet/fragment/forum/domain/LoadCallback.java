/*
 * A ResultCallback that is also told when a load starts and completes.
 */
package com.evdanix.cet.fragment.forum.domain;

public interface LoadCallback<T> extends ResultCallback<T> {
    void onStart();
    void onComplete();
}
