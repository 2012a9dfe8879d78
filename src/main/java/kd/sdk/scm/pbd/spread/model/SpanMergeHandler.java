/*
 * Collects merge spans while a sheet is exported and writes them as the sheet's spans array. Each
 * span is kept as a ready JSON string, in the order cells are visited.
 */
package kd.sdk.scm.pbd.spread.model;

import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkPublic;

/**
 * 合并单元格处理
 */
@SdkPublic
public class SpanMergeHandler {
    private List<String> spans = new ArrayList<String>();

    /**
     * Records a span for a cell that covers more than one cell, at the row and column it is
     * written at.
     */
    public void findAndMergeSpan(Cell cell, int row, int col) {
        if (cell.getRowCount() > 1 || cell.getColCount() > 1) {
            // Example: a cell at row 1, column 2 with rowCount 2 and colCount 3 adds
            // {"row":1,"rowCount":2,"col":2,"colCount":3}.
            spans.add("{\"row\":" + row + ",\"rowCount\":" + cell.getRowCount() + ",\"col\":" + col
                + ",\"colCount\":" + cell.getColCount() + "}");
        }
    }

    public boolean isEmpty() {
        return spans.isEmpty();
    }

    public String toJSon() {
        // With no spans recorded this still writes an empty array.
        return "\"spans\":[" + String.join(",", spans) + "]";
    }
}
