/*
 * Stands in for the video SDK's PolyvLiveOnSliceDraw (com.easefun.polyvsdk.live.chat.ppt), which
 * the first commit lacks: the onSliceDraw event, one stroke on a PPT page: a line through points, a
 * rectangle or ellipse between two corners, or a text, in the sender's own coordinates (its client
 * size is sent along so the stroke can be scaled).
 */
package com.easefun.polyvsdk.live.chat.ppt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接收数据的实体类：onSliceDraw
 *
 * {
 *     "EVENT":"onSliceDraw",
 *     "data":{
 *         "autoId":7200000,
 *         "pageId":3,
 *         "ID":0,
 *         "type":"line",
 *         "color":"#FF0000",
 *         "size":3,
 *         "clientWidth":800,
 *         "clientHeight":450,
 *         "content":"",
 *         "points":[{"x":10,"y":20},{"x":30,"y":40}]
 *     }
 * }
 */
public class PolyvLiveOnSliceDraw extends PolyvLiveOnSliceParent {

    /**
     * 涂鸦数据；同一位置的文字涂鸦更新时被整体替换
     */
    public Data data;

    /**
     * Stores the given Data as is without checking it, so a null data is accepted here.
     */
    public PolyvLiveOnSliceDraw(String EVENT, Data data) {
        this.EVENT = EVENT;
        this.data = data;
    }

    /**
     * 解析数据，缺少的字段为空字符串或0，没有points时为空列表
     *
     * @throws Exception 数据不是json时
     */
    public static PolyvLiveOnSliceDraw jsonToObject(String jsonData) throws Exception {
        // Only this parse can throw; the opt getters below return defaults instead of failing on
        // missing or mistyped fields.
        JSONObject jsonObject = new JSONObject(jsonData);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        // A missing or non-object data falls back to an empty object, so a parse still yields an
        // entity, with autoId 0, pageId 0 and empty strings.
        if (dataObject == null) {
            dataObject = new JSONObject();
        }
        List<Point> points = new ArrayList<>();
        JSONArray pointsArray = dataObject.optJSONArray("points");
        // Entries that are not objects are skipped, so the list can be shorter than the array; a
        // point without x or y gets NaN, because optDouble with no default yields NaN, so {"x":30}
        // becomes Point(30, NaN).
        if (pointsArray != null) {
            for (int i = 0; i < pointsArray.length(); i++) {
                JSONObject pointObject = pointsArray.optJSONObject(i);
                if (pointObject != null) {
                    points.add(new Point((float) pointObject.optDouble("x"), (float) pointObject.optDouble("y")));
                }
            }
        }
        // Size is read with a default of 0, so unlike a point coordinate a missing size is 0, not
        // NaN; missing client sizes and ID are 0 as well.
        Data data = new Data(dataObject.optLong("autoId"),
                dataObject.optInt("pageId"),
                dataObject.optInt("ID"),
                dataObject.optString("type"),
                dataObject.optString("color"),
                (float) dataObject.optDouble("size", 0),
                dataObject.optInt("clientWidth"),
                dataObject.optInt("clientHeight"),
                dataObject.optString("content"),
                points);
        // EVENT is read from the top level, not from data, and is an empty string when absent.
        return new PolyvLiveOnSliceDraw(jsonObject.optString("EVENT"), data);
    }

    @Override
    public String toString() {
        // Nests Data's own toString, which in turn prints each Point through the list's toString.
        return "PolyvLiveOnSliceDraw{" +
                "EVENT='" + EVENT + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Serializable together with Point, so a Data serializes whole when its points list is a
     * serializable list, as the ArrayList built by jsonToObject is.
     */
    public static class Data implements Serializable {
        public final long autoId;
        public final int pageId;
        /**
         * 涂鸦在该页涂鸦中的位置
         */
        public final int ID;
        /**
         * line、rect、circ或text
         */
        public final String type;
        /**
         * 颜色，如#FF0000
         */
        public final String color;
        /**
         * 线宽，文字时为字号
         */
        public final float size;
        /**
         * 发送端画板的宽高，坐标按它与当前显示区域的比例缩放
         */
        public final int clientWidth;
        public final int clientHeight;
        /**
         * 文字内容
         */
        public final String content;
        /**
         * Kept as the same list object passed in, not a copy; jsonToObject always passes a
         * non-null list, possibly empty.
         */
        public final List<Point> points;

        /**
         * All fields are set positionally; jsonToObject passes size already narrowed from double
         * to float.
         */
        public Data(long autoId, int pageId, int ID, String type, String color, float size,
                    int clientWidth, int clientHeight, String content, List<Point> points) {
            this.autoId = autoId;
            this.pageId = pageId;
            this.ID = ID;
            this.type = type;
            this.color = color;
            this.size = size;
            this.clientWidth = clientWidth;
            this.clientHeight = clientHeight;
            this.content = content;
            this.points = points;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "autoId=" + autoId +
                    ", pageId=" + pageId +
                    ", ID=" + ID +
                    ", type='" + type + '\'' +
                    ", color='" + color + '\'' +
                    ", size=" + size +
                    ", clientWidth=" + clientWidth +
                    ", clientHeight=" + clientHeight +
                    ", content='" + content + '\'' +
                    ", points=" + points +
                    '}';
        }
    }

    /**
     * Holds one coordinate pair as floats in the sender's drawing space, narrowed from the JSON
     * doubles.
     */
    public static class Point implements Serializable {
        public final float x;
        public final float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            // Floats print with a decimal part, so x 10 and y 20 give Point{x=10.0, y=20.0}.
            return "Point{x=" + x + ", y=" + y + '}';
        }
    }
}
