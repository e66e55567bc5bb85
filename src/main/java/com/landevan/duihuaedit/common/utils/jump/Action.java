/*
 * Each implementation is registered for one host in JumpDispatcher, which calls it with a fresh,
 * empty Bundle as args.
 */
package com.landevan.duihuaedit.common.utils.jump;

import android.content.Context;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;

/**
 * One jump: opens what a {@code landevan://HOST?...} schema asks for. Returns false when nothing
 * opened.
 */
public interface Action {
    boolean execute(Context context, ParsedUrl schema, Bundle args);
}
