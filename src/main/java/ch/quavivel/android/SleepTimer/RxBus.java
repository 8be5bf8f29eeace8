package ch.quavivel.android.SleepTimer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Every event goes to an RxJava 1 subject and to an RxJava 2 subject, so
 * subscribers of either library (ActivityBase uses RxJava 1, AdInterstitialOwn RxJava 2) see it.
 */
public class RxBus {

    private static final RxBus sInstance = new RxBus();

    private final Subject<Object, Object> mBus = PublishSubject.create().toSerialized();
    private final io.reactivex.subjects.Subject<Object> mBus2 =
            io.reactivex.subjects.PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return sInstance;
    }

    public void send(Object event) {
        mBus.onNext(event);
        mBus2.onNext(event);
    }

    public Events toObserverable() {
        return new Events(mBus, mBus2);
    }

    /**
     * An RxJava 1 observable of the events that can also be subscribed with an RxJava 2 consumer.
     */
    public static class Events extends Observable<Object> {

        private final io.reactivex.Observable<Object> mEvents2;

        Events(final Observable<Object> events, io.reactivex.Observable<Object> events2) {
            super(new OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    events.unsafeSubscribe(subscriber);
                }
            });
            mEvents2 = events2;
        }

        public Disposable subscribe(Consumer<? super Object> onNext) {
            return mEvents2.subscribe(onNext);
        }
    }
}
