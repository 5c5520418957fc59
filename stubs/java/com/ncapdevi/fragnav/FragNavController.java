// Stand-in for FragNav's FragNavController (com.ncapdevi:frag-nav): one root fragment per tab in
// one container, the selected one shown and the others hidden.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragNavController {
    private final FragmentManager fragmentManager;
    private final List<Fragment> roots;

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        roots = builder.roots;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After a restart the restored fragments of the container give way to the new roots.
        if (builder.savedInstanceState != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getId() == builder.containerId) transaction.remove(fragment);
            }
        }
        for (int i = 0; i < roots.size(); i++) {
            transaction.add(builder.containerId, roots.get(i));
            if (i > 0) transaction.hide(roots.get(i));
        }
        transaction.commitNow();
    }

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    /**
     * An index past the last tab hides every root here, whereas FragNav throws
     * IndexOutOfBoundsException.
     */
    public void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < roots.size(); i++) {
            if (i == index) transaction.show(roots.get(i));
            else transaction.hide(roots.get(i));
        }
        transaction.commitNow();
    }

    public static class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private List<Fragment> roots = new ArrayList<>();

        Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder rootFragments(List<Fragment> rootFragments) {
            roots = new ArrayList<>(rootFragments);
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
