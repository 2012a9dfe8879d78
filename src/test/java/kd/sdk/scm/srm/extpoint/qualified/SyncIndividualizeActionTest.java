/*
 * Checks the default methods of SyncIndividualizeAction through an action whose doAction does
 * nothing. Two bill types with a header field, an entry and a sub-entry are registered once for
 * the class. The tests cover building mappings with SrmMappingCollector, loading a saved config
 * with fillSrmMappingSet, copying a bill with coverTargetBill and saving base data.
 * bdSupplierModifyHandler is checked to return the orgs to create per SRM supplier, assign missing
 * CU orgs and record failures per org. A last test shows how the context groups question rows and
 * that a result stays failed once a failure is recorded.
 */
package kd.sdk.scm.srm.extpoint.qualified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.SubEntryProp;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.sdk.scm.srm.extpoint.dto.SyncIndividualizeResult;
import kd.sdk.scm.srm.extpoint.dto.SyncIndividualizeSupplierContext;
import kd.sdk.scm.srm.extpoint.mapping.SrmMapping;
import kd.sdk.scm.srm.extpoint.mapping.SrmMappingCollector;
import kd.sdk.scm.srm.extpoint.mapping.SrmMappingSet;

public class SyncIndividualizeActionTest {

    private static final String SRC = "srm_supplier";
    private static final String TGT = "bd_supplier";
    /**
     * Mapping sets are keyed by the source and target bill joined by '#'.
     */
    private static final String KEY = SRC + "#" + TGT;

    /** A plug-in author's action: doAction is the plug-in's own, the rest are the SDK's defaults. */
    private final SyncIndividualizeAction action = (context, result) -> { };

    /**
     * The collector reads these registered types to tell a header field from an EntryProp or
     * SubEntryProp along a dotted path.
     */
    @BeforeClass
    public static void registerBillTypes() {
        EntityMetadataCache.register(new MainEntityType(SRC, new FieldProp("name"),
            new EntryProp(new EntityType("entry", new FieldProp("qty"),
                new SubEntryProp(new EntityType("sub", new FieldProp("f1"), new FieldProp("f2")))))));
        EntityMetadataCache.register(new MainEntityType(TGT, new FieldProp("tname"),
            new EntryProp(new EntityType("tentry", new FieldProp("tqty"),
                new SubEntryProp(new EntityType("tsub", new FieldProp("g1"), new FieldProp("g2")))))));
    }

    /**
     * Collects a header pair, an entry pair and two sub-entry pairs, then adds them to the map the
     * set holds for KEY and returns that same map.
     */
    private static Map<String, SrmMapping> collectAll(SrmMappingSet set) {
        SrmMappingCollector collector = new SrmMappingCollector(SRC, TGT);
        collector.collect("name", "tname");
        collector.collect("entry.qty", "tentry.tqty");
        collector.collect("entry.sub.f1", "tentry.tsub.g1");
        collector.collect("entry.sub.f2", "tentry.tsub.g2");
        // The source is an entry field but the target is a header field; the assertions show this
        // pair adds no mapping.
        collector.collect("entry.qty", "tname");
        collector.createSrmMappingSetItem(set);
        return set.getSrmMapping(KEY);
    }

    @Test
    public void collectorMapsHeaderEntryAndNestedSubEntryFields() {
        SrmMappingSet set = new SrmMappingSet();
        // Putting into a fresh set works, so getSrmMapping creates the map for KEY on first use.
        // The old entry checks that the collector adds to that map without clearing it.
        set.getSrmMapping(KEY).put("old#old", new SrmMapping("old", null, "old", null));
        Map<String, SrmMapping> mappings = collectAll(set);
        // Nested pairs group under their top-level entry: entry#tentry holds qty#tqty and
        // sub#tsub, and sub#tsub holds f1#g1 and f2#g2.
        assertEquals(new HashSet<>(Arrays.asList("name#tname", "entry#tentry", "old#old")), mappings.keySet());
        SrmMapping entry = mappings.get("entry#tentry");
        assertEquals(new HashSet<>(Arrays.asList("qty#tqty", "sub#tsub")), entry.getSubMapping().keySet());
        // The property types come from the registered metadata: an EntryProp for the entry and a
        // SubEntryProp for the sub-entry.
        assertTrue(entry.getSourceType() instanceof EntryProp);
        SrmMapping sub = entry.getSubMapping().get("sub#tsub");
        assertTrue(sub.getTargetType() instanceof SubEntryProp);
        assertEquals(new HashSet<>(Arrays.asList("f1#g1", "f2#g2")), sub.getSubMapping().keySet());
    }

