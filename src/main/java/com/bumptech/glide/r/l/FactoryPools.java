package com.bumptech.glide.r.l;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps support-library pools so that a factory fills an empty pool and a resetter cleans each
 * object before it goes back in.
 */
public final class FactoryPools {
    /**
     * Shared no-op resetter; it holds no state, so one instance serves every element type.
     */
    private static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * Only Poolable types get the no-op resetter here; their recycled flag is still set and
     * cleared by FactoryPool itself.
     */
    private static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory) {
        return build(pool, factory, emptyResetter());
    }

    /**
     * Every pool this class hands out is a FactoryPool around the given support pool.
     */
    private static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * Unchecked cast is harmless because the shared resetter never touches its argument.
     */
    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * Pooled objects must expose getVerifier() so release and acquire can flip their recycled
     * flag; the pool keeps at most size idle objects.
     */
    public static <T extends Poolable> Pools.Pool<T> simple(int size, Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SimplePool<>(size);
        return build(pool, factory);
    }

    /**
     * At most twenty idle lists; a release beyond that clears the list and then drops it.
     */
    public static <T> Pools.Pool<List<T>> simpleList() {
        return simpleList(20);
    }

    /**
     * Released lists are cleared before pooling, so a caller always acquires an empty list.
     */
    public static <T> Pools.Pool<List<T>> simpleList(int size) {
        Pools.Pool<List<T>> pool = new Pools.SimplePool<>(size);
        return build(
                pool,
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // ArrayList.clear() keeps the backing array, so a reused list has its old
                        // capacity.
                        object.clear();
                    }
                });
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Poolable {

        StateVerifier getVerifier();
    }

    /**
     * Thread-safety is whatever the wrapped pool gives. SimplePool gives none, so pools from
     * simple() and simpleList() need one thread or outside locking.
     */
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T object) {
            // Mark the object recycled before it re-enters the pool, so a later use of a released
            // object can be detected through getVerifier().
            if (object instanceof Poolable) {
                ((Poolable) object).getVerifier().setRecycled(true);
            }
            // Runs after the recycled flag is set, so a resetter sees the object already marked.
            resetter.reset(object);

            // Returns false when the pool is full; the object has still been reset and is simply
            // dropped.
            return pool.release(object);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty pool never returns null to the caller; a fresh object is built instead.
            if (result == null) {
                result = factory.create();
                // The check skips building the message when verbose logging is off for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Clear the recycled flag on every handout, whether the object came from the pool or
            // the factory.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false);
            }
            return result;
        }
    }
}
