/*
 * Stand-in for the picker library's Province (com.utils.picker), which no registry serves: a
 * province and its cities.
 */
package com.utils.picker.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {

    private List<City> cities = new ArrayList<>();

    public Province(String areaName) {
        super(areaName);
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
