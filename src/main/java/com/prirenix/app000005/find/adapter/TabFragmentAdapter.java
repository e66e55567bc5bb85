package com.prirenix.app000005.find.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import b.j.b.ah;
import b.y;

import com.prirenix.app000005.common.uibase.BaseFragment;

import java.util.ArrayList;

@y(a = 1, b = {1, 1, 11}, c = {1, 0, 2}, d = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\r\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\f\u001a\u00020\rH\u0016J\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\rH\u0016J\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u000f2\u0006\u0010\u0010\u001a\u00020\rJ\u0010\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0010\u001a\u00020\rH\u0016J\u0014\u0010\u0014\u001a\u00020\u00152\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\t0\bJ\u0014\u0010\u0017\u001a\u00020\u00152\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\bJ\u0010\u0010\u0018\u001a\u00020\u00152\u0006\u0010\u0019\u001a\u00020\u0006H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bX\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u001a", e = {"Lcom/prirenix/app000005/find/adapter/SellUpdatePageAdapter;", "Landroidx/fragment/app/FragmentPagerAdapter;", "fm", "Landroidx/fragment/app/FragmentManager;", "(Landroidx/fragment/app/FragmentManager;)V", "comtainer", "Landroid/view/ViewGroup;", "fragements", "Ljava/util/ArrayList;", "Lcom/prirenix/app000005/common/uibase/BaseFragment;", "tabTitleList", "", "getCount", "", "getItem", "Landroidx/fragment/app/Fragment;", "position", "getItemAtPosition", "getPageTitle", "", "setFragements", "", "fragments", "setTabList", "startUpdate", "container", "app_baseRelease"})
public final class TabFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<String> tabTitles;
    private ArrayList<BaseFragment> fragments;
    private ViewGroup container;

    @Override
    @org.b.a.d_2
    public Fragment getItem(int i) {
        ArrayList<BaseFragment> list = fragments;
        if (list == null) {
            ah.c("fragements");
        }
        if (list == null || list.size() == 0) {
            ah.a();
            return null;
        }
        ArrayList<BaseFragment> list2 = fragments;
        if (list2 == null) {
            ah.c("fragements");
        }
        Object obj = list2.get(i);
        ah.b(obj, "fragements.get(position)");
        return (Fragment) obj;
    }

    public final void setTabList(@org.b.a.d_2 ArrayList<String> arrayList) {
        ah.f(arrayList, "tabTitleList");
        tabTitles = arrayList;
    }

    @Override
    public int getCount() {
        ArrayList<BaseFragment> list = fragments;
        if (list == null) {
            ah.c("fragements");
        }
        if (list == null || list.size() == 0) {
            return 0;
        }
        ArrayList<BaseFragment> list2 = fragments;
        if (list2 == null) {
            ah.c("fragements");
        }
        return list2.size();
    }

    @Override
    public void startUpdate(@org.b.a.d_2 ViewGroup viewGroup) {
        ah.f(viewGroup, "container");
        super.startUpdate(viewGroup);
        container = viewGroup;
    }

    public final void setFragments(@org.b.a.d_2 ArrayList<BaseFragment> arrayList) {
        ah.f(arrayList, "fragments");
        fragments = arrayList;
    }

    @org.b.a.e_2
    public final Fragment getItemAtPosition(int i) {
        ArrayList<BaseFragment> list = fragments;
        if (list == null) {
            ah.c("fragements");
        }
        return (Fragment) list.get(i);
    }

    @Override
    @org.b.a.d_2
    public CharSequence getPageTitle(int i) {
        ArrayList<String> list = tabTitles;
        if (list == null) {
            ah.c("tabTitleList");
        }
        Object obj = list.get(i);
        ah.b(obj, "tabTitleList.get(position)");
        return (CharSequence) obj;
    }

    public TabFragmentAdapter(@org.b.a.e_2 FragmentManager fm) {
        super(requireFragmentManager(fm));
    }

    // Fails fast when no fragment manager is given.
    private static FragmentManager requireFragmentManager(@org.b.a.e_2 FragmentManager fm) {
        if (fm == null) {
            ah.a();
        }
        return fm;
    }
}
