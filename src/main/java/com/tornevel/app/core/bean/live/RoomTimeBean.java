package com.tornevel.app.core.bean.live;

import com.tornevel.app.core.http.response.BaseResponseV2;

/**
 * Reply of the live room-time request. No caller reads a payload, so only the envelope's key and
 * message are kept.
 */
public class RoomTimeBean extends BaseResponseV2 {
}
