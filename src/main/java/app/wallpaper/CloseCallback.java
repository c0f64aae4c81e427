package app.wallpaper;

/**
 * A single-method listener run on close, as FullScreenAdCallback does with
 * StatusBarUtil.closeCallback.
 */
public interface CloseCallback {
    void onClose();
}
