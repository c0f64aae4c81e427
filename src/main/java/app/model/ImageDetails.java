/*
 * Serializable holder of an image's name, description and tags, all defaulting to empty.
 */
package app.model;

import java.io.Serializable;

public class ImageDetails implements Serializable {

    public String name = "", description = "", tags="";
}
