package com.bumptech.glide.r.l;

/**
 * Recycled flag of a pooled object, reached through a.f_2.q(): the pool sets it on release and
 * clears it on acquire.
 */
public interface c_2 {
    void b(boolean isRecycled);
}
