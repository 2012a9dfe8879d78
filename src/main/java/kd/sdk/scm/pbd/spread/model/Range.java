/*
 * A rectangular block of cells given by its top-left row and column and its size. toJson writes
 * those four members, and CellStyle writes an array of such blocks under range.
 */
package kd.sdk.scm.pbd.spread.model;

import com.alibaba.fastjson.JSONObject;

import kd.sdk.annotation.SdkPublic;

/**
 * 单元格区域
 */
@SdkPublic
public class Range {
    int row; // 起始行
    int col; // 起始列
    int rowCount; // 行数
    int colCount; // 列数

    public Range(int row, int col, int rowCount, int colCount) {
        this.row = row;
        this.col = col;
        this.rowCount = rowCount;
        this.colCount = colCount;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("row", row);
        json.put("col", col);
        json.put("rowCount", rowCount);
        json.put("colCount", colCount);
        return json;
    }
}
