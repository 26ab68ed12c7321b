/*
 * Stand-in for the picker library's Area (com.utils.picker), which no registry serves: a named
 * administrative area; its name is what a picker shows for it.
 */
package com.utils.picker.entity;

public abstract class Area {

    private String areaName;

    public Area(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
