/*
 * Lists six player screen-size modes, each with an int flag used to store or pass the mode and a
 * name taken from a static field. getQualityNameByFlag turns a flag back into its constant, and
 * each constant's flag equals its declaration position, 0 to 5.
 */
package com.easefun.polyvsdk.live;

public enum PolyvLivePlayerScreenSize {
    /**适应播放器大小
     * 播放画面全部显示，画面显示可能有黑边
     */
    AR_ASPECT_FIT_PARENT(0){
        @Override
        public String getName() {
            return arAspectFitParent;
        }
    },
    /**裁剪画面填充播放器大小
     * 播放画面无留黑边，可能裁剪画面
     */
    AR_ASPECT_FILL_PARENT(1){
        @Override
        public String getName() {
            return arAspectFillParent;
        }
    },
    /**wrap*/
    AR_ASPECT_WRAP_CONTENT(2){
        @Override
        public String getName() {
            return arAspectWrapContent;
        }
    },
    /**match*/
    AR_MATCH_PARENT(3){
        @Override
        public String getName() {
            return arMatchParent;
        }
    },
    /**16:9*/
    AR_16_9_FIT_PARENT(4){
        @Override
        public String getName() {
            return ar16_9FitParent;
        }
    },
    /**4:3*/
    AR_4_3_FIT_PARENT(5){
        @Override
        public String getName() {
            return ar4_3FitParent;
        }
    },
    ;

    /**
     * Set once per constant by the constructor; getQualityNameByFlag must be changed along with
     * any new or renumbered constant.
     */
    private final int flag;

    public int getFlag() {
        return flag;
    }

    PolyvLivePlayerScreenSize(int flag) {
        this.flag = flag;
    }

    /**
     * Each constant returns one of the static fields below, read at call time, so reassigning a
     * field changes that constant's name.
     */
    public abstract String getName();


    /**
     * Public and non-final, so any caller can set the text for its mode.
     */
    public static String arAspectFitParent = "";

    public static String arAspectFillParent = "";

    public static String arAspectWrapContent = "";

    public static String arMatchParent = "";

    public static String ar16_9FitParent = "16:9";

    public static String ar4_3FitParent = "4:3";

    /**
     * Unknown flags, such as -1 or 6, return null, so callers must check the result before use.
     */
    public static PolyvLivePlayerScreenSize getQualityNameByFlag(int screenSizeFlag) {
        switch (screenSizeFlag) {
            case 0:
                return AR_ASPECT_FIT_PARENT;
            case 1:
                return AR_ASPECT_FILL_PARENT;
            case 2:
                return AR_ASPECT_WRAP_CONTENT;
            case 3:
                return AR_MATCH_PARENT;
            case 4:
                return AR_16_9_FIT_PARENT;
            case 5:
                return AR_4_3_FIT_PARENT;
            default:
                return null;
        }
    }
}
