package app.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One wallpaper: the fields hold the category JSON's keys and the hd_image_* columns of the image
 * tables. It travels between screens as the "wallpapersClass" extra.
 */
@Getter
@Setter
public class WallpaperItem implements Serializable {
    public String imageId = "";
    public String imageType = "";
    public String imageTitle = "";
    public int imageNew;
    public int imageHd;
    public int image4k;
    public int imageTypeMusic;
    public int imageMusicYesNo;
    public String imageSmall = "";
    public String imageUrl = "";
    /**
     * "" for a static wallpaper.
     */
    public String imageVideoUrl = "";
    public String imageTags = "";
    public String imageColorTags = "";
    public String imageCategoryName = "";
    /**
     * The category's cat_type; not stored.
     */
    public int catType;
}
