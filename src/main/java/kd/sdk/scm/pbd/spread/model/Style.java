/*
 * Holds a cell style's background colour, foreground colour and font as free strings, each null
 * until set. toJson builds the object that CellStyle writes under style, so unset members are
 * absent rather than null.
 */
package kd.sdk.scm.pbd.spread.model;

import com.alibaba.fastjson.JSONObject;

import kd.sdk.annotation.SdkPublic;

/**
 * 样式
 */
@SdkPublic
public class Style {
    String backColor; // 背景色
    String foreColor; // 前景色
    String font; // 字体

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    public void setFont(String font) {
        this.font = font;
    }

    /**
     * Only the members that are set are written.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (backColor != null) {
            // Example: setting only the background to #FF0000 gives {"backColor":"#FF0000"}.
            json.put("backColor", backColor);
        }
        if (foreColor != null) {
            json.put("foreColor", foreColor);
        }
        if (font != null) {
            json.put("font", font);
        }
        return json;
    }
}
