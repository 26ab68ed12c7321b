/*
 * Stand-in for the video SDK's PolyvMarqueeItem (com.easefun.polyvsdk.marquee), which no registry
 * serves: one moving watermark shown by a PolyvMarqueeView. The live player only hands items to the
 * marquee view and takes them back, so the stand-in item carries nothing of its own.
 */
package com.easefun.polyvsdk.marquee;

public class PolyvMarqueeItem {
}
