/*
 * onError also receives failures thrown while the body is mapped.
 */
package com.zhxu.library.listener;

/**
 * Stand-in for the request library's result listener (not served by any registry); both methods
 * are called on the main thread.
 */
public interface HttpOnNextListener<T> {

    void onNext(T t);

    void onError(Throwable e);
}