    /**
     * Each col is {selectvalue, source path, target path} and becomes one colsmap row of a config
     * saved under sbs_billfieldmapping.
     */
    private static DynamicObject mappingConfig(String number, String[]... cols) {
        DynamicObject config = new DynamicObject();
        config.set("number", number);
        config.set("sourcebill", SRC);
        config.set("targetobj", TGT);
        for (String[] col : cols) {
            DynamicObject row = config.getDynamicObjectCollection("colsmap").addNew();
            row.set("selectvalue", col[0]);
            row.set("sourcebillcol", col[1]);
            row.set("targetobjcol", col[2]);
        }
        return config;
    }

    @Test
    public void fillSrmMappingSetLoadsTheSavedConfig() {
        // The second row has a null selectvalue, which loads like "0".
        action.saveBaseData(new DynamicObject[] {mappingConfig("MAP-OK",
            new String[] {"0", "name", "tname"}, new String[] {null, "entry.sub.f1", "tentry.tsub.g1"})}, "sbs_billfieldmapping");
        SyncIndividualizeSupplierContext context = new SyncIndividualizeSupplierContext();
        SyncIndividualizeResult result = new SyncIndividualizeResult();

        action.fillSrmMappingSet("MAP-OK", SRC, TGT, context, result);

        Map<String, SrmMapping> mappings = context.getSrmMappingSet().getSrmMapping(KEY);
        assertEquals(new HashSet<>(Arrays.asList("name#tname", "entry#tentry")), mappings.keySet());
        // Only entry.sub.f1 was given, so entry#tentry holds just sub#tsub.
        assertEquals(Collections.singleton("sub#tsub"), mappings.get("entry#tentry").getSubMapping().keySet());
        assertTrue(result.isSuccess());
    }

    @Test
    public void fillSrmMappingSetRejectsBadRowsAndSkipsMissingConfigs() {
        // MAP-VALUE has a row marked "1", and MAP-KEY has a row with no source path; both follow a
        // valid first row.
        action.saveBaseData(new DynamicObject[] {
            mappingConfig("MAP-VALUE", new String[] {"0", "name", "tname"}, new String[] {"1", "entry.qty", "tentry.tqty"}),
            mappingConfig("MAP-KEY", new String[] {"0", "name", "tname"}, new String[] {"0", null, "tentry.tqty"})}, "sbs_billfieldmapping");
        for (String number : new String[] {"MAP-VALUE", "MAP-KEY"}) {
            SyncIndividualizeSupplierContext context = new SyncIndividualizeSupplierContext();
            SyncIndividualizeResult result = new SyncIndividualizeResult();
            try {
                action.fillSrmMappingSet(number, SRC, TGT, context, result);
                fail("expected KDBizException for " + number);
            } catch (KDBizException e) {
                // The thrown message is the one stored in the result, and nothing from the valid
                // first row is left in the context.
                assertEquals(result.getMessage(), e.getMessage());
            }
            assertFalse(result.isSuccess());
            assertTrue(context.getSrmMappingSet().getSrmMapping(KEY).isEmpty());
        }

        SyncIndividualizeSupplierContext context = new SyncIndividualizeSupplierContext();
        SyncIndividualizeResult result = new SyncIndividualizeResult();
        // An unknown number is not an error: the set stays empty, success stays true and no
        // message is set.
        action.fillSrmMappingSet("MAP-NONE", SRC, TGT, context, result);
        assertTrue(context.getSrmMappingSet().getSrmMapping(KEY).isEmpty());
        assertTrue(result.isSuccess());
        assertNull(result.getMessage());
    }

    /**
     * Two entry rows with qty 10 and 20, each with one sub row whose values name its entry.
     */
    private static DynamicObject sourceBill() {
        DynamicObject bill = new DynamicObject();
        bill.set("name", "Acme");
        for (int e = 1; e <= 2; e++) {
            DynamicObject entry = bill.getDynamicObjectCollection("entry").addNew();
            entry.set("qty", e * 10);
            DynamicObject sub = entry.getDynamicObjectCollection("sub").addNew();
            sub.set("f1", "f1-" + e);
            sub.set("f2", "f2-" + e);
        }
        return bill;
    }

