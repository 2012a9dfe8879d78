/*
 * Holds the state of one analysis report query: the input params, the query configs, a QFilter per
 * key, field sets per indicator id, messages and a flag that says whether to search. The build
 * that takes a data model sorts the configs by their filter's priority. Each config's filter then
 * writes into this same context in that order. The build that takes params only stores the params
 * and the configs and calls no filter.
 */
package kd.sdk.scm.pbd.analyse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.scm.pbd.analyse.filter.AbstractPbdQueryFilter;

/**
 * @description: 分析报告查询上下文
 */
@SdkPublic(scriptName = "分析报告查询上下文")
public final class PbdAnalyseQueryContext implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<String, Object> params = new HashMap<>();
    /**
     * Marked transient, so the QFilter map and the indicator field sets are left out of Java
     * serialization. Only params, configs, messages and the flag are written.
     */
    private transient Map<String, QFilter> filterMap = new HashMap<>();
    private transient Map<Long, Set<String>> indicatorFieldMap = new HashMap<>();
    private List<PbdQueryConfig> mcmQueryConfigs = new ArrayList<>();

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public List<PbdQueryConfig> getMcmQueryConfigs() {
        return mcmQueryConfigs;
    }

    // 是否查询，默认为true
    private boolean isSearch = true;

    // 消息信息
    private Set<String> messageInfos =new HashSet<>();

    public void setMcmQueryConfigs(List<PbdQueryConfig> mcmQueryConfigs) {
        // Appends to the existing list rather than replacing it, so calling it twice keeps both
        // batches. A null list throws NullPointerException from addAll. The sort is stable, so
        // configs with equal priority keep the order they were added in.
        this.mcmQueryConfigs.addAll(mcmQueryConfigs);
        Collections.sort(this.mcmQueryConfigs);
    }

    public static PbdAnalyseQueryContext build(Map<String, Object> params, List<PbdQueryConfig> pbdQueryConfigs) {
        PbdAnalyseQueryContext pbdAnalyseQueryContext = new PbdAnalyseQueryContext();
        pbdAnalyseQueryContext.setParams(params);
        pbdAnalyseQueryContext.setMcmQueryConfigs(pbdQueryConfigs);
        return pbdAnalyseQueryContext;
    }

    public static PbdAnalyseQueryContext build(List<PbdQueryConfig> pbdQueryConfigs, IDataModel dataModel) {
        PbdAnalyseQueryContext pbdAnalyseQueryContext = new PbdAnalyseQueryContext();
        pbdAnalyseQueryContext.setMcmQueryConfigs(pbdQueryConfigs);

        // Goes through the sorted list, so configs without a filter come first and are skipped.
        // Filters with a lower priority number run before higher ones and can see what those
        // earlier filters wrote.
        for (PbdQueryConfig mcmQueryConfig : pbdAnalyseQueryContext.getMcmQueryConfigs()) {
            AbstractPbdQueryFilter queryFilter = mcmQueryConfig.getQueryFilter();
            // 查询过滤器存在时由其包装查询上下文
            if (queryFilter != null) {
                queryFilter.wrapPbdAnalyseQuery(pbdAnalyseQueryContext, mcmQueryConfig, dataModel);
            }
        }
        return pbdAnalyseQueryContext;
    }

    public Map<String, QFilter> getFilterMap() {
        return filterMap;
    }

    public Set<String> getIndicatorField(Long indicatorId) {
        // An unknown id gets an empty set that is stored in the map, so items a caller adds to the
        // returned set stay in this context.
        return indicatorFieldMap.computeIfAbsent(indicatorId, k -> new HashSet<>());
    }

    public Set<String> getMessageInfos() {
        return messageInfos;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }
}
