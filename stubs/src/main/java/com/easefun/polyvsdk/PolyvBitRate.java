/*
 * Stand-in for the video SDK's PolyvBitRate (com.easefun.polyvsdk), which no registry serves: the
 * definitions a video can be played or downloaded in, by number, with their display names.
 */
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    /** Lets the player choose; not a downloadable definition. */
    ziDong(0, "自动"),
    liuChang(1, "流畅"),
    gaoQing(2, "高清"),
    chaoQing(3, "超清");

    private final int num;
    private final String name;

    PolyvBitRate(int num, String name) {
        this.num = num;
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    /**
     * Names of the definitions 1..dfNum, in order, so entry i names bitrate i + 1. dfNum is capped
     * to the definitions that exist; 0 or less gives an empty array.
     */
    public static String[] getBitRateNameArray(int dfNum) {
        int count = Math.max(0, Math.min(dfNum, values().length - 1));
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = values()[i + 1].name;
        }
        return names;
    }
}
