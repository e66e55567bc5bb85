/*
 * Hides or removes any number of fragments in one transaction with the given enter and exit
 * animations. hideFragments and removeFragments differ only in the remove flag they pass to apply.
 */
package com.prirenix.app000005.widget.mediapicker.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hides or removes fragments in one animated transaction. Null or no longer added fragments are
 * skipped, and a destroyed manager is left alone, since callers run this from destroy callbacks
 * (state loss allowed).
 */
public class FragmentSwitcher {

    public static void hideFragments(FragmentManager manager, int enter, int exit, Fragment... fragments) {
        apply(manager, enter, exit, false, fragments);
    }

    public static void removeFragments(FragmentManager manager, int enter, int exit, Fragment... fragments) {
        apply(manager, enter, exit, true, fragments);
    }

    private static void apply(FragmentManager manager, int enter, int exit, boolean remove, Fragment... fragments) {
        // With no manager, or a destroyed one, there is nothing to do.
        if (manager == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = null;
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            // The transaction begins only at the first fragment that qualifies, so nothing is
            // committed when none qualify.
            if (transaction == null) {
                transaction = manager.beginTransaction().setCustomAnimations(enter, exit);
            }
            if (remove) transaction.remove(fragment);
            else transaction.hide(fragment);
        }
        if (transaction != null) {
            // Committing with state loss allowed lets this run after the state is saved, but the
            // change is then lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
