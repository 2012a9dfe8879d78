/*
 * Ordered list of ScmSpreadSheet objects with a current-sheet selector, serialized into workbook
 * JSON. Sheets are found by position or by a case-insensitive match on name or id. The varargs
 * constructor seeds one 200-by-50 sheet per name. toJSon concatenates each sheet's own toJSon
 * inside "sheets", so sheet names become the object keys and duplicate names give duplicate keys.
 */
package kd.sdk.scm.pbd.spread.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kd.bos.util.StringUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * Spread 工作簿模型
 */
@SdkPublic
public class ScmSpreadBook implements Iterable<ScmSpreadSheet>, Serializable {
    private static final long serialVersionUID = 1L;
    private List<ScmSpreadSheet> book;
    private String curSheetName;

    public ScmSpreadBook() {
        book = new ArrayList<ScmSpreadSheet>();
    }

    public ScmSpreadBook(String... sheetName) {
        book = new ArrayList<ScmSpreadSheet>();
        buildBlankSheets(sheetName);
    }

    public ScmSpreadSheet getCurSheet() {
        // A blank or unset name selects the first sheet, which is null for an empty book;
        // otherwise a name or id matching nothing also yields null.
        if (StringUtils.isBlank(curSheetName)) {
            return getSheet(0);
        }
        return getSheet(curSheetName);
    }

    public void setCurSheetName(String curSheetName) {
        this.curSheetName = curSheetName;
    }

    public String getCurSheetName() {
        return curSheetName;
    }

    private void buildBlankSheets(String... sheetName) {
        for (String name : sheetName) {
            addSheet(name);
        }
    }

    private void addSheet(String sheetName) {
        book.add(new ScmSpreadSheet(sheetName));
    }

    public ScmSpreadSheet getSheet(int idx) {
        // Indexes past the end give null, but a negative index still throws from ArrayList.get.
        if (idx >= book.size()) {
            return null;
        }
        return book.get(idx);
    }

    public void addSheet(ScmSpreadSheet sheet) {
        book.add(sheet);
    }

    public ScmSpreadSheet getSheet(String sheetNameOrId) {
        for (ScmSpreadSheet sheet : book) {
            // First match wins, comparing name and id without case; the argument must be non-null
            // since it is the receiver.
            if (sheetNameOrId.equalsIgnoreCase(sheet.getSheetName()) || sheetNameOrId.equalsIgnoreCase(sheet.getSheetId())) {
                return sheet;
            }
        }
        return null;// if not find,return null;
    }

    /**
     * With 3 sheets an unknown name gives 3, which getSheet(int) maps to null and removeSheet
     * rejects with an exception.
     */
    public Integer getSheetIndex(String sheetNameOrId) {
        int sheetIndex = 0;
        for (ScmSpreadSheet sheet : book) {
            if (sheetNameOrId.equalsIgnoreCase(sheet.getSheetName()) || sheetNameOrId.equalsIgnoreCase(sheet.getSheetId())) {
                return sheetIndex;
            }
            sheetIndex++;
        }
        // 未找到时返回页签数量
        return sheetIndex;
    }

    public int getSheetCount() {
        return book.size();
    }

    public void removeSheet(int idx) {
        book.remove(idx);
    }

    public String toJSon() {
        StringBuilder json = new StringBuilder();
        json.append("{\"version\":\"14.2.6\",");
        json.append("\"sheetCount\":").append(book.size()).append(',');
        json.append("\"sheets\":{");
        for (ScmSpreadSheet sheet : book) {
            json.append(sheet.toJSon());
            json.append(',');
        }
        // Removes the comma after the last sheet; an empty book yields "sheets":{}.
        if (!book.isEmpty()) {
            json.deleteCharAt(json.length() - 1);
        }
        json.append("}}");
        return json.toString();
    }

    @Override
    public Iterator<ScmSpreadSheet> iterator() {
        return book.iterator();
    }
}
