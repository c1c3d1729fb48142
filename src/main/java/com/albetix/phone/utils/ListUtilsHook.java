package com.albetix.phone.utils;

/**
 * Predicate that callers implement to say whether one element matches what they are looking for.
 */
public interface ListUtilsHook<T> {
    boolean find(T t);
}
