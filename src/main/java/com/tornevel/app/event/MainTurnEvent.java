package com.tornevel.app.event;

/**
 * Carries a single int id, fixed at construction and then only read.
 */
public class MainTurnEvent {
    private int id;

    public MainTurnEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
