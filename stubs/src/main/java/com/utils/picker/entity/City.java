/*
 * Stand-in for the picker library's City (com.utils.picker), which no registry serves: a city and
 * its counties.
 */
package com.utils.picker.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

    private List<County> counties = new ArrayList<>();

    public City(String areaName) {
        super(areaName);
    }

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }
}
