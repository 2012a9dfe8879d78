/*
 * Provides default steps for pushing SRM supplier data into master-data suppliers through a
 * configurable field mapping and organisation assignment. fillSrmMappingSet reads the common
 * field-mapping configuration into the context's mapping set. coverTargetBill then copies mapped
 * fields from a source bill onto a target bill. bdSupplierModifyHandler assigns the master
 * supplier to each CU organisation, individualizes it, and returns the business organisations that
 * succeeded; it records every failure on the shared SyncIndividualizeResult. saveBaseData saves
 * the resulting objects with warnings and interaction suppressed.
 */
package kd.sdk.scm.srm.extpoint.qualified;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.basedata.AssignQueryResponse;
import kd.bos.entity.basedata.BaseDataResponse;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.SubEntryProp;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.scm.srm.extpoint.dto.SyncIndividualizeResult;
import kd.sdk.scm.srm.extpoint.dto.SyncIndividualizeSupplierContext;
import kd.sdk.scm.srm.extpoint.mapping.SrmMapping;
import kd.sdk.scm.srm.extpoint.mapping.SrmMappingCollector;
import kd.sdk.scm.srm.extpoint.mapping.SrmMappingSet;

/**
 * 个性化动作
 */
@SdkPublic(scriptName = "同步个性化执行接口")
public interface SyncIndividualizeAction {

    /**
     * @param syncIndividualizeSupplierContext 执行上下文
     * @param syncIndividualizeResult          统计个性化结果情况
     */
    void doAction(SyncIndividualizeSupplierContext syncIndividualizeSupplierContext, SyncIndividualizeResult syncIndividualizeResult);

    /**
     * 从通用配置配置字段映射名称里拿mapping的下拉规则
     */
    default void fillSrmMappingSet(String billno, String srcBill, String targetBill, SyncIndividualizeSupplierContext context, SyncIndividualizeResult result) {
        // Without a result to report into or a context to fill there is nothing to do, so the
        // config is not even queried.
        if (result == null || context == null) {
            return;
        }
        QFilter qFilter = new QFilter("targetobj", "=", targetBill);
        qFilter.and("sourcebill", "=", srcBill);
        qFilter.and("number", "=", billno);
        // The configuration is matched on all three of target entity, source bill and config
        // number; if no row matches, the mapping set is left unchanged.
        DynamicObject commonMapConfig = BusinessDataServiceHelper.loadSingle("sbs_billfieldmapping", new QFilter[]{qFilter});
        if (commonMapConfig != null) {
            DynamicObjectCollection colsMapping = commonMapConfig.getDynamicObjectCollection("colsmap");
            SrmMappingSet srmMappingSet = context.getSrmMappingSet();
            SrmMappingCollector collector = new SrmMappingCollector(srcBill, targetBill);
            for (DynamicObject row : colsMapping) {
                String selectValue = row.getString("selectvalue");
                // Only the source-field value type is accepted, which here means null or "0". Any
                // other row aborts the whole load, so a partly collected mapping is never written
                // into the set.
                if (selectValue == null || "0".equals(selectValue)) {
                    String targetObjCol = row.getString("targetobjcol");
                    String sourceBillCol = row.getString("sourcebillcol");
                    if (targetObjCol == null || sourceBillCol == null) {
                        // The message is stored on the result before the throw, so callers that
                        // catch the exception can still read it from the result.
                        result.setMessage(ResManager.loadKDString("通用映射配置中，字段映射的“目标业务实体”或”来源单据“的“标识”不能为空，请到“业务设置>通用配置>通用映射配置”中修改。", "SyncIndividualizeAction_1", "scm-sdkscm"));
                        result.setSuccess(false);
                        throw new KDBizException(result.getMessage());
                    }
                    collector.collect(sourceBillCol, targetObjCol);
                } else {
                    result.setMessage(ResManager.loadKDString("通用映射配置中，字段映射的“取值”仅支持”源单字段“，请到“业务设置>通用配置>通用映射配置”中修改。", "SyncIndividualizeAction_0", "scm-sdkscm"));
                    result.setSuccess(false);
                    throw new KDBizException(result.getMessage());
                }
            }
            // Rows are only collected inside the loop; the mapping set is changed once, here,
            // after every row has passed validation.
            collector.createSrmMappingSetItem(srmMappingSet);
        }
    }

