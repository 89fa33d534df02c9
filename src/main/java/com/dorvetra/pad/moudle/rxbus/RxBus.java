/*
 * One bus exists per process. It is created on the first getInstance by double-checked locking,
 * and the volatile field makes other threads see it fully built. Each posted object goes to all
 * current subscribers. toObserverable filters by class with an instance check, so subscribing to a
 * supertype also receives events of its subclasses.
 */
package com.dorvetra.pad.moudle.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 应用内事件总线：post 发出事件，toObserverable 按类型订阅。只有订阅之后发出的事件才会收到。
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * Serialized, so post may be called from any thread.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送一个事件
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 订阅某一类型的事件
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
