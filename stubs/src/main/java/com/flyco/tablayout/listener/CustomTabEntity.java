/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout), which no registry serves:
 * the title and icons of one CommonTabLayout tab.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable resource for the selected tab, 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource for an unselected tab, 0 for none. */
    int getTabUnselectedIcon();
}
