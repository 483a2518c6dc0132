/*
 * Relays a download stream's events to a listener and keeps the download record up to date. The
 * listener is held through a soft reference taken from the bean. On error the course is saved
 * through DownloadManager when the network is available, and on completion the bean is marked
 * downloaded. Each progress callback adjusts the read count, sets the state, and writes the bean
 * to the database on the calling thread. It then moves to the main thread, where it either reports
 * a pause or refreshes the listener reference and passes the progress on.
 */
package com.evdanix.video.rxdownload.progress;

import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.rxdownload.core.progress.DownloadProgressListener;
import com.evdanix.video.rxdownload.listener.DownloadListener;
import com.evdanix.video.rxdownload.storage.DownloadDbHelper;
import com.evdanix.video.rxdownload.storage.DownloadManager;
import com.evdanix.video.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

/**
 * @ClassName: DownloadSubscriber
 */

public class DownloadSubscriber<T> implements DownloadProgressListener, Observer<T> {

    private DownloadInfoBean bean;

    /**
     * Reassigned on each main-thread progress step to a fresh soft reference to the bean's current
     * listener, which is then copied into listenerRef.
     */
    SoftReference<DownloadListener> currentListenerRef;

    /**
     * Taken from the bean's listener at construction, and read by every callback. A listener
     * swapped on the bean therefore reaches onNext, onError and onComplete only after a progress
     * step has refreshed this reference.
     */
    private SoftReference<DownloadListener> listenerRef;
    private Disposable disposable;

    public DownloadSubscriber(DownloadInfoBean bean) {
        this.bean = bean;
        listenerRef = new SoftReference<>(bean.getListener());
    }

    /**
     * Null until onSubscribe has run.
     */
    public Disposable getDisposable() {
        return disposable;
    }


    @Override
    public void onError(Throwable e) {
        if (listenerRef.get() != null) {
            listenerRef.get().onError(e);
        }
        if (NetworkUtils.isNetworkAvailable(com.evdanix.video.utils.ContextHolder.getContext())){
            DownloadManager.getInstance().saveCourse(bean);
        }
    }

    @Override
    public void onComplete() {

        if (listenerRef.get() != null) {
            listenerRef.get().onComplete();
        }
        // The bean is marked downloaded even when no listener is left.
        DownloadManager.getInstance().markDownloaded(bean);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (listenerRef.get() != null) {
            listenerRef.get().onStart();
        }
    }

    @Override
    public void onNext(T t) {
        if (listenerRef.get() != null) {
            listenerRef.get().onNext(t);
        }
    }

    @Override
    public void onProgress(long read, long countLength, boolean done) {
        // A stored total larger than the reported one is treated as bytes already held, and the
        // difference is added to read. For example, stored 1000, reported 400 and read 100 give
        // 700. Otherwise the reported total replaces the stored one.
        if (bean.getCountLength() > countLength) {
                read += (bean.getCountLength() - countLength);
        } else {
            bean.setCountLength(countLength);
        }
        // Runs on the thread that calls onProgress. State 1 is set unless the state is 2 or 3, and
        // the lengths are written to the database on every call.
        bean.setReadLength(read);
        if (bean.getStateInte() != 2 && bean.getStateInte() != 3) {
            bean.setStateInte(1);
        }

        DownloadDbHelper.getInstance().updateInfo(bean);
        Observable.just(read)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {

                                   // in states 2 and 3 no progress is passed on
                                   if(bean.getStateInte() == 2
                                           || bean.getStateInte() == 3){
                                       if(bean.getListener()!=null){
                                           bean.getListener().onPause();
                                       }
                                       return;
                                   }

                                   currentListenerRef = new SoftReference<>(bean.getListener());

                                   // Even a null listener replaces listenerRef, so later events
                                   // reach no listener until the bean holds one again.
                                   if (currentListenerRef.get() == null) {
                                       listenerRef = currentListenerRef;
                                       return;
                                   } else {
                                       listenerRef = currentListenerRef;
                                       listenerRef.get().updateProgress(aLong, bean.getCountLength());
                                   }
                               }
                           }
                );
    }

}
