/*
 * Walks through the two things a plug-in author does with the SDK. First it builds a two-sheet
 * spreadsheet book, fills a few cells, widens one title cell across three columns and prints the
 * book's JSON. Then it registers two bill types and saves a field-mapping config numbered SUP-MAP
 * that maps a header field and an entry field. It runs the action so that doAction loads that
 * config into the context's mapping set. Finally, the loaded mappings drive coverTargetBill, which
 * copies a supplier bill with two bank rows into an empty target, and the copied values are
 * printed.
 */
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.sdk.scm.pbd.spread.model.Cell;
import kd.sdk.scm.pbd.spread.model.ScmSpreadBook;
import kd.sdk.scm.pbd.spread.model.ScmSpreadSheet;
import kd.sdk.scm.srm.extpoint.dto.SyncIndividualizeResult;
import kd.sdk.scm.srm.extpoint.dto.SyncIndividualizeSupplierContext;
import kd.sdk.scm.srm.extpoint.mapping.SrmMapping;
import kd.sdk.scm.srm.extpoint.qualified.SyncIndividualizeAction;

/**
 * What a plug-in author does with the SDK, run on the stand-in of the host platform in stubs/.
 */
public class Example {

    /** The plug-in's action: it loads the field mapping configured for the supplier bills. */
    static class SupplierMappingAction implements SyncIndividualizeAction {
        /**
         * Loads the config numbered SUP-MAP for the demo_supplier to demo_bdsupplier pair into the
         * context's mapping set, so the config must be saved before this runs. Per the tests, an
         * unknown number leaves the set empty and the result successful.
         */
        @Override
        public void doAction(SyncIndividualizeSupplierContext context, SyncIndividualizeResult result) {
            fillSrmMappingSet("SUP-MAP", "demo_supplier", "demo_bdsupplier", context, result);
        }
    }

    public static void main(String[] args) {
        // A two-sheet book with a few values and one merged cell
        ScmSpreadBook book = new ScmSpreadBook();
        ScmSpreadSheet quotes = new ScmSpreadSheet("quotes", "Quotes", true);
        // Sizes the quotes grid to two rows by two columns before getCell writes into it; the
        // exported sheet size still stays at the default.
        quotes.addRange(2, 2);
        ScmSpreadSheet summary = new ScmSpreadSheet("summary", "Summary", true);
        // One row of three columns, so the title cell widened below covers cells that already
        // exist.
        summary.addRange(1, 3);
        book.addSheet(quotes);
        book.addSheet(summary);
        quotes.getCell(0, 0).setValue("Supplier");
        quotes.getCell(0, 1).setValue("Price");
        quotes.getCell(1, 0).setValue("Acme");
        quotes.getCell(1, 1).setValue(12.5);
        Cell title = summary.getCell(0, 0);
        title.setValue("Quote summary");
        // With colCount 3 and the default rowCount 1, the export writes one span for the summary
        // sheet: row 0, rowCount 1, col 0, colCount 3.
        title.setColCount(3);
        System.out.println(book.toJSon());

        // Two small bill types, and the field mapping configured between them
        EntityMetadataCache.register(new MainEntityType("demo_supplier", new FieldProp("name"),
            new EntryProp(new EntityType("bank", new FieldProp("account")))));
        // The target's entry is named entry_bank, so the target column paths below must start with
        // that name rather than bank.
        EntityMetadataCache.register(new MainEntityType("demo_bdsupplier", new FieldProp("suppliername"),
            new EntryProp(new EntityType("entry_bank", new FieldProp("bankaccount")))));
        DynamicObject config = new DynamicObject();
        config.set("number", "SUP-MAP");
        config.set("sourcebill", "demo_supplier");
        config.set("targetobj", "demo_bdsupplier");
        // Each pair is a source path and a target path, and a dotted path names an entry and then
        // its field. The second pair therefore groups under the entry mapping keyed
        // bank#entry_bank.
        String[][] cols = {{"name", "suppliername"}, {"bank.account", "entry_bank.bankaccount"}};
        for (String[] col : cols) {
            DynamicObject row = config.getDynamicObjectCollection("colsmap").addNew();
            // Rows marked "0" (or left null) load; the tests show a row marked "1" makes
            // fillSrmMappingSet throw KDBizException.
            row.set("selectvalue", "0");
            row.set("sourcebillcol", col[0]);
            row.set("targetobjcol", col[1]);
        }
        // The config is saved under the form sbs_billfieldmapping, which is where
        // fillSrmMappingSet finds a config by its number.
        OperationServiceHelper.executeOperate("save", "sbs_billfieldmapping", new DynamicObject[] {config}, OperateOption.create());

        SupplierMappingAction action = new SupplierMappingAction();
        SyncIndividualizeSupplierContext context = new SyncIndividualizeSupplierContext();
        SyncIndividualizeResult result = new SyncIndividualizeResult();
        // Afterwards result.isSuccess() reports whether loading went through, and the context
        // holds the mappings.
        action.doAction(context, result);

        DynamicObject supplier = new DynamicObject();
        supplier.set("name", "Acme");
        // Two bank rows, so the target should end up with two entry_bank rows.
        supplier.getDynamicObjectCollection("bank").addNew().set("account", "6222-01");
        supplier.getDynamicObjectCollection("bank").addNew().set("account", "6222-02");
        DynamicObject target = new DynamicObject();
        // The key is the source and target bill joined by '#'; its map holds name#suppliername and
        // bank#entry_bank.
        Map<String, SrmMapping> mappings = context.getSrmMappingSet().getSrmMapping("demo_supplier#demo_bdsupplier");
        // Copies name into suppliername and builds one entry_bank row per bank row, with account
        // copied into bankaccount.
        action.coverTargetBill(supplier, target, mappings);

        StringBuilder copied = new StringBuilder("suppliername=").append(target.get("suppliername")).append(", entry_bank=[");
        for (DynamicObject bank : target.getDynamicObjectCollection("entry_bank")) {
            copied.append("bankaccount=").append(bank.get("bankaccount")).append(' ');
        }
        System.out.println("mapping loaded: " + result.isSuccess() + ", " + mappings.keySet());
        System.out.println("copied target row: " + copied.toString().trim() + "]");
    }
}
