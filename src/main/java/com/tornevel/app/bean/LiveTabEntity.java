/*
 * Tab for the FlycoTabLayout library that carries only a title; both icon getters return 0, so no
 * icon resource is given.
 */
package com.tornevel.app.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

public class LiveTabEntity implements CustomTabEntity {
    private String liveTitle;

    public LiveTabEntity(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    @Override
    public String getTabTitle() {
        return liveTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
