/*
 * Defines a tab entry type constructed from an int id, a label and a tag object.
 */
package app.tabs;

public class TabItem {

    public TabItem(int id, String label, Object tag) {
    }

}
