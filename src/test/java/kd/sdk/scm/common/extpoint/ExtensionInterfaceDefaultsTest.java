/*
 * Checks the default methods of the purchase extension interfaces using small nested classes that
 * implement only the required keys, then calls everything else. The single test goes through the
 * interfaces in turn. The instock check mapping's optional keys default to empty strings, and the
 * invoice config's optional keys and parameter methods default to null. The write-back filters
 * also default to null, and the request parser's assembelRequest defaults to an empty map even
 * when entry data is passed in.
 */
package kd.sdk.scm.common.extpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.scm.pbd.extpoint.IBusinessRulesRequestParseService;

/**
 * The extension interfaces' defaults, through implementations written as a plug-in author writes
 * them: only the mandatory keys are implemented.
 */
public class ExtensionInterfaceDefaultsTest {

    /**
     * Implements only the required keys with arbitrary field names, except getCheckTypes, which
     * returns the interface's own ISINSTOCK constant.
     */
    static class CheckMapping implements IPurInstockCheckMappingService {
        public String getEntityKey() { return "pur_instock"; }
        public String getSettleorgKey() { return "settleorg"; }
        public String getSupplierKey() { return "supplier"; }
        public String getIsCheckorInvoiceKey() { return "ischeck"; }
        public String getWriteOffFlagKey() { return "writeoff"; }
        public String getSumCheckQtyKey() { return "sumqty"; }
        public String getSumCheckTaxAmountKey() { return "sumamount"; }
        public String getMaterialKey() { return "material"; }
        public String getOrgKey() { return "org"; }
        public String isCenterSettleKey() { return "iscenter"; }
        public String getCheckTypes() { return ISINSTOCK; }
        public String showmatchedKey() { return "matched"; }
        public String getLineTypeOrPurType(String endorfrom) { return endorfrom; }
        public String getOrderBys() { return "billno"; }
        public String getSelectFieldString(StringBuilder selectFields) { return selectFields.toString(); }
        public String getConditionEntryKey(Boolean iscentersettle) { return "entry"; }
        public Map<String, Map<String, Object>> wrapCustomFilterMap(Map<String, Object> filterParams, String orgType) { return new HashMap<>(); }
        public Map<String, Map<String, Object>> wrapVmiFilterMap() { return new HashMap<>(); }
    }

    /**
     * Although declared as IPurSaloutstockService, it is assigned to IPurInvoiceCfgService below,
     * so that interface must be assignable to the invoice one. The invoice keys it does not define
     * are expected to default to null.
     */
    static class Saloutstock implements IPurSaloutstockService {
        public String getEntityKey() { return "im_saloutbill"; }
        public String getConditionEntryKey(Boolean istermbegin) { return "entry"; }
        public String getPoBillNoKey() { return "pobillno"; }
        public String getSrcBillNoKey() { return "srcbillno"; }
        public String getBillDateKey() { return "biztime"; }
        public String getOrgKey() { return "org"; }
        public String getSupplierKey() { return "supplier"; }
        public String getMaterialKey() { return "material"; }
        public String getMaterialCodeKey() { return "materialcode"; }
        public String getOrderBys() { return "billno"; }
        public Map<String, Map<String, Object>> wrapCustomFilterMap(Map<String, Object> filterParams, String orgType) { return new HashMap<>(); }
    }

    /**
     * Defines every invoice key, so only getSelectFieldMap, getExtendParams and getParamsMap fall
     * back to defaults in the test.
     */
    static class InvoiceCfg implements IPurInvoiceCfgService {
        public String getEntityKey() { return "pur_receipt"; }
        public String getConditionEntryKey(Boolean istermbegin) { return "entry"; }
        public String getPoBillNoKey() { return "pobillno"; }
        public String getPcBillNoKey() { return "pcbillno"; }
        public String getSrcBillNoKey() { return "srcbillno"; }
        public String getBillDateKey() { return "biztime"; }
        public String getOrgKey() { return "org"; }
        public String getRevOrgKey() { return "revorg"; }
        public String getSettleorgKey() { return "settleorg"; }
        public String getSupplierKey() { return "supplier"; }
        public String getMaterialKey() { return "material"; }
        public String getMaterialNameKey() { return "materialname"; }
        public String getWarehouseKey() { return "warehouse"; }
        public String getPersonKey() { return "person"; }
        public Map<String, Map<String, Object>> wrapCustomFilterMap(Map<String, Object> filterParams, String orgType) { return new HashMap<>(); }
        public String getOrderBys() { return "billno"; }
        public String getWriteOffFlagKey() { return "writeoff"; }
    }

    @Test
    public void defaultsGiveWhatTheirCallersExpect() {
        IPurInstockCheckMappingService check = new CheckMapping();
        // Each check-mapping key left unimplemented is expected to be an empty string, never null.
        assertEquals("", check.getPurOrgKey());
        assertEquals("", check.getpobillnoKey());
        assertEquals("", check.getpcbillnoKey());
        assertEquals("", check.getOperatorKey());
        assertEquals("", check.showfreezeedKey());

        IPurInvoiceCfgService invoice = new InvoiceCfg();
        // The first map is changed and a second call must still give a different, empty map, so
        // the default has to build a new map on each call.
        Map<String, String> fields = invoice.getSelectFieldMap();
        fields.put("billno", "billno");
        assertNotSame(fields, invoice.getSelectFieldMap());
        assertTrue(invoice.getSelectFieldMap().isEmpty());
        assertNull(invoice.getExtendParams());
        // Null is expected whatever parameters are passed; the org entry only shows that the
        // argument does not change the result.
        assertNull(invoice.getParamsMap(Collections.<String, Object>singletonMap("org", 1L)));

        IPurInvoiceCfgService saloutstock = new Saloutstock();
        // These are the invoice keys that Saloutstock leaves out, and each default must be null.
        assertNull(saloutstock.getPcBillNoKey());
        assertNull(saloutstock.getRevOrgKey());
        assertNull(saloutstock.getSettleorgKey());
        assertNull(saloutstock.getMaterialNameKey());
        assertNull(saloutstock.getWarehouseKey());
        assertNull(saloutstock.getPersonKey());
        assertNull(saloutstock.getWriteOffFlagKey());

        // An empty anonymous class compiles only because every method of this interface has a
        // default.
        IPurRecOrInvWriteBackQfilterSupport writeBack = new IPurRecOrInvWriteBackQfilterSupport() { };
        assertNull(writeBack.getExtPurReceiptQFilter());
        assertNull(writeBack.getExtPurInstockQFilter());
        assertNull(writeBack.getExtPurReturnQFilter());

        // The lambda supplies the one abstract method, returning the bill's number.
        // assembelRequest with a non-empty entry map is still expected to return an empty map, so
        // neither the entry data nor that number reaches its result.
        IBusinessRulesRequestParseService parse = dy -> Collections.singletonMap("number", dy.get("number"));
        assertTrue(parse.assembelRequest(new DynamicObject(), Collections.<String, Object>singletonMap("entry", "e")).isEmpty());
    }
}
