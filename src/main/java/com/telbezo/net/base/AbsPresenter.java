/*
 * Presenter base that keeps a view reference and collects RxJava Disposables. onDestroy disposes
 * all of them and drops the view, after which getView returns null and hasView returns false.
 */
package com.telbezo.net.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 *      概述：RxJava取消注册
 * </pre>
 */
public abstract class AbsPresenter<V> {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private V mView;

    public AbsPresenter(V v) {
        mView = v;
    }

    public void add(Disposable subscription) {
        compositeDisposable.add(subscription);
    }

    public void onDestroy() {
        // Per RxJava, a disposed CompositeDisposable disposes anything added to it later right
        // away.
        compositeDisposable.dispose();
        mView = null;
    }

    protected V getView() {
        return hasView() ? mView : null;
    }

    public boolean hasView() {
        return mView != null;
    }
}
