package com.prirenix.app000005;

/**
 * The app's Application: the context that the static helpers reach through getInstance().
 */
public class Application extends android.app.Application {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
