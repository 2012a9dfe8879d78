/*
 * A spreadsheet cell holding its position, its value and how many rows and columns it covers. Both
 * counts start at 1, which means an unmerged cell. SpanMergeHandler records a span only when
 * either count exceeds 1, while toJSon writes the value alone.
 */
package kd.sdk.scm.pbd.spread.model;

import java.io.Serializable;

import com.alibaba.fastjson.JSON;

import kd.sdk.annotation.SdkPublic;

/**
 * 单元格
 */
@SdkPublic
public class Cell implements Serializable {
    private static final long serialVersionUID = 1L;
    private int row; // 行索引
    private int col; // 列索引
    private Object value; // 值
    private int rowCount = 1; // 合并行数
    private int colCount = 1; // 合并列数

    public void setRowAndCol(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    /**
     * The members of this cell's object in the sheet's dataTable, without the braces. A cell
     * without a value writes no member.
     */
    public String toJSon() {
        if (value == null) {
            return "";
        }
        // fastjson quotes and escapes strings, so say "hi" keeps its inner quotes escaped, while a
        // number such as 12 is written bare.
        return "\"value\":" + JSON.toJSONString(value);
    }
}
