/*
 * Checks ScmSpreadBook and ScmSpreadSheet: the JSON export of sheets, values and merge spans,
 * sheet lookup, and the row and column edits on a sheet's grid of cells. The grid helper fills
 * each cell with its own "row,col" text, so after an edit the row and column readers show where
 * each value came from. A slot left empty by an edit reads as null. The tests also pin how getCell
 * grows the grid, its size limits, and the JSON written by CellStyle, Style and BorderLine.
 */
package kd.sdk.scm.pbd.spread.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.exception.KDBizException;

public class ScmSpreadBookTest {

    @Test
    public void bookExportsSheetsValuesAndSpansAsJson() {
        // Passing names creates one sheet per name, found later by getSheet with that name.
        ScmSpreadBook book = new ScmSpreadBook("Prices", "Notes");
        ScmSpreadSheet prices = book.getSheet("Prices");
        prices.getCell(0, 0).setValue("say \"hi\"");
        Cell merged = prices.getCell(1, 2);
        merged.setValue(12);
        merged.setRowCount(2);
        // The counts make this cell at row 1, column 2 the only span in the Prices sheet.
        merged.setColCount(3);
        book.getSheet("Notes").getCell(0, 1).setValue("b");

        JSONObject json = JSON.parseObject(book.toJSon());
        assertEquals(2, json.getIntValue("sheetCount"));
        JSONObject sheet = json.getJSONObject("sheets").getJSONObject("Prices");
        assertEquals("Prices", sheet.getString("name"));
        // The exported size is the default 200 rows by 50 columns, not the area actually filled.
        assertEquals("200", sheet.getString("rowCount"));
        assertEquals("50", sheet.getString("columnCount"));
        JSONObject table = sheet.getJSONObject("data").getJSONObject("dataTable");
        // dataTable is keyed by row index and then column index, and the quotes inside the value
        // survive escaping.
        assertEquals("say \"hi\"", table.getJSONObject("0").getJSONObject("0").getString("value"));
        assertEquals(12, table.getJSONObject("1").getJSONObject("2").getIntValue("value"));
        JSONArray spans = sheet.getJSONArray("spans");
        assertEquals(1, spans.size());
        assertEquals(JSON.parseObject("{\"row\":1,\"rowCount\":2,\"col\":2,\"colCount\":3}"), spans.getJSONObject(0));
        JSONObject notes = json.getJSONObject("sheets").getJSONObject("Notes");
        // A sheet with no merged cell writes no spans member at all.
        assertNull(notes.get("spans"));
        assertEquals("b", notes.getJSONObject("data").getJSONObject("dataTable").getJSONObject("0").getJSONObject("1").getString("value"));
    }

    @Test
    public void emptyBookAndEmptyRowsStayValidJson() {
        JSONObject empty = JSON.parseObject(new ScmSpreadBook().toJSon());
        assertEquals(0, empty.getIntValue("sheetCount"));
        // An empty book still exports sheetCount 0 and an empty sheets object, so the text parses.
        assertTrue(empty.getJSONObject("sheets").isEmpty());

        ScmSpreadSheet sheet = new ScmSpreadSheet("s1", "Small", true);
        sheet.addRange(2, 2);
        sheet.getCell(1, 1).setValue("v");
        ScmSpreadBook book = new ScmSpreadBook();
        book.addSheet(sheet);
        JSONObject small = JSON.parseObject(book.toJSon()).getJSONObject("sheets").getJSONObject("Small");
        // addRange(2, 2) does not bring the exported rowCount below the default 200.
        assertEquals("200", small.getString("rowCount"));
        JSONObject table = small.getJSONObject("data").getJSONObject("dataTable");
        // Row 0 has no values but still appears as an empty object.
        assertTrue(table.getJSONObject("0").isEmpty());
        assertEquals("v", table.getJSONObject("1").getJSONObject("1").getString("value"));
    }