    /**
     * 根据映射覆盖目标单的字段
     */
    default void coverTargetBill(DynamicObject srcBill, DynamicObject targetBill, Map<String, SrmMapping> srmMappingMap, Map<String, SrmMapping> questionMappingMap) {
        // A null question map is allowed and means no filtering; a null main mapping map means
        // nothing to copy.
        if (targetBill == null || srcBill == null || srmMappingMap == null) {
            return;
        }
        // 根据映射覆盖目标单的字段
        Iterator<Map.Entry<String, SrmMapping>> iterator = srmMappingMap.entrySet().iterator();
        while (iterator.hasNext()) {
            SrmMapping srmMapping = iterator.next().getValue();
            IDataEntityProperty sourceType = srmMapping.getSourceType();
            IDataEntityProperty targetType = srmMapping.getTargetType();
            // 如果有需要问答映射的字段，则只覆盖问答映射的mapping
            if (questionMappingMap != null && questionMappingMap.get(srmMapping.toString()) == null) {
                continue;
            }
            if (sourceType instanceof EntryProp || sourceType instanceof SubEntryProp) {
                DynamicObjectCollection sourceEntries = srcBill.getDynamicObjectCollection(sourceType);
                DynamicObjectCollection targetBillEntries = targetBill.getDynamicObjectCollection(targetType);
                Map<String, SrmMapping> subMapping = srmMapping.getSubMapping();
                // 将目标单的分录精确数量
                targetBillEntries.clear();
                for (DynamicObject sourceEntryRow : sourceEntries) {
                    DynamicObject targetNewEntryRow = targetBillEntries.addNew();
                    // Sub-entries are copied with their own sub-mapping and no question filter, so
                    // every mapped child field is copied.
                    this.coverTargetBill(sourceEntryRow, targetNewEntryRow, subMapping);
                }
            } else {
                // Plain fields are copied as raw values without conversion, so source and target
                // properties must hold compatible value types.
                targetType.setValueFast(targetBill, sourceType.getValueFast(srcBill));
            }
        }
    }

    /**
     * 根据映射覆盖目标单的字段
     */
    default void coverTargetBill(DynamicObject srcBill, DynamicObject targetBill, Map<String, SrmMapping> srmMappingMap) {
        this.coverTargetBill(srcBill, targetBill, srmMappingMap, null);
    }

    /**
     * Returns only the primary keys of objects that saved successfully. Objects that failed are
     * simply missing from the list; nothing is thrown for them.
     */
    default List<Object> saveBaseData(DynamicObject[] dynamicObjects, String entity) {
        String strTrue = String.valueOf(true);
        OperateOption saveOption = OperateOption.create();
        saveOption.setVariableValue("ignorewarn", strTrue);
        saveOption.setVariableValue("ignoreinteraction", strTrue);
        saveOption.setVariableValue("ishasright", strTrue);
        saveOption.setVariableValue("base_date_save", Boolean.TRUE.toString());
        OperationResult result = OperationServiceHelper.executeOperate("save", entity, dynamicObjects, saveOption);
        return result.getSuccessPkIds();
    }


