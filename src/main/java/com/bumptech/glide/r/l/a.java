package com.bumptech.glide.r.l;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps support-library pools so that a factory fills an empty pool and a resetter cleans each
 * object before it goes back in.
 */
public final class a {
    /**
     * Shared no-op resetter; it holds no state, so one instance serves every element type.
     */
    private static final g<Object> a =
            new g<Object>() {
                @Override
                public void a(Object object) {
                    // Do nothing.
                }
            };

    private static <T extends f_2> Pools.Pool<T> a(Pools.Pool<T> pool, d_2<T> factory) {
        return b(pool, factory, c());
    }

    private static <T> Pools.Pool<T> b(Pools.Pool<T> pool, d_2<T> factory, g<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }

    /**
     * Unchecked cast is harmless because the shared resetter never touches its argument.
     */
    private static <T> g<T> c() {
        return (g<T>) a;
    }

    /**
     * Pooled objects must expose q() so release and acquire can flip their recycled flag; the pool
     * keeps at most size idle objects.
     */
    public static <T extends f_2> Pools.Pool<T> d(int size, d_2<T> factory) {
        Pools.Pool<T> pool = new Pools.SimplePool<>(size);
        return a(pool, factory);
    }

    public static <T> Pools.Pool<List<T>> e() {
        return f(20);
    }

    /**
     * Released lists are cleared before pooling, so a caller always acquires an empty list.
     */
    public static <T> Pools.Pool<List<T>> f(int size) {
        Pools.Pool<List<T>> pool = new Pools.SimplePool<>(size);
        return b(
                pool,
                new d_2<List<T>>() {
                    @Override
                    public List<T> a() {
                        return new ArrayList<>();
                    }
                },
                new g<List<T>>() {
                    @Override
                    public void a(List<T> object) {
                        object.clear();
                    }
                });
    }

    public interface d_2<T> {
        T a();
    }

    public interface g<T> {
        void a(T object);
    }

    public interface f_2 {

        c_2 q();
    }

    private static final class e_2<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final d_2<T> a;
        private final g<T> b;

        e_2(Pools.Pool<T> pool, d_2<T> factory, g<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public boolean release(T object) {
            // Mark the object recycled before it re-enters the pool, so a later use of a released
            // object can be detected through q().
            if (object instanceof f_2) {
                ((f_2) object).q().b(true);
            }
            b.a(object);

            // Returns false when the pool is full; the object has still been reset and is simply
            // dropped.
            return c.release(object);
        }

        @Override
        public T acquire() {
            T result = c.acquire();
            // An empty pool never returns null to the caller; a fresh object is built instead.
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Clear the recycled flag on every handout, whether the object came from the pool or
            // the factory.
            if (result instanceof f_2) {
                ((f_2) result).q().b(false);
            }
            return result;
        }
    }
}
