/*
 * Carries a live channel's bitrate data: the default definition, its m3u8 and plain URLs, and a
 * list of definition entries. The list is created empty on first read when unset, so
 * getDefinitions never returns null.
 */
package com.easefun.polyvsdk.live.vo;

import android.support.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PolyvLiveBitrateVO implements Serializable {

    /**
     * These three values exist only to define the strings DEFINITION accepts.
     */
    private static final String CLARITY = "clarity";
    private static final String FLUENCY = "fluency";
    private static final String HIGH = "high";

    /**
     * 默认清晰度
     */
    private String defaultDefinition;

    /**
     * 默认清晰度频道地址（m3u8）
     */
    private String defaultDefinitionM3u8Url;

    /**
     * 默认清晰度频道地址（url）
     */
    private String defaultDefinitionUrl;

    /**
     * 清晰度
     */
    private List<PolyvLiveDefinitionVO> definitions;

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({HIGH, CLARITY, FLUENCY})
    public @interface DEFINITION {
    }

    public String getDefaultDefinition() {
        return defaultDefinition;
    }

    public String getDefaultDefinitionM3u8Url() {
        return defaultDefinitionM3u8Url;
    }

    public String getDefaultDefinitionUrl() {
        return defaultDefinitionUrl;
    }

    public List<PolyvLiveDefinitionVO> getDefinitions() {
        // A null list, never set or set to null, is replaced by a new empty one that is kept, so
        // items added later persist.
        if (definitions == null) {
            definitions = new ArrayList<>();
        }
        return definitions;
    }

    public void setDefaultDefinition(String defaultDefinition) {
        this.defaultDefinition = defaultDefinition;
    }

    public void setDefaultDefinitionM3u8Url(String defaultDefinitionM3u8Url) {
        this.defaultDefinitionM3u8Url = defaultDefinitionM3u8Url;
    }

    public void setDefaultDefinitionUrl(String defaultDefinitionUrl) {
        this.defaultDefinitionUrl = defaultDefinitionUrl;
    }

    public void setDefinitions(List<PolyvLiveDefinitionVO> definitions) {
        this.definitions = definitions;
    }

}
