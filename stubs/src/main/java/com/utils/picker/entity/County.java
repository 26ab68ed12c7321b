/*
 * Stand-in for the picker library's County (com.utils.picker), which no registry serves: a county
 * or district of a city.
 */
package com.utils.picker.entity;

public class County extends Area {

    public County(String areaName) {
        super(areaName);
    }
}
