/*
 * A titled group of AppItem entries plus its index. SectionedAppAdapter shows each such section as
 * one list row, its title in the header and its items in a nested grid.
 */
package app.launcher.model;

import app.launcher.ui.adapter.ListItem;

import java.util.List;

public class AppSection extends ListItem {

    public int index;
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public String title;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public List<AppItem> items;
    public List<AppItem> getItems() {
        return items;
    }
    public void setItems(List<AppItem> items) {
        this.items = items;
    }

}
