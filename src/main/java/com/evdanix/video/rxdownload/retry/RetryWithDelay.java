/*
 * Turns a stream of errors into a stream of retry signals, in the form RxJava's retryWhen takes.
 * Each error is paired with an attempt number from 1 to retryCount+1. A connect or timeout error
 * before the last attempt yields a timer whose emission signals a retry after a growing delay. Any
 * other error, or the error on the last attempt, is re-emitted so the stream fails with it.
 */
package com.evdanix.video.rxdownload.retry;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * @ClassName: RetryWithDelay
 */
public class RetryWithDelay implements Function{
    /**
     * With these defaults, attempts 1 to 3 wait 3000, 6000 and 9000 ms, and attempt 4 fails.
     */
    private int retryCount = 3;//th times
    private long delayMillis = 3000;//ms interval
    private long increaseMillis = 3000;//ms increase

    @Override
    public Object apply(Object observable) throws Exception {
        // The argument must be the Observable of errors; the unchecked cast fails on anything
        // else.
        return buildRetryObservable((Observable<? extends Throwable>) observable);
    }

    public Observable<?> buildRetryObservable(Observable<? extends Throwable> attempts) throws Exception {
        // 使用 zipWith 合并错误通知和重试次数，然后使用flatMap来进行重试
       return  attempts
                .zipWith(Observable.range(1,retryCount+1), new BiFunction<Throwable, Integer,RetryAttempt>() {
                    @Override
                    public RetryAttempt apply(Throwable throwable, Integer integer) throws Exception {

                        return new RetryAttempt(throwable,integer);
                    }
                })
               .flatMap(new Function<RetryAttempt,Observable<?>>() {
                   @Override
                   public Observable<?> apply(RetryAttempt retryAttempt) throws Exception {

                       if((retryAttempt.throwable instanceof ConnectException
                               || retryAttempt.throwable instanceof SocketTimeoutException
                               || retryAttempt.throwable instanceof TimeoutException)
                               && (retryAttempt.attempt < retryCount +1)) {
                           // The delay is delayMillis plus (attempt-1) times increaseMillis;
                           // attempt 2 gives 3000 + 1*3000 = 6000 ms.
                           return  Observable.timer(delayMillis
                                   + (retryAttempt.attempt-1) * increaseMillis,TimeUnit.MILLISECONDS);
                       }
                       return Observable.error(retryAttempt.throwable);
                   }
               });
    }

    private class RetryAttempt {
        private int attempt;
        private Throwable throwable;

        public RetryAttempt(Throwable throwable, int attempt) {
            this.attempt = attempt;
            this.throwable = throwable;
        }
    }
}
