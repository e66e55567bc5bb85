package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import b.j.b.ah;

import com.prirenix.app000005.R;

@b.y(a = 1, b = {1, 1, 11}, c = {1, 0, 2}, d = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0007J$\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0007\u00a8\u0006\r", e = {"Lcom/prirenix/app000005/common/utils/CommunityNormUtils;", "", "()V", "haveShown", "", "showDialog", "", "context", "Landroid/content/Context;", "onCancelListener", "Lcom/prirenix/app000005/common/utils/CommunityNormDialog$OnCancelListener;", "onConfirmListener", "Lcom/prirenix/app000005/common/utils/CommunityNormDialog$OnConfirmListener;", "app_baseRelease"})
public final class CommunityNormUtils {
    public static final CommunityNormUtils INSTANCE = new CommunityNormUtils();

    private CommunityNormUtils() {
        super();
    }

    @b.j.h
    public static final void showDialog(@org.b.a.d_2 Context context, @org.b.a.e_2 CommunityNormDialog.OnCancelListener onCancelListener, @org.b.a.e_2 CommunityNormDialog.OnConfirmListener onConfirmListener) {
        ah.f(context, "context");
        CommunityNormDialog dialog = new CommunityNormDialog(context, R.style.Dialog_FS);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setOnConfirmListener(onConfirmListener);
        dialog.show();
        Window window = dialog.getWindow();
        ah.b(window, "dialog.window");
        WindowManager.LayoutParams wp = window.getAttributes();
        wp.width = DensityUtils.getScreenWidth(context);
        wp.height = DensityUtils.getScreenHeight(context);
        Window window2 = dialog.getWindow();
        ah.b(window2, "dialog.window");
        window2.setAttributes(wp);
    }

    @b.j.h
    public static final boolean haveShown() {
        return PrefsUtils.getBoolean("CommunityNorm", false);
    }
}