    @Test
    public void coverTargetBillCopiesHeaderEntriesAndSubEntries() {
        // Three prefilled rows with tqty -1 show that the target ends with exactly as many entry
        // rows as the source has, which is two.
        DynamicObject target = new DynamicObject();
        for (int i = 0; i < 3; i++) {
            target.getDynamicObjectCollection("tentry").addNew().set("tqty", -1);
        }

        action.coverTargetBill(sourceBill(), target, collectAll(new SrmMappingSet()));

        // tname is still Acme, so the dropped entry.qty to tname pair copied nothing over it.
        assertEquals("Acme", target.get("tname"));
        DynamicObjectCollection entries = target.getDynamicObjectCollection("tentry");
        assertEquals(2, entries.size());
        assertEquals(20, entries.get(1).get("tqty"));
        // Sub rows are copied inside their own entry row: the second entry's sub carries the
        // values ending in 2.
        DynamicObject sub = entries.get(1).getDynamicObjectCollection("tsub").get(0);
        assertEquals("f1-2", sub.get("g1"));
        assertEquals("f2-2", sub.get("g2"));
    }

    @Test
    public void coverTargetBillWithQuestionMapCopiesOnlyTheNamedMappings() {
        Map<String, SrmMapping> mappings = collectAll(new SrmMappingSet());
        DynamicObject target = new DynamicObject();
        target.getDynamicObjectCollection("tentry").addNew().set("tqty", -1);

        // The last argument limits copying to the named mappings: tname is set, and the target's
        // single -1 entry row is left as it was.
        action.coverTargetBill(sourceBill(), target, mappings, Collections.singletonMap("name#tname", mappings.get("name#tname")));

        assertEquals("Acme", target.get("tname"));
        assertEquals(1, target.getDynamicObjectCollection("tentry").size());
        assertEquals(-1, target.getDynamicObjectCollection("tentry").get(0).get("tqty"));
    }

    @Test
    public void saveBaseDataReturnsIdsThatLoadBack() {
        DynamicObject first = new DynamicObject();
        first.set("number", "SUP-1");
        DynamicObject second = new DynamicObject();
        second.set("number", "SUP-2");

        // Each object gets an id set on it, and the ids come back in array order; loadSingle then
        // returns the saved objects themselves.
        List<Object> ids = action.saveBaseData(new DynamicObject[] {first, second}, "bd_supplier");

        assertEquals(2, ids.size());
        assertSame(second, BusinessDataServiceHelper.loadSingle("bd_supplier", new QFilter[] {new QFilter("id", "=", ids.get(1))}));
        assertSame(first, BusinessDataServiceHelper.loadSingle("bd_supplier", new QFilter[] {new QFilter("number", "=", "SUP-1").and("id", "=", ids.get(0))}));
    }

    /**
     * The SRM supplier id carried by every question row in these tests.
     */
    private static final long SRM_SUPPLIER = 5L;

    /**
     * With a master, its id maps to it in getBdSupplierMap; passing null leaves that map empty, so
     * the supplier is unknown.
     */
    private static SyncIndividualizeSupplierContext supplierContext(DynamicObject master) {
        SyncIndividualizeSupplierContext context = new SyncIndividualizeSupplierContext();
        if (master != null) {
            context.getBdSupplierMap().put((Long) master.get("id"), master);
        }
        // Org 11 belongs to the CU org 10; org 20 is its own CU org.
        addTargetOrg(context, 11L, 10L);
        addTargetOrg(context, 20L, 20L);
        return context;
    }

    /**
     * Each call appends one question row (setQuestionInfos adds rather than replaces, as the last
     * test shows) and maps the org to its CU org, which may be null.
     */
    private static void addTargetOrg(SyncIndividualizeSupplierContext context, long bizOrg, Long cuOrg) {
        DynamicObject question = new DynamicObject();
        question.set("questionsupplier_id", SRM_SUPPLIER);
        question.set("questionorg_id", bizOrg);
        context.setQuestionInfos(Collections.singletonList(question));
        context.getBizOrgToCUMap().put(bizOrg, cuOrg);
    }

    /**
     * Saves a master created by org 1 so it gets an id that can be assigned.
     */
    private DynamicObject savedMaster() {
        DynamicObject master = new DynamicObject();
        master.set("createorg_id", 1L);
        action.saveBaseData(new DynamicObject[] {master}, "bd_supplier");
        return master;
    }