    @Test
    public void sheetsAreFoundByNameOrIdAndCurrentSheetFollowsItsName() {
        ScmSpreadBook book = new ScmSpreadBook("First", "Second");
        ScmSpreadSheet withId = new ScmSpreadSheet("SHEET-3", "Third", true);
        book.addSheet(withId);
        // Lookups by name and by id both ignore case: second finds the sheet at index 1, and
        // sheet-3 finds the sheet whose id is SHEET-3.
        assertSame(book.getSheet(1), book.getSheet("second"));
        assertSame(withId, book.getSheet("sheet-3"));
        // getSheetIndex also ignores case. For an unknown name it returns the sheet count, 3 here,
        // rather than null or -1, while getSheet returns null for an unknown name or index.
        assertEquals(Integer.valueOf(2), book.getSheetIndex("THIRD"));
        assertEquals(Integer.valueOf(book.getSheetCount()), book.getSheetIndex("missing"));
        assertNull(book.getSheet("missing"));
        assertNull(book.getSheet(3));
        // Until setCurSheetName is called the current sheet is the first one; afterwards it
        // follows the name.
        assertSame(book.getSheet(0), book.getCurSheet());
        book.setCurSheetName("Second");
        assertSame(book.getSheet(1), book.getCurSheet());
    }

    @Test
    public void insertRangeRowsMovesOnlyTheSelectedColumnsDown() {
        ScmSpreadSheet sheet = grid(5, 3);
        // Opens two empty slots at rows 2 and 3 of column 1 only, pushing that column's values
        // down to rows 4 to 6. The other columns keep their places and are padded with null below.
        sheet.insertRangeRows(1, 1, 2, 2);
        // 5 rows plus the 2 inserted ones.
        assertEquals(7, sheet.getMaxRowCount());
        assertEquals(Arrays.asList("1,0", "1,1", "1,2"), row(sheet, 1).subList(0, 3));
        assertEquals(Arrays.asList("2,0", null, "2,2"), row(sheet, 2).subList(0, 3));
        assertEquals(Arrays.asList("3,0", null, "3,2"), row(sheet, 3).subList(0, 3));
        assertEquals(Arrays.asList("4,0", "2,1", "4,2"), row(sheet, 4).subList(0, 3));
        assertEquals(Arrays.asList(null, "3,1", null), row(sheet, 5).subList(0, 3));
        assertEquals(Arrays.asList(null, "4,1", null), row(sheet, 6).subList(0, 3));
    }

    @Test
    public void rangeEditsMoveOnlyTheSelectedBlock() {
        ScmSpreadSheet rows = grid(5, 3);
        // Removes rows 1 and 2 from column 1 only, so its later values move up and the bottom two
        // slots read null; column 2 is untouched.
        rows.delRangeRows(1, 1, 1, 2);
        assertEquals(Arrays.asList("0,1", "3,1", "4,1", null, null), column(rows, 1));
        assertEquals(Arrays.asList("0,2", "1,2", "2,2", "3,2", "4,2"), column(rows, 2));

        ScmSpreadSheet inserted = grid(3, 5);
        // Opens two empty slots at columns 1 and 2 of row 1 only. Every row grows to 7 slots, so
        // rows 0 and 2 end with two nulls.
        inserted.insertRangeCols(1, 1, 1, 2);
        assertEquals(Arrays.asList("1,0", null, null, "1,1", "1,2", "1,3", "1,4"), row(inserted, 1));
        assertEquals(Arrays.asList("0,0", "0,1", "0,2", "0,3", "0,4", null, null), row(inserted, 0));
        assertEquals(Arrays.asList("2,0", "2,1", "2,2", "2,3", "2,4", null, null), row(inserted, 2));

        ScmSpreadSheet deleted = grid(3, 5);
        // Removes columns 1 and 2 of row 1 only; that row closes up and ends with two nulls, while
        // row 0 keeps all five values.
        deleted.delRangeCols(1, 1, 1, 2);
        assertEquals(Arrays.asList("1,0", "1,3", "1,4", null, null), row(deleted, 1));
        assertEquals(Arrays.asList("0,0", "0,1", "0,2", "0,3", "0,4"), row(deleted, 0));
    }

