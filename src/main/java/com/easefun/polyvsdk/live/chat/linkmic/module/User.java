/*
 * Stands in for the video SDK's User (com.easefun.polyvsdk.live.chat.linkmic.module), which the
 * first commit lacks: the sender of a link-mic Message. The first commit reads none of its members.
 */
package com.easefun.polyvsdk.live.chat.linkmic.module;

/**
 * 连麦消息的发送者
 */
public class User {
}
