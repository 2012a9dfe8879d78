/*
 * Pairs an array of cell ranges with one style and renders them as a JSON object of the form
 * {"range":[...],"style":...}.
 */
package kd.sdk.scm.pbd.spread.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.sdk.annotation.SdkPublic;

/**
 * 设置单元格样式
 */
@SdkPublic
public class CellStyle {
    private static final long serialVersionUID = 1L;
    Range[] ranges; // 作用区域
    Style style; // 样式

    public CellStyle(Range[] ranges, Style style) {
        this.ranges = ranges;
        this.style = style;
    }

    /**
     * ranges and style must be non-null; range order follows the array, and an empty array gives
     * "range":[].
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        JSONArray jsonRanges = new JSONArray();
        for (Range range : ranges) {
            jsonRanges.add(range.toJson());
        }
        json.put("range", jsonRanges);
        json.put("style", style.toJson());
        return json;
    }
}
