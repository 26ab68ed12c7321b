package com.tornevel.app.core.bean;

/**
 * Payload of VersionResponse. No caller reads any of its fields, so it declares none and Gson
 * skips whatever the "response" object holds.
 */
public class VersionBean {
}
