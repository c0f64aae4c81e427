package app.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Medya verilerini tutan data sınıfı
 */
@Getter
@Setter
public class WallpaperImage implements Serializable {
    /**
     * Medya Id'si
     */
    public String imageId;
    /**
     * Medya tür bilgisi
     */
    public Integer imageType;
    /**
     * Medya başlık bilgisi
     */
    public String imageTitle;
    /**
     * Medyanın yeni olup olmadığı bilgisi
     */
    public String imageNew;
    /**
     * Medyanın yüksek çözünürlüklü olup olmadığı bilgisi
     */
    public String imageHd;
    /**
     * Medyanın 4K olup olmadığı bilgisi
     */
    public Integer image4k;
}