    /**
     * 个性化步骤
     */
    default Map<Long, Set<Long>> bdSupplierModifyHandler(Long masterid, SyncIndividualizeSupplierContext context, Long srmSupplierId, SyncIndividualizeResult syncIndividualizeResult) {
        // Keyed by SRM supplier id, holding the business organisations where individualization
        // succeeded; an empty map means nothing succeeded.
        Map<Long, Set<Long>> needToCreateMap = new HashMap<>(16);
        //1.根据创建组织 + 当前需要处理的业务组织-核心组织映射，组装分配参数
        Set<Long> masterIds = new HashSet<>(1);
        masterIds.add(masterid);
        // 从上下文拿到srm供应商当前需要同步的usefor
        Set<Long> useOrgIds = context.getSrmSupplierToOrgMap().get(srmSupplierId);
        DynamicObject bdMasterSupplier = context.getBdSupplierMap().get(masterid);
        // With no master supplier in the context, every target organisation is marked failed and
        // no assignment is attempted.
        if (bdMasterSupplier == null) {
            for (Long useOrgId : useOrgIds) {
                syncIndividualizeResult.buildFailData(srmSupplierId, useOrgId, ResManager.loadKDString("未匹配到有效的主数据供应商。", "SyncIndividualizeAction_2", "scm-sdkscm"));
            }
            return needToCreateMap;
        }
        // Assignment is queried and performed from the supplier's creating organisation, so that
        // organisation must be read before any call.
        long createorgId = bdMasterSupplier.getLong("createorg_id");
        //2.查询主数据已分配的组织
        AssignQueryResponse assignQueryResponse =
                BaseDataServiceHelper.assignQueryByData(masterIds.stream().collect(Collectors.toList()), "bd_supplier", createorgId, "basedata");

        if (assignQueryResponse.isSuccess()) {
            List<Long> assign = null;
            if (assignQueryResponse.getData() != null) {
                assign = assignQueryResponse.getData().get(masterid);
            }
            // 判断组织，已分配的马上进行个性化
            Iterator<Long> iterator = useOrgIds.iterator();
            // 找没有分配的单据进行组织分配
            Set<Long> needToAssigns = new HashSet<>();
            Map<Long, Set<Long>> cuToBizOrg = new HashMap<>();
            while (iterator.hasNext()) {
                Long useOrgId = iterator.next();
                Long cuOrg = context.getBizOrgToCUMap().get(useOrgId);
                // Assignment is checked at CU level: each business organisation is mapped to its
                // CU, and only the CU is compared with the assigned list. For example, business
                // orgs A and B both under unassigned CU C give needToAssigns {C} and cuToBizOrg
                // {C: {A, B}}.
                if (assign == null || !assign.contains(cuOrg)) {
                    needToAssigns.add(cuOrg);
                    cuToBizOrg.computeIfAbsent(cuOrg, k -> new HashSet<>()).add(useOrgId);
                } else {
                    // 如果已分配做个性化处理
                    BaseDataResponse response = BaseDataServiceHelper.individualize("bd_supplier", cuOrg, "basedata", masterIds);
                    Map<Long, String> result = response.getResult() == null ? null : response.getResult().get(masterid);
                    // Absence of an error message for the org counts as a successful
                    // individualization; an unsuccessful response is a failure.
                    if (response.isSuccess() && (result == null || result.get(cuOrg) == null)) {
                        // 个性化成功，记录待创建的组织
                        this.createOrAddLong(needToCreateMap, srmSupplierId, useOrgId);
                    } else {
                        syncIndividualizeResult.buildFailData(srmSupplierId, useOrgId, result == null || result.get(cuOrg) == null
                                ? ResManager.loadKDString("供应商个性化失败。", "SyncIndividualizeAction_4", "scm-sdkscm") : result.get(cuOrg));
                    }
                }
            }
            // Unassigned CUs are assigned in a single batch call after the loop.
            if (needToAssigns.size() > 0) {
                //2-1.调用分配接口
                BaseDataResponse response = BaseDataServiceHelper.assign("bd_supplier", createorgId, "basedata", masterIds, needToAssigns);
                // Entries in the result are the orgs whose assignment failed.
                Map<Long, String> orgAssignErrors = response.getResult() == null ? null : response.getResult().get(masterid);
                for (Long needToAssign : needToAssigns) {
                    String error = orgAssignErrors == null ? null : orgAssignErrors.get(needToAssign);
                    // This map is local to each CU, so its containsKey check below shows only
                    // whether this CU's individualization succeeded.
                    Map<Long, Set<Long>> cuCreateMap = new HashMap<>(1);
                    // 分配成功调用个性化
                    if (response.isSuccess() && error == null) {
                        // A separate result collects the CU's failure message, so it can be copied
                        // onto each business organisation instead of being recorded against the CU
                        // id.
                        SyncIndividualizeResult cuResult = new SyncIndividualizeResult();
                        this.doBdIndividualize(cuResult, srmSupplierId, masterIds, needToAssign, cuCreateMap);
                        Map<Long, String> cuFails = cuResult.getFailData().get(srmSupplierId);
                        error = cuFails == null ? null : cuFails.get(needToAssign);
                    } else if (error == null) {
                        // The response failed but gave no message for this CU, so a generic
                        // assignment-failure text is used.
                        error = ResManager.loadKDString("供应商分配组织失败。", "SyncIndividualizeAction_3", "scm-sdkscm");
                    }
                    // The CU org's outcome is recorded for each business org mapped to it.
                    for (Long bizOrg : cuToBizOrg.get(needToAssign)) {
                        // Continuing the example, if C is assigned and individualized,
                        // needToCreateMap becomes {srmSupplierId: {A, B}}; otherwise A and B both
                        // get C's error.
                        if (cuCreateMap.containsKey(srmSupplierId)) {
                            this.createOrAddLong(needToCreateMap, srmSupplierId, bizOrg);
                        } else {
                            syncIndividualizeResult.buildFailData(srmSupplierId, bizOrg, error);
                        }
                    }
                }
            }
        } else {
            // When the assignment query itself fails, every target organisation gets the same
            // error and the overall result is marked unsuccessful. This is the only branch that
            // sets the overall flag.
            String error = assignQueryResponse.getErrorMsg();
            Set<Long> bizOrgIds = context.getSrmSupplierToOrgMap().get(srmSupplierId);
            for (Long bizOrgId : bizOrgIds) {
                syncIndividualizeResult.buildFailData(srmSupplierId, bizOrgId, error);
            }
            syncIndividualizeResult.setSuccess(false);
        }
        return needToCreateMap;
    }