    @Test
    public void bdSupplierModifyHandlerIndividualisesAssignedOrgsAndAssignsTheRest() {
        DynamicObject master = savedMaster();
        Long masterId = (Long) master.get("id");
        Set<Long> masterIds = Collections.singleton(masterId);
        // Assigning CU org 10 beforehand means org 11's CU org is already assigned.
        BaseDataServiceHelper.assign("bd_supplier", 1L, "basedata", masterIds, Collections.singleton(10L));
        SyncIndividualizeResult result = new SyncIndividualizeResult();
        // Orgs 21 and 22 share the CU org 30, which is not assigned yet.
        SyncIndividualizeSupplierContext context = supplierContext(master);
        addTargetOrg(context, 21L, 30L);
        addTargetOrg(context, 22L, 30L);

        // Every question org comes back for the SRM supplier. The missing CU orgs 20 and 30 are
        // assigned, with 30 assigned once even though two orgs share it, so the assigned set
        // becomes 10, 20 and 30.
        Map<Long, Set<Long>> toCreate = action.bdSupplierModifyHandler(masterId, context, SRM_SUPPLIER, result);

        assertEquals(new HashSet<>(Arrays.asList(11L, 20L, 21L, 22L)), toCreate.get(SRM_SUPPLIER));
        assertEquals(new HashSet<>(Arrays.asList(10L, 20L, 30L)),
            new HashSet<>(BaseDataServiceHelper.assignQueryByData(Arrays.asList(masterId), "bd_supplier", 1L, "basedata").getData().get(masterId)));
        assertTrue(result.getFailData().isEmpty());
        assertTrue(result.isSuccess());
    }

    @Test
    public void bdSupplierModifyHandlerRecordsFailuresForEveryOrg() {
        SyncIndividualizeResult unknown = new SyncIndividualizeResult();
        // Id 404 is not in the context's supplier map, so nothing is returned and both orgs 11 and
        // 20 get a failure.
        assertTrue(action.bdSupplierModifyHandler(404L, supplierContext(null), SRM_SUPPLIER, unknown).isEmpty());
        assertEquals(new HashSet<>(Arrays.asList(11L, 20L)), unknown.getFailData().get(SRM_SUPPLIER).keySet());

        DynamicObject unsaved = new DynamicObject();
        // This master is in the context but was never saved. Every org is recorded as failed with
        // a message containing 999, and the result is failed.
        unsaved.set("id", 999L);
        SyncIndividualizeResult failedQuery = new SyncIndividualizeResult();
        assertTrue(action.bdSupplierModifyHandler(999L, supplierContext(unsaved), SRM_SUPPLIER, failedQuery).isEmpty());
        Map<Long, String> fails = failedQuery.getFailData().get(SRM_SUPPLIER);
        assertEquals(new HashSet<>(Arrays.asList(11L, 20L)), fails.keySet());
        assertTrue(fails.get(11L).contains("999"));
        assertFalse(failedQuery.isSuccess());

        // Org 13 has no CU org, so the assign call fails and no org is assigned or queued.
        DynamicObject master = savedMaster();
        SyncIndividualizeSupplierContext context = supplierContext(master);
        addTargetOrg(context, 13L, null);
        SyncIndividualizeResult failedAssign = new SyncIndividualizeResult();
        assertTrue(action.bdSupplierModifyHandler((Long) master.get("id"), context, SRM_SUPPLIER, failedAssign).isEmpty());
        // The failure is recorded for 11 and 20 as well as 13, even though their CU orgs are
        // known.
        assertEquals(new HashSet<>(Arrays.asList(11L, 13L, 20L)), failedAssign.getFailData().get(SRM_SUPPLIER).keySet());
        assertFalse(failedAssign.isSuccess());
    }

    @Test
    public void contextGroupsQuestionsBySupplierAndResultFailureSticks() {
        SyncIndividualizeSupplierContext context = new SyncIndividualizeSupplierContext();
        // Rows are {supplier, org}. The repeated {1, 100} collapses in the grouped set, but
        // getQuestionInfos keeps all four rows.
        long[][] rows = {{1L, 100L}, {1L, 200L}, {1L, 100L}, {2L, 100L}};
        for (long[] row : rows) {
            DynamicObject question = new DynamicObject();
            question.set("questionsupplier_id", row[0]);
            question.set("questionorg_id", row[1]);
            context.setQuestionInfos(Collections.singletonList(question));
        }
        Map<Long, Set<Long>> expected = new HashMap<>();
        expected.put(1L, new HashSet<>(Arrays.asList(100L, 200L)));
        expected.put(2L, Collections.singleton(100L));
        assertEquals(expected, context.getSrmSupplierToOrgMap());
        assertEquals(4, context.getQuestionInfos().size());

        SyncIndividualizeResult result = new SyncIndividualizeResult();
        result.buildFailData(1L, 100L, "no");
        // setSuccess(true) after a failure does not clear it; the success data is still recorded
        // separately from the failure.
        result.setSuccess(true);
        result.buildSuccessData(1L, 200L);
        assertFalse(result.isSuccess());
        assertEquals(Collections.singletonMap(100L, "no"), result.getFailData().get(1L));
        assertEquals(Collections.singleton(200L), result.getSuccessData().get(1L));
    }
}
