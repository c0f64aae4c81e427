package app.tabs;

public class TabStyle {

    /**
     * Indices and tag default to -1, below every zero-based position, so zero remains a real
     * index.
     */
    public int selectedIndex  = -1
            , pendingIndex   = -1
            , padding        = 9
            , gravity        = 0
            , iconPadding    = 9
            , minWidth       = 0
            , maxWidth       = 0
            , minHeight      = 0
            , marginStart    = 0
            , marginEnd      = 0
            , tag            = -1
    ;
    public float textSize  = 13.0f;

    public ChipCloud.ChipCloudMode mode = ChipCloud.ChipCloudMode.multi;

    public long lastUpdated  = -1L;

    public boolean scrollable  = false;
}