    /**
     * 执行个性化
     */
    default void doBdIndividualize(SyncIndividualizeResult syncIndividualizeResult, Long srmSupplierId, Set<Long> masterids, Long orgId, Map<Long, Set<Long>> needToCreateMap) {
        // All master ids are individualized in one call, and the response is then checked for each
        // master id.
        BaseDataResponse response = BaseDataServiceHelper.individualize("bd_supplier", orgId, "basedata", masterids);
        // A failed response records the org as failed.
        if (response.isSuccess()) {
            // 成功的话失败记录里不应该存在
            for (Long masterid : masterids) {
                Map<Long, Map<Long, String>> resultMap = response.getResult();
                if (resultMap != null) {
                    Map<Long, String> result = response.getResult().get(masterid);
                    // Success is recorded against orgId, the organisation passed in. In
                    // bdSupplierModifyHandler this is the CU id, and the caller maps it back to
                    // business organisations.
                    if (result == null || result.get(orgId) == null) {
                        createOrAddLong(needToCreateMap, srmSupplierId, orgId);
                    } else {
                        syncIndividualizeResult.buildFailData(srmSupplierId, orgId, result.get(orgId));
                    }
                } else {
                    // 返回结果resultMap是空说明成功
                    createOrAddLong(needToCreateMap, srmSupplierId, orgId);
                }
            }
        } else {
            syncIndividualizeResult.buildFailData(srmSupplierId, orgId, ResManager.loadKDString("供应商个性化失败。", "SyncIndividualizeAction_4", "scm-sdkscm"));
        }
    }

    /**
     * The primitive supplier id is boxed into a Long key. The set is created on first use, and
     * adding the same organisation twice has no effect.
     */
    default void createOrAddLong(Map<Long, Set<Long>> map, long srmSupplierId, Long orgId) {
        Set<Long> orgIds = map.get(srmSupplierId);
        if (orgIds == null) {
            orgIds = new HashSet<>(1);
            map.put(srmSupplierId, orgIds);
        }
        orgIds.add(orgId);
    }

    /**
     * Joins the two values with a hyphen; for example, makeKey("100", "200") returns "100-200".
     */
    default String makeKey(String orgValue, String idValue) {
        return orgValue + "-" + idValue;
    }
}
