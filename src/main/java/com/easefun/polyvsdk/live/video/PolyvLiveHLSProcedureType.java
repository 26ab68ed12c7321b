/*
 * Stands in for the video SDK's PolyvLiveHLSProcedureType (com.easefun.polyvsdk.live.video), which
 * the first commit lacks: the step an HLS live play has reached. The live video view only holds
 * one and clears it on destroy; no step is ever set, so the stand-in names none.
 */
package com.easefun.polyvsdk.live.video;

public enum PolyvLiveHLSProcedureType {
}
