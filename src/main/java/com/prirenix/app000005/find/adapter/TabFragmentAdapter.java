/*
 * Serves the pager from a list of fragments and a parallel list of tab titles, which are given
 * through setFragments and setTabList before the pager asks for pages or titles. Reading either
 * list before it is set throws an UninitializedPropertyAccessException through the Kotlin runtime
 * helpers. An empty fragment list gives a count of 0, while getItem on an empty list throws a
 * NullPointerException. startUpdate also records the pager's container each time an update starts.
 */
package com.prirenix.app000005.find.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.common.uibase.BaseFragment;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TabFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Indexed in parallel with fragments, so title i labels page i.
     */
    private ArrayList<String> tabTitles;
    private ArrayList<BaseFragment> fragments;
    /**
     * Holds the container last passed to startUpdate.
     */
    private ViewGroup container;

    /**
     * An unset list throws UninitializedPropertyAccessException, an empty list throws
     * NullPointerException, and a position out of range throws IndexOutOfBoundsException from get.
     */
    @Override
    @NotNull
    public Fragment getItem(int position) {
        ArrayList<BaseFragment> list = fragments;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragements");
        }
        if (list == null || list.size() == 0) {
            Intrinsics.throwNpe();
            return null;
        }
        ArrayList<BaseFragment> list2 = fragments;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragements");
        }
        Object obj = list2.get(position);
        Intrinsics.checkExpressionValueIsNotNull(obj, "fragements.get(position)");
        return (Fragment) obj;
    }

    public final void setTabList(@NotNull ArrayList<String> tabTitleList) {
        Intrinsics.checkParameterIsNotNull(tabTitleList, "tabTitleList");
        tabTitles = tabTitleList;
    }

    /**
     * Returns 0 for an empty list, so the pager shows no pages, but an unset list still throws.
     */
    @Override
    public int getCount() {
        ArrayList<BaseFragment> list = fragments;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragements");
        }
        if (list == null || list.size() == 0) {
            return 0;
        }
        ArrayList<BaseFragment> list2 = fragments;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragements");
        }
        return list2.size();
    }

    @Override
    public void startUpdate(@NotNull ViewGroup container) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        // The superclass runs its own start-of-update work first, and then the container is
        // recorded.
        super.startUpdate(container);
        this.container = container;
    }

    public final void setFragments(@NotNull ArrayList<BaseFragment> fragments) {
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        this.fragments = fragments;
    }

    /**
     * Unlike getItem, this has no empty-list check, so an empty or too-short list fails with
     * IndexOutOfBoundsException.
     */
    @Nullable
    public final Fragment getItemAtPosition(int position) {
        ArrayList<BaseFragment> list = fragments;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragements");
        }
        return list.get(position);
    }

    /**
     * Needs setTabList to have been called, and a title list shorter than the fragment list throws
     * for the extra positions.
     */
    @Override
    @NotNull
    public CharSequence getPageTitle(int position) {
        ArrayList<String> list = tabTitles;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabTitleList");
        }
        Object obj = list.get(position);
        Intrinsics.checkExpressionValueIsNotNull(obj, "tabTitleList.get(position)");
        return (CharSequence) obj;
    }

    public TabFragmentAdapter(@Nullable FragmentManager fm) {
        // The null check goes through a static helper because the call to super must be the first
        // statement of a constructor.
        super(requireFragmentManager(fm));
    }

    // Fails fast when no fragment manager is given.
    private static FragmentManager requireFragmentManager(@Nullable FragmentManager fm) {
        if (fm == null) {
            Intrinsics.throwNpe();
        }
        return fm;
    }
}
