/*
 * Holds public, mutable tab appearance settings whose defaults are set when an instance is
 * created; callers read and overwrite the fields directly, with no checks on the values.
 */
package app.tabs;

public class TabStyle {

    /**
     * Colours default to -1, which is white.
     */
    public int checkedTextColor    = -1
            , uncheckedTextColor  = -1
            , paddingLeft         = 9
            , paddingTop          = 0
            , paddingRight        = 9
            , paddingBottom       = 0
            , marginLeft          = 0
            , marginTop           = 0
            , marginRight         = 0
            , marginBottom        = 0
            , closeIconTint       = -1
    ;
    public float textSize  = 13.0f;

    /**
     * Defaults to the multi constant of ChipCloud.ChipCloudMode, which resolves from this package
     * because the file has no imports.
     */
    public ChipCloud.ChipCloudMode mode = ChipCloud.ChipCloudMode.multi;

    public long lastUpdated  = -1L;

    public boolean scrollable  = false;
}
