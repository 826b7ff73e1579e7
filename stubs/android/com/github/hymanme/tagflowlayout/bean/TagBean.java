// Stand-in for the TagFlowLayout library (com.github.hymanme.tagflowlayout), written from the app's
// calls, not the library's code.
package com.github.hymanme.tagflowlayout.bean;

/**
 * One tag: an id, the text shown and a selected flag. A plain bean, so JSON libraries can write it
 * and read it back.
 */
public class TagBean {

    private int id;
    private String name;
    private boolean selected;

    public TagBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
