/*
 * Keeps a spreadsheet grid as row lists of Cell references, with null for an empty slot, and
 * writes it as a sheet JSON fragment. Every row stays as wide as row 0. getCell grows the grid on
 * demand within fixed limits and creates cells lazily. The range insert and delete methods move
 * references so only the chosen block shifts. ScmSpreadBook joins the toJSon output of its sheets.
 */
package kd.sdk.scm.pbd.spread.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class ScmSpreadSheet implements Serializable {

    private static final long serialVersionUID = -6403916378573553573L;
    private String sheetName;
    private int rowCount;
    private int columnCount;
    private List mergedCells;
    private String formulas;
    private String styles;
    private String sheetId;
    /**
     * Read as table.get(row).get(col); the sizes written by toJSon come from this list, not from
     * the rowCount and columnCount fields.
     */
    private List<List<Cell>> table;

    /**
     * Also the minimum row and column counts written by toJSon.
     */
    public static final int DEFAULT_MAX_ROW = 200;
    public static final int DEFAULT_MAX_COL = 50;

    public ScmSpreadSheet() {
        table = new ArrayList<List<Cell>>();
        addRange(DEFAULT_MAX_ROW, 20);
    }

    /**
     * isEmpty is unboxed, so null throws; true leaves no rows, and a later getCell(0, 0) grows the
     * grid to one row of one cell.
     */
    public ScmSpreadSheet(String sheetId, String sheetName, Boolean isEmpty) {
        table = new ArrayList<List<Cell>>();
        this.sheetId = sheetId;
        this.sheetName = sheetName;
        if (!isEmpty) {
            addRange(DEFAULT_MAX_ROW, DEFAULT_MAX_COL);
        }
    }

    public ScmSpreadSheet(String sheetName) {
        table = new ArrayList<List<Cell>>();
        this.sheetName = sheetName;
        addRange(DEFAULT_MAX_ROW, DEFAULT_MAX_COL);
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public List getMergedCells() {
        return mergedCells;
    }

    public void setMergedCells(List mergedCells) {
        this.mergedCells = mergedCells;
    }

    public String getFormulas() {
        return formulas;
    }

    public void setFormulas(String formulas) {
        this.formulas = formulas;
    }

    public String getStyles() {
        return styles;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public void addRows(int rowCount) {
        for (int i = 0; i < rowCount; i++) {
            addRow();
        }
    }

    /**
     * Indexes at or past the current width are ignored, so this cannot append; otherwise every row
     * gets a blank slot at i.
     */
    public void insertColumn(int i) {
        if (!ensureMaxCol(i)) {
            return;
        }
        for (List<Cell> row : table) {
            row.add(i, createCell(false));
        }
    }

    public void addColumn() {
        for (List<Cell> row : table) {
            row.add(createCell(false));
        }
    }

    public boolean ensureMaxCol(int colIndex) {
        return colIndex < getMaxColumnCount();
    }

    public void addColumns(int colCount) {
        for (List<Cell> row : table) {
            for (int i = 0; i < colCount; i++) {
                row.add(createCell(false));
            }
        }
    }

    public void clear() {
        table.clear();
    }

    public void addRow() {
        table.add(extendSameColCountAtOneRow());
    }

    private List<Cell> extendSameColCountAtOneRow() {
        List<Cell> cols = new ArrayList<Cell>(getMaxColumnCount());
        if (getMaxColumnCount() > 0) {
            for (int i = 0; i < getMaxColumnCount(); i++) {
                cols.add(createCell(false));
            }
        }
        return cols;
    }

    /**
     * false yields null, the stored form of every blank slot; only getCell asks for a real Cell.
     */
    private Cell createCell(boolean isCreated) {
        return isCreated ? new Cell() : null;
    }

    /**
     * Rows first: on an empty table they come out at width 0, and addColumns then widens them all
     * to colCount.
     */
    public void addRange(int rowCount, int colCount) {
        addRows(rowCount);
        addColumns(colCount);
    }

    /**
     * Turns a null slot into a stored Cell, so repeated calls for one position return the same
     * object.
     */
    public Cell getCell(int row, int col) {
        ensureCapacity(row, col);
        Cell cell = table.get(row).get(col);
        if (cell == null) {
            cell = createCell(true);
            table.get(row).set(col, cell);
        }
        // Set on every lookup, not only on creation, because the shift methods move Cell objects
        // between slots.
        cell.setRowAndCol(row, col);
        return cell;
    }

    private void ensureCapacity(int row, int col) {
        int maxrow = getMaxRowCount();
        int maxcol = getMaxColumnCount();
        // Row index at most 99999, column at most 9999, and (row+1)*(col+1) at most 1,000,000; the
        // first two checks keep the product within int range. Example: row 999 with col 999 passes
        // at 1,000,000, with col 1000 it throws at 1,001,000.
        if (row + 1 > 100000) {
            throw new KDBizException(new ErrorCode("row over size", String.format(ResManager.loadKDString(
                "\u884c\u8d85\u8fc7\u6700\u5927\u9650\ufffd?%d\ufffd?", "Sheet_0", "bos-ext-rptcommon-common"), 100000)));
        }
        if (col + 1 > 10000) {
            throw new KDBizException(new ErrorCode("col over size", String.format(ResManager.loadKDString(
                "\u5217\u8d85\u8fc7\u6700\u5927\u9650\ufffd?%d\ufffd?", "Sheet_1", "bos-ext-rptcommon-common"), 10000)));
        }
        if ((row + 1) * (col + 1) > 1000000) {
            throw new KDBizException(new ErrorCode("row and col over size", String.format(ResManager.loadKDString(
                "\u884c\u5217\u8d85\u8fc7\ufffd?\u5927\u9650\ufffd?%d\ufffd?", "Sheet_2", "bos-ext-rptcommon-common"), 1000000)));
        }

        // Grows by just enough: with 200 rows, row 250 adds 51, leaving indexes 0 to 250.
        if (row > maxrow - 1) {
            autoGrowRows(row - maxrow + 1);
        }
        if (col > maxcol - 1) {
            autoGrowCols(col - maxcol + 1);
        }
    }

    private void autoGrowRows(int rowCount) {
        addRows(rowCount);
    }

    private void autoGrowCols(int colCount) {
        addColumns(colCount);
    }

    // 行列处理

    public void insertRangeRows(int fromColIdx, int toColIdx, int selcRowindex, int rowcount) {
        // Inserts rowcount blank full-width rows at selcRowindex; the moveRowUp passes then pull
        // the columns outside fromColIdx..toColIdx back up, so only the selected columns end up
        // shifted down.
        for (int r = 0; r < rowcount; r++) {
            insertRow(r + selcRowindex);
        }
        // 扩充选中区域其它数据
        ensureCapacity(selcRowindex, toColIdx + rowcount);
        // Each pass starts at the selected row, smallest offset first.
        for (int r = 0; r < rowcount; r++) {
            moveRowUp(fromColIdx, toColIdx, selcRowindex, r);
        }
    }

    /**
     * One pass moves cells outside the excluded columns up one row, from startIndex to row
     * size-2-offset, then blanks them in row size-1-offset. Example: 6 rows, start 2: offset 0
     * copies rows 3..5 into 2..4 and blanks row 5; offset 1 copies rows 3..4 into 2..3 and blanks
     * row 4.
     */
    private void moveRowUp(int excludeFromColIdx, int excludeToColIdx, int startIndex, int offset) {
        List<Cell> nextRow = null;
        int columnSize = getMaxColumnCount();
        // 按照偏移量向上移动
        int size = table.size();
        for (int idx = startIndex; idx < size; idx++) {
            if (idx == size - 1 - offset) {
                break;
            }
            ensureCapacity(idx + 1, getMaxColumnCount() - 1);
            List<Cell> currRow = table.get(idx);
            nextRow = table.get(idx + 1);

            // 排除选中列
            // 排除行excludeFromColIdx之前的列
            doReplace(currRow, nextRow, 0, excludeFromColIdx - 1);
            // 排除行excludeToColIdx之后的列
            doReplace(currRow, nextRow, excludeToColIdx + 1, columnSize - 1);
        }
        // 清除插入的行
        if (nextRow == null) {
            // nextRow is null when the first visited row is already the stop row; then nothing is
            // copied or blanked.
            return;
        }
        int nextRowSize = nextRow.size();
        for (int i = 0; i < nextRowSize; i++) {
            if (i < excludeFromColIdx || i > excludeToColIdx) {
                nextRow.set(i, createCell(false));
            }
        }
    }

    private void doReplace(List<Cell> targ, List<Cell> src, int start, int end) {
        if (start > end) {
            return;
        }
        for (int i = start; i <= end; i++) {
            targ.set(i, src.get(i));
        }
    }

    private List<Cell> getRowInner(int i) {
        return table.get(i);
    }

    /**
     * @param rowIndex 检测行索引
     * @return 行索引是否在现有行数内
     */
    private boolean ensureMaxRow(int rowIndex) {
        return rowIndex < getMaxRowCount();
    }

    /**
     * Pushes row i and those below down; i must be below the row count, so this never appends.
     */
    public void insertRow(int i) {
        if (!ensureMaxRow(i)) {
            return;
        }
        i = Math.min(i, table.size() - 1);
        table.add(i, extendSameColCountAtOneRow());
    }

    // 删除选中行
    public void delRangeRows(int fromColIdx, int toColIdx, int selcRowindex, int rowcount) {
        // 将区域内行数据统一往上移动
        moveRowUpInRangeField(fromColIdx, toColIdx, selcRowindex, rowcount);
    }

    /**
     * Only columns fromColIdx..toColIdx move. Example: 10 rows, selcRowindex 2, rowcount 3: rows
     * 5..9 go to 2..6 and rows 7..9 become null. A rowcount above the row count makes the clearing
     * loop start at a negative index and throw.
     */
    private void moveRowUpInRangeField(int fromColIdx, int toColIdx, int selcRowindex, int rowcount) {
        // 选中区域内按照从上到下按照行进行向上移动
        int maxRowCount = getMaxRowCount();
        for (int from = selcRowindex + rowcount; from < maxRowCount; from++) {
            List<Cell> source = table.get(from);
            List<Cell> targ = table.get(from - rowcount);
            for (int c = fromColIdx; c <= toColIdx; c++) {
                targ.set(c, source.get(c));
            }
        }
        // 清除底部rowcount行
        for (int from = maxRowCount - rowcount; from < maxRowCount; from++) {
            List<Cell> targ = table.get(from);
            for (int c = fromColIdx; c <= toColIdx; c++) {
                targ.set(c, createCell(false));
            }
        }
    }

    // 删除选中列
    public void delRangeCols(int fromRowIdx, int toRowIdx, int selcColindex, int colCount) {
        // 将选中列数据向左移动
        moveColLeftInRangeField(fromRowIdx, toRowIdx, selcColindex, colCount);
    }

    /**
     * Example: width 50, selcColindex 10, colCount 2: in the selected rows, columns 12..49 go to
     * 10..47 and columns 48..49 become null.
     */
    private void moveColLeftInRangeField(int fromRowIdx, int toRowIdx, int selcColindex, int colCount) {
        int maxColCount = getMaxColumnCount();
        // 选中区域内列>=selcColindex+colCount的数据向左移动colCount列
        for (int r = fromRowIdx; r <= toRowIdx; r++) {
            List<Cell> targ = table.get(r);
            for (int c = selcColindex + colCount; c < maxColCount; c++) {
                targ.set(c - colCount, targ.get(c));// 移动列
            }
        }
        // 清除右侧colCount列
        for (int from = maxColCount - colCount; from < maxColCount; from++) {
            for (int r = fromRowIdx; r <= toRowIdx; r++) {
                table.get(r).set(from, createCell(false));
            }
        }
    }

    public void insertRangeCols(int fromRowIdx, int toRowIdx, int selcColindex, int colCount) {
        // Inserts colCount blank columns at selcColindex in every row; moveColLeft then pulls all
        // other rows back, so only rows fromRowIdx..toRowIdx end up pushed right.
        for (int c = 0; c < colCount; c++) {
            insertColumn(c + selcColindex);
        }
        ensureCapacity(toRowIdx, selcColindex + colCount);
        moveColLeft(fromRowIdx, toRowIdx, selcColindex, colCount);
    }

    /**
     * Row 0's width stands for every row; the add and insert methods keep rows equal, but a list
     * given to setTable is used as is.
     */
    public int getMaxColumnCount() {
        return table.size() > 0 ? table.get(0).size() : 0;
    }

    public int getMaxRowCount() {
        return table.size() > 0 ? table.size() : 0;
    }

    public int getCountOnRow(int row) {
        return table.get(row).size();
    }

    private void moveColLeft(int excludeFromRowIdx, int excludeToRowIdx, int selcColindex, int colCount) {
        List<Cell> currRow = null;
        int size = getMaxRowCount();
        for (int r = 0; r < size; r++) {
            if (r >= excludeFromRowIdx && r <= excludeToRowIdx) {
                // 排除excludeFromRowIdx至excludeToRowIdx之间的行
                continue;
            }
            currRow = getRowInner(r);
            doMoveColLeft(currRow, selcColindex, colCount);
        }
    }

    /**
     * Example: [a,b,c,d] after inserting 2 blanks at 1 is [a,n,n,b,c,d]; copying 3 cells from
     * index 3 to 1 gives [a,b,c,d,c,d], and blanking the last 2 gives [a,b,c,d,n,n].
     */
    private void doMoveColLeft(List<Cell> currRow, int selcColindex, int colCount) {
        Cell[] dataElements = currRow.toArray(new Cell[] {});
        int size = dataElements.length;
        System.arraycopy(dataElements, selcColindex + colCount, dataElements, selcColindex,
            getMaxColumnCount() - (selcColindex + colCount));
        for (int c = 0; c < colCount; c++) {
            dataElements[--size] = createCell(false);
        }
        currRow.clear();
        currRow.addAll(Arrays.asList(dataElements));
    }

    /**
     * 将表格转换成json数据
     */
    public String toTableJSon() {
        // Row and cell keys are list indexes, e.g. one cell at row 0, column 1 gives
        // "0":{"1":{...}}; the text has no outer braces because toJSon embeds it.
        StringBuilder json = new StringBuilder();
        SpanMergeHandler spanHandler = new SpanMergeHandler();
        json.append("\"data\": {").append("\"dataTable\": {");
        int r = -1;
        for (List<Cell> row : table) {
            r++;
            int c = -1;
            int nullcount = 0;// 空统计
            // Null rows and null cells are skipped but still use up an index, so later keys keep
            // their real positions.
            if (row != null) {// 如果行为空跳过
                json.append('"').append(r).append("\":{");
                for (Cell cell : row) {
                    c++;
                    if (cell == null) {
                        nullcount++;
                        continue;
                    }
                    json.append('"').append(c).append("\":{");
                    json.append(cell.toJSon());
                    json.append("},");
                    spanHandler.findAndMergeSpan(cell, r, c);
                }
                // Drops the last cell's comma only if a cell was written; an all-null row comes
                // out as "r":{}.
                if (nullcount != row.size()) {
                    json.deleteCharAt(json.length() - 1);
                }
                json.append("},");
            }
        }
        // With no rows written the last character is '{' and stays.
        if (json.charAt(json.length() - 1) == ',')
            json.deleteCharAt(json.length() - 1);
        json.append("}}");
        if (!spanHandler.isEmpty()) {
            // 处理合并单元格
            json.insert(0, spanHandler.toJSon() + ",");
        }
        return json.toString();
    }

    public String toJSon() {
        StringBuilder json = new StringBuilder();
        json.append('"').append(sheetName).append("\":{");
        json.append("\"name\":\"").append(sheetName).append("\",");
        // Counts are written as JSON strings and floored to 200 and 50, so a 10-row sheet still
        // reports "200".
        json.append("\"rowCount\":\"").append(getMaxOrDefault(getMaxRowCount(), true)).append("\",");
        json.append("\"columnCount\":\"").append(getMaxOrDefault(getMaxColumnCount(), false)).append("\",");
        // 表格
        json.append(toTableJSon());

        json.append('}');
        return json.toString();
    }

    private int getMaxOrDefault(int max, boolean isRow) {
        return Math.max(max, isRow ? DEFAULT_MAX_ROW : DEFAULT_MAX_COL);// 至少提供200x50的行列数
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public List<List<Cell>> getTable() {
        return table;
    }

    public void setTable(List<List<Cell>> table) {
        this.table = table;
    }

}
