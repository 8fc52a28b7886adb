package com.telbezo.rxlifecycle;

/**
 * Something with a lifecycle whose events are of type E.
 */
public interface LifecycleProvider<E> {
}
