/*
 * Reads and changes a device's offline-alert setting through the repository given at construction,
 * turning each reactive result into a plain callback. Each operation subscribes an Observer that
 * keeps its Disposable in a field of its own and disposes it on the first onNext or onError, so
 * one response per request is handled and onComplete stays empty. Enabling is a two-step chain:
 * the warning text is fetched first, and only if that succeeds is the status written, after which
 * both are merged into one UpdateOffLineBean. Disabling writes the status directly. Overlapping
 * calls of the same operation overwrite the shared field.
 */
package com.tuya.smart.panel.base.interactor.impl;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.base.data.bean.Response;
import com.tuya.smart.panel.base.interactor.OffLineInteractor;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.base.interactor.repository.OfflineStatusRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OffLineInteractorImpl implements OffLineInteractor {
    private final String TAG = OffLineInteractorImpl.class.getSimpleName();
    private final OfflineStatusRepository mOfflineStatusRepository;
    /**
     * Each Disposable here belongs to one kind of subscription: the status read, the status write
     * when disabling, the support check, the write inside the enable chain, and the outer enable
     * chain. Each is set in onSubscribe and reset to null once disposed.
     */
    private Disposable mGetOffLineStatusDisposable;
    private Disposable mUpdateOffLineStatusDisposable;
    private Disposable mIsSupportOffLineDisposable;
    private Disposable mGetOffLineWarnDisposable;
    private Disposable mDisposable;

    public OffLineInteractorImpl(OfflineStatusRepository offlineStatusRepository) {
        mOfflineStatusRepository = offlineStatusRepository;
    }

    /**
     * Passes the cloud value to the callback when the response succeeds and reports false for a
     * failed response, so the callback gets the same value for "off" and "could not read". On a
     * thrown error only a log line is written and the callback is not called. No schedulers are
     * applied here, so callback threads follow the repository's observable.
     */
    @Override
    public void getOffLineStatus(String devId, final OffLineStatusCallback offLineStatusCallback) {
        mOfflineStatusRepository.getOfflineStatus(devId)
                .subscribe(new Observer<Response<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mGetOffLineStatusDisposable = d;
                    }

                    @Override
                    public void onNext(Response<Boolean> response) {
                        // Disposing on the first value ends the subscription, so later emissions
                        // are ignored. Setting the field to null releases it for the next call.
                        if (mGetOffLineStatusDisposable != null && !mGetOffLineStatusDisposable.isDisposed()) {
                            mGetOffLineStatusDisposable.dispose();
                            mGetOffLineStatusDisposable = null;
                        }
                        if (null != offLineStatusCallback) {
                            if (response.isSuccess()) {
                                offLineStatusCallback.offLineStatus(response.getData());
                            } else {
                                offLineStatusCallback.offLineStatus(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mGetOffLineStatusDisposable != null && !mGetOffLineStatusDisposable.isDisposed()) {
                            mGetOffLineStatusDisposable.dispose();
                            mGetOffLineStatusDisposable = null;
                        }
                        L.e(TAG, "GetOffLineStatus from cloud error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Picks one of two chains by isOpen and subscribes the matching observer at the end. On any
     * failure the listener receives !isOpen, the value the setting had before this request. For
     * example, a failed attempt to enable (isOpen = true) reports false.
     */
    @Override
    public void updateOfflineStatus(final String devId, final boolean isOpen, final UpdateOfflineStatusListener updateOffLineStatusListener) {
        Observable<Response<UpdateOffLineBean>> observable = null;
        Observer<Response<UpdateOffLineBean>> observer;
        if (isOpen) {
            // Enable path: flatMap runs the status write only after the warning text arrives, so a
            // failed text fetch means setOfflineStatus is never called.
            observable = mOfflineStatusRepository.getOffLineWarnText()
                    .flatMap(new Function<Response<String>, ObservableSource<Response<UpdateOffLineBean>>>() {
                        @Override
                        public ObservableSource<Response<UpdateOffLineBean>> apply(final Response<String> getWarnTextResponse) throws Exception {
                            // Single.create wraps the callback-style inner subscription, so its
                            // one result or error becomes the item or error the outer chain emits.
                            return Single.create(new SingleOnSubscribe<Response<UpdateOffLineBean>>() {
                                @Override
                                public void subscribe(final SingleEmitter<Response<UpdateOffLineBean>> emitter) throws Exception {
                                    // A new response and bean are built for each emission and
                                    // filled in only after the status write answers. The bean's
                                    // status is set up front to the requested value.
                                    final Response updateStatusResponse = new Response<>();
                                    final UpdateOffLineBean updateOffLineBean = new UpdateOffLineBean();
                                    updateOffLineBean.setStatus(isOpen);
                                    // If the text fetch failed, the else branch errors the emitter
                                    // and no status write is attempted.
                                    if (getWarnTextResponse.isSuccess()) {
                                        mOfflineStatusRepository.setOfflineStatus(devId, isOpen)
                                                .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                        mGetOffLineWarnDisposable = d;
                                                    }

                                                    @Override
                                                    public void onNext(Response<UpdateOffLineBean> response) {
                                                        if (mGetOffLineWarnDisposable != null && !mGetOffLineWarnDisposable.isDisposed()) {
                                                            mGetOffLineWarnDisposable.dispose();
                                                            mGetOffLineWarnDisposable = null;
                                                        }
                                                        // On success the result carries the status plus the
                                                        // warning text from the first step. For example, a
                                                        // request with true plus the fetched text yields a
                                                        // bean with status true and that text.
                                                        if (response.isSuccess()) {
                                                            updateStatusResponse.setSuccess(true);
                                                            String warnText = (String) getWarnTextResponse.getData();
                                                            updateOffLineBean.setWarnText(warnText);
                                                            updateStatusResponse.setData(updateOffLineBean);
                                                            emitter.onSuccess(updateStatusResponse);
                                                        } else {
                                                            // A failed write response is turned into an error
                                                            // rather than emitted, so the outer observer handles
                                                            // it in onError instead of onNext.
                                                            updateStatusResponse.setSuccess(false);
                                                            emitter.onError(new Throwable());
                                                        }
                                                    }

                                                    // This disposes and passes the error to the emitter,
                                                    // so the outer observer reports this failure.
                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (mGetOffLineWarnDisposable != null && !mGetOffLineWarnDisposable.isDisposed()) {
                                                            mGetOffLineWarnDisposable.dispose();
                                                            mGetOffLineWarnDisposable = null;
                                                        }
                                                        emitter.onError(e);
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                    }
                                                });
                                    } else {
                                        L.e(TAG, "Get warn text failure!");
                                        updateStatusResponse.setSuccess(false);
                                        emitter.onError(new Throwable());
                                    }
                                }
                            }).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // Failures from either step reach this observer through onError, which reports
            // !isOpen.
            observer = new Observer<Response<UpdateOffLineBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                }

                @Override
                public void onNext(Response<UpdateOffLineBean> response) {
                    // Same dispose-once pattern as the other observers, using the field for the
                    // outer enable chain.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    if (null != updateOffLineStatusListener) {
                        if (response.isSuccess()) {
                            updateOffLineStatusListener.onUpdateSuccess(response.getData());
                        } else {
                            updateOffLineStatusListener.onUpdateFailure(!isOpen);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    if (null != updateOffLineStatusListener) {
                        updateOffLineStatusListener.onUpdateFailure(!isOpen);
                    }
                }

                @Override
                public void onComplete() {
                }
            };
        } else {
            // Disable path: the repository result is passed through unchanged, with no warning
            // text and no scheduler switch, so callback threads follow the repository's
            // observable.
            observable = mOfflineStatusRepository.setOfflineStatus(devId, isOpen);
            observer = new Observer<Response<UpdateOffLineBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mUpdateOffLineStatusDisposable = d;
                }

                @Override
                public void onNext(Response<UpdateOffLineBean> response) {
                    if (mUpdateOffLineStatusDisposable != null && !mUpdateOffLineStatusDisposable.isDisposed()) {
                        mUpdateOffLineStatusDisposable.dispose();
                        mUpdateOffLineStatusDisposable = null;
                    }
                    if (null != updateOffLineStatusListener) {
                        if (response.isSuccess()) {
                            updateOffLineStatusListener.onUpdateSuccess(response.getData());
                        } else {
                            updateOffLineStatusListener.onUpdateFailure(!isOpen);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mUpdateOffLineStatusDisposable != null && !mUpdateOffLineStatusDisposable.isDisposed()) {
                        mUpdateOffLineStatusDisposable.dispose();
                        mUpdateOffLineStatusDisposable = null;
                    }
                    if (null != updateOffLineStatusListener) {
                        updateOffLineStatusListener.onUpdateFailure(!isOpen);
                    }
                }

                @Override
                public void onComplete() {
                }
            };
        }

        // Both branches assign observable and observer, so this single subscribe starts whichever
        // chain was chosen.
        observable.subscribe(observer);
    }

    /**
     * Reports the support flag only for a non-null successful response. A failed response or a
     * thrown error leaves the callback uncalled, so the caller gets no answer in those cases.
     */
    @Override
    public void getIsSupportOffLine(String devId, final IsSupportOffLineCallback isSupportOffLineCallback) {
        mOfflineStatusRepository.getIsSupportOffLine(devId)
                .subscribe(new Observer<Response<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mIsSupportOffLineDisposable = d;
                    }

                    @Override
                    public void onNext(Response<Boolean> response) {
                        if (mIsSupportOffLineDisposable != null && !mIsSupportOffLineDisposable.isDisposed()) {
                            mIsSupportOffLineDisposable.dispose();
                            mIsSupportOffLineDisposable = null;
                        }
                        if (null != isSupportOffLineCallback && null != response) {
                            if (response.isSuccess()) {
                                isSupportOffLineCallback.isSupportOffLine(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are neither logged nor forwarded; only the subscription is
                        // released.
                        if (mIsSupportOffLineDisposable != null && !mIsSupportOffLineDisposable.isDisposed()) {
                            mIsSupportOffLineDisposable.dispose();
                            mIsSupportOffLineDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
