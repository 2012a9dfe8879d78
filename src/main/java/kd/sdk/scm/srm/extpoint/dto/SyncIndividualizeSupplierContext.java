/*
 * Carries the data shared by one supplier individualization sync: supplier records keyed by id,
 * organization id sets, the field mapping configuration, question and qualification rows, and a
 * free-form customMap. Every collection starts empty rather than null, and each getter returns the
 * live instance, so callers can fill collections in place; each setter swaps the whole instance.
 * setQuestionInfos is the exception: it appends rather than replaces. While appending, it groups
 * each row's organization id under its supplier id in srmSupplierToOrgMap.
 */
package kd.sdk.scm.srm.extpoint.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.scm.srm.extpoint.mapping.SrmMappingSet;

@SdkPublic(scriptName = "个性化供应商上下文")
public class SyncIndividualizeSupplierContext {

    private SrmMappingSet srmMappingSet = new SrmMappingSet();
    private Map<String, Object> customMap = new HashMap<>(16);
    private Set<String> srmPanels = new HashSet<>(16);
    private Map<Long, DynamicObject> srmSupplierMap = new HashMap<>(16);
    private Set<Long> cuOrgIds = new HashSet<>(16);
    private Set<Long> bdMasterIds = new HashSet<>(16);
    private Map<Long, DynamicObject> bdSupplierMap = new HashMap<>(16);
    private Map<String, DynamicObject> qualifyHouseInfo = new HashMap<>(16);
    private Set<Long> srmSupplierIds = new HashSet<>(16);

    private Set<Long> questionPublishOrgIds = new HashSet<>(16);

    /**
     * This field is package-private, unlike the others. It is keyed by supplier id, and each value
     * holds the distinct question organization ids collected for that supplier.
     */
    Map<Long, Set<Long>> srmSupplierToOrgMap = new HashMap<>(16);
    /**
     * 问卷信息
     * 字段:{questionsupplier:供应商,questionorg:组织}
     */
    private List<DynamicObject> questionInfos = new ArrayList<>(16);
    private List<DynamicObject> qualifiedInfos = new ArrayList<>(16);

    /**
     * Presized for 1024 entries, where the other collections start at 16.
     */
    private Map<Long, Long> bizOrgToCUMap = new HashMap<>(1024);

    /**
     * Starts true and stays true until setGenerateIndividual is called with false.
     */
    private boolean isGenerateIndividual = true;

    public List<DynamicObject> getQuestionInfos() {
        return questionInfos;
    }

    /**
     * 追加问卷信息，同时按供应商汇总问卷组织到 srmSupplierToOrgMap
     */
    public void setQuestionInfos(List<DynamicObject> questionInfos) {

        // Each row adds its supplier and organization ids. A repeated pair adds nothing because
        // the values are sets: rows (7,100), (7,100), (7,200) leave 7 mapped to {100, 200}.
        for (DynamicObject questionInfo : questionInfos) {
            // The ids are read through the questionsupplier and questionorg fields described
            // above, using their _id suffixed names.
            long srmSupplierId = questionInfo.getLong("questionsupplier_id");
            long questionOrgId = questionInfo.getLong("questionorg_id");
            // The set is created the first time a supplier appears, so later rows for that
            // supplier add to the same set.
            Set<Long> orgIds = srmSupplierToOrgMap.get(srmSupplierId);
            if (orgIds == null) {
                orgIds = new HashSet<>();
                srmSupplierToOrgMap.put(srmSupplierId, orgIds);
            }
            orgIds.add(questionOrgId);
        }

        // Appends to the held list instead of replacing it, so repeated calls accumulate rows,
        // just as the grouping above does.
        this.questionInfos.addAll(questionInfos);

    }

    public Map<Long, Set<Long>> getSrmSupplierToOrgMap() {
        return srmSupplierToOrgMap;
    }

    public void setSrmSupplierToOrgMap(Map<Long, Set<Long>> srmSupplierToOrgMap) {
        // Replacing the map drops groupings built by earlier setQuestionInfos calls but leaves
        // questionInfos unchanged. Later setQuestionInfos calls add into the new map.
        this.srmSupplierToOrgMap = srmSupplierToOrgMap;
    }

    public Map<Long, Long> getBizOrgToCUMap() {
        return bizOrgToCUMap;
    }

    public void setBizOrgToCUMap(Map<Long, Long> bizOrgToCUMap) {
        this.bizOrgToCUMap = bizOrgToCUMap;
    }

    public Set<Long> getSrmSupplierIds() {
        return srmSupplierIds;
    }

    public void setSrmSupplierIds(Set<Long> srmSupplierIds) {
        this.srmSupplierIds = srmSupplierIds;
    }

    public Set<Long> getQuestionPublishOrgIds() {
        return questionPublishOrgIds;
    }

    public void setQuestionPublishOrgIds(Set<Long> questionPublishOrgIds) {
        this.questionPublishOrgIds = questionPublishOrgIds;
    }

    public Map<Long, DynamicObject> getSrmSupplierMap() {
        return srmSupplierMap;
    }

    public void setSrmSupplierMap(Map<Long, DynamicObject> srmSupplierMap) {
        this.srmSupplierMap = srmSupplierMap;
    }

    public Map<String, DynamicObject> getQualifyHouseInfo() {
        return qualifyHouseInfo;
    }

    public void setQualifyHouseInfo(Map<String, DynamicObject> qualifyHouseInfo) {
        this.qualifyHouseInfo = qualifyHouseInfo;
    }

    public Set<Long> getBdMasterIds() {
        return bdMasterIds;
    }

    public void setBdMasterIds(Set<Long> bdMasterIds) {
        this.bdMasterIds = bdMasterIds;
    }

    public Map<Long, DynamicObject> getBdSupplierMap() {
        return bdSupplierMap;
    }

    public void setBdSupplierMap(Map<Long, DynamicObject> bdSupplierMap) {
        this.bdSupplierMap = bdSupplierMap;
    }

    public List<DynamicObject> getQualifiedInfos() {
        return qualifiedInfos;
    }

    public void setQualifiedInfos(List<DynamicObject> qualifiedInfos) {
        // Unlike setQuestionInfos, this replaces the list outright.
        this.qualifiedInfos = qualifiedInfos;
    }

    public Set<Long> getCuOrgIds() {
        return cuOrgIds;
    }

    public void setCuOrgIds(Set<Long> cuOrgIds) {
        this.cuOrgIds = cuOrgIds;
    }


    public Set<String> getSrmPanels() {
        return srmPanels;
    }

    public void setSrmPanels(Set<String> srmPanels) {
        this.srmPanels = srmPanels;
    }
    public SrmMappingSet getSrmMappingSet() {
        return srmMappingSet;
    }
    public void setSrmMappingSet(SrmMappingSet srmMappingSet) {
        this.srmMappingSet = srmMappingSet;
    }
    public Map<String, Object> getCustomMap() {
        return customMap;
    }
    public void setCustomMap(Map<String, Object> customMap) {
        this.customMap = customMap;
    }
    public boolean isGenerateIndividual() {
        return isGenerateIndividual;
    }
    public void setGenerateIndividual(boolean generateIndividual) {
        isGenerateIndividual = generateIndividual;
    }
}
