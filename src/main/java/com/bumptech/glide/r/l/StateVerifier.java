package com.bumptech.glide.r.l;

/**
 * Recycled flag of a pooled object, reached through FactoryPools.Poolable.getVerifier(): the pool
 * sets it on release and clears it on acquire.
 */
public interface StateVerifier {
    /**
     * True after release, false after acquire; FactoryPools only writes it.
     */
    void setRecycled(boolean isRecycled);
}
