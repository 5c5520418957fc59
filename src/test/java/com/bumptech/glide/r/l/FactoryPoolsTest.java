package com.bumptech.glide.r.l;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    /**
     * The item is its own verifier, so setRecycled calls land on the item.
     */
    static class Item implements FactoryPools.Poolable, StateVerifier {
        /**
         * Boxed, so null shows that setRecycled was never called.
         */
        Boolean recycled;

        @Override
        public StateVerifier getVerifier() {
            return this;
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            recycled = isRecycled;
        }
    }

    @Test
    public void poolsBuildWhenEmptyResetOnReleaseAndMarkRecycling() {
        // A one-slot array lets the lambda count the factory's builds.
        int[] built = {0};
        Pools.Pool<Item> items = FactoryPools.simple(1, () -> {
            built[0]++;
            return new Item();
        });
        Item first = items.acquire();
        assertEquals(1, built[0]);
        assertEquals(false, first.recycled);
        assertTrue(items.release(first));
        assertEquals(true, first.recycled);
        assertFalse(items.release(new Item())); // the pool holds one
        assertSame(first, items.acquire());
        assertEquals(false, first.recycled);
        // The pool is empty again, so the factory builds a second item.
        assertNotSame(first, items.acquire());
        assertEquals(2, built[0]);

        Pools.Pool<List<String>> lists = FactoryPools.simpleList();
        List<String> list = lists.acquire();
        list.add("x");
        // Releasing a pooled list must clear it before it is handed out again.
        lists.release(list);
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());
        assertNotNull(lists.acquire());
    }
}
