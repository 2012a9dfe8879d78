package kd.sdk.scm.pbd.spread.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.ValueFilter;

import kd.sdk.annotation.SdkPublic;

/**
 * 边框线
 */
@SdkPublic
public class BorderLine {
    // 线的风格（包括线的样式）
    //    "thin" //细线
    //    "medium"  //中线
    //    "dashed"  //虚线
    //    "dotted"  //点线
    //    "thick"   //加粗线
    //    "double"  //双线
    //    "hair"  //极细的实线？
    //    "mediumDashed" ://50%的深色虚线
    //    "dashDot" ://“——*——*—”段短虚线
    //    "mediumDashDot"://50%的深点划线
    //    "dashDotDot"://虚线—点—点
    //    "mediumDashDotDot"://50%的深点划线
    //    "slantedDashDot"://倾斜点划线
    String[] borderLineStyle; // 边框线风格
    /**
     * Colours and styles are separate arrays set independently, and nothing here ties their
     * lengths together.
     */
    String[] borderLineColor; // 边框线颜色

    public void setBorderLineColor(String[] borderLineColor) {
        this.borderLineColor = borderLineColor;
    }

    public void setBorderLineStyle(String[] borderLineStyle) {
        this.borderLineStyle = borderLineStyle;
    }

    public String[] getBorderLineColor() {
        return borderLineColor;
    }

    public String[] getBorderLineStyle() {
        return borderLineStyle;
    }

    public String toJSONString() {
        // Null properties are dropped from the output. The "", "0" and "false" checks only match
        // values that are strings, so a null array is the only case these array fields hit.
        return JSON.toJSONString(this, (ValueFilter) (o, s, o1) -> (o1 == null || "".equals(o1) || "0".equals(o1) || "false".equals(o1)) ? null : o1);
    }
}
