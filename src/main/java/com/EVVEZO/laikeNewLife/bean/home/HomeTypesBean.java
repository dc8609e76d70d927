package com.EVVEZO.laikeNewLife.bean.home;

/**
 * An entry of a built-in icon grid; id or drawableId is the picture's resource id.
 */
public class HomeTypesBean {
    private int id;
    private String name;
    private String note;
    private int drawableId;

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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
