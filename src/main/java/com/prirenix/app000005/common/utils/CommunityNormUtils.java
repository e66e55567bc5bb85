/*
 * Shows a CommunityNormDialog stretched to the full screen and reads a stored flag about it.
 * showDialog attaches the two optional listeners, shows the dialog, then overwrites the window's
 * width and height with the screen size from DensityUtils. haveShown only reads the
 * "CommunityNorm" preference; nothing in this class writes it.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommunityNormUtils {
    /**
     * The constructor is private, so this is the only instance; the methods are static and can be
     * called without it.
     */
    public static final CommunityNormUtils INSTANCE = new CommunityNormUtils();

    private CommunityNormUtils() {
        super();
    }

    @JvmStatic
    public static final void showDialog(@NotNull Context context, @Nullable CommunityNormDialog.OnCancelListener onCancelListener, @Nullable CommunityNormDialog.OnConfirmListener onConfirmListener) {
        // The Kotlin intrinsic throws at once when context is null, before any dialog is built.
        Intrinsics.checkParameterIsNotNull(context, "context");
        CommunityNormDialog dialog = new CommunityNormDialog(context, R.style.Dialog_FS);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setOnConfirmListener(onConfirmListener);
        dialog.show();
        Window window = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "dialog.window");
        // The size is written into the window attributes after show(), and setAttributes below
        // pushes the changed attributes back to the window.
        WindowManager.LayoutParams wp = window.getAttributes();
        wp.width = DensityUtils.getScreenWidth(context);
        wp.height = DensityUtils.getScreenHeight(context);
        Window window2 = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window2, "dialog.window");
        window2.setAttributes(wp);
    }

    @JvmStatic
    public static final boolean haveShown() {
        return PrefsUtils.getBoolean("CommunityNorm", false);
    }
}