    @Test
    public void getCellPastTheEdgeGrowsEveryRow() {
        ScmSpreadSheet sheet = grid(2, 2);
        // Asking for row 3, column 4 of a 2 by 2 grid grows the grid to 4 rows of 5 slots each,
        // not just the requested row, and the new cell has no value.
        assertNull(sheet.getCell(3, 4).getValue());
        assertEquals(4, sheet.getMaxRowCount());
        for (int r = 0; r < 4; r++) {
            assertEquals(5, sheet.getCountOnRow(r));
        }
        // Existing values stay where they were, and the three added slots of row 1 read as null.
        assertEquals(Arrays.asList("1,0", "1,1", null, null, null), row(sheet, 1));
    }

    @Test
    public void sizeLimitsThrowBeforeAnythingGrows() {
        ScmSpreadSheet sheet = new ScmSpreadSheet("Limits");
        // Each failing call must throw before anything grows, so the size stays at 200 by 50. Row
        // 1000 with column 999 is rejected, while row 999 with column 999 is accepted and grows
        // the sheet to 1000 rows.
        int[][] tooBig = {{100000, 0}, {0, 10000}, {1000, 999}};
        for (int[] cell : tooBig) {
            try {
                sheet.getCell(cell[0], cell[1]);
                fail("expected KDBizException for " + Arrays.toString(cell));
            } catch (KDBizException expected) {
                assertEquals(200, sheet.getMaxRowCount());
                assertEquals(50, sheet.getMaxColumnCount());
            }
        }
        sheet.getCell(999, 999);
        assertEquals(1000, sheet.getMaxRowCount());
    }

    @Test
    public void stylesWriteOnlyWhatIsSet() {
        Style style = new Style();
        style.setBackColor("#FF0000");
        // CellStyle writes each Range under range in the order given, and the Style under style.
        JSONObject json = new CellStyle(new Range[] {new Range(1, 2, 3, 4), new Range(0, 0, 1, 1)}, style).toJSON();
        assertEquals(JSON.parseObject("{\"row\":1,\"col\":2,\"rowCount\":3,\"colCount\":4}"), json.getJSONArray("range").getJSONObject(0));
        assertEquals(2, json.getJSONArray("range").size());
        assertEquals(JSON.parseObject("{\"backColor\":\"#FF0000\"}"), json.getJSONObject("style"));

        BorderLine line = new BorderLine();
        line.setBorderLineStyle(new String[] {"thin"});
        // Like Style, BorderLine leaves an unset colour out of its JSON.
        JSONObject border = JSON.parseObject(line.toJSONString());
        assertEquals("thin", border.getJSONArray("borderLineStyle").getString(0));
        assertFalse(border.containsKey("borderLineColor"));
    }

    /**
     * addRange makes the table exactly rows by cols before filling, which the growth test relies
     * on when it counts slots.
     */
    private static ScmSpreadSheet grid(int rows, int cols) {
        ScmSpreadSheet sheet = new ScmSpreadSheet("grid", "Grid", true);
        sheet.addRange(rows, cols);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                sheet.getCell(r, c).setValue(r + "," + c);
            }
        }
        return sheet;
    }

    private static List<Object> row(ScmSpreadSheet sheet, int r) {
        List<Object> values = new ArrayList<>();
        // After an edit a slot can hold null instead of a Cell, so a null slot and a valueless
        // cell both read as null.
        for (Cell cell : sheet.getTable().get(r)) {
            values.add(cell == null ? null : cell.getValue());
        }
        return values;
    }

    /**
     * Assumes every row has at least c + 1 slots, which holds here because edits pad all rows to
     * the same length.
     */
    private static List<Object> column(ScmSpreadSheet sheet, int c) {
        List<Object> values = new ArrayList<>();
        for (List<Cell> row : sheet.getTable()) {
            values.add(row.get(c) == null ? null : row.get(c).getValue());
        }
        return values;
    }
}
