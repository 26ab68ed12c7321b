package com.tornevel.app.core.bean;

/**
 * Payload of BannerResponse (the player banner). No caller reads any of its fields, so it declares
 * none and Gson skips whatever the "response" object holds.
 */
public class BannerBean {
}
