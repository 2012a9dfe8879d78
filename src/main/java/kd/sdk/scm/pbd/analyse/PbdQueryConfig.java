/*
 * One analysis query config: its type, a filter class name, a query property, its per-indicator
 * configs and the filter object itself. The filter is transient, so a serialized config keeps only
 * the class name and arrives without a filter. Ordering uses only the filter's priority, which is
 * what the query context relies on when it sorts configs before letting each filter run.
 */
package kd.sdk.scm.pbd.analyse;

import java.io.Serializable;
import java.util.List;

import kd.sdk.annotation.SdkPublic;
import kd.sdk.scm.pbd.analyse.filter.AbstractPbdQueryFilter;

/**
 * @description: 分析报告查询配置项
 */
@SdkPublic(scriptName = "分析报告查询配置")
public final class PbdQueryConfig implements Serializable, Comparable<PbdQueryConfig> {
    private static final long serialVersionUID = 1L;

    private String queryType; // 查询类型

    private String queryClassName; // 查询过滤类全限定名

    private List<PbdDimQueryConfig> pbdDimQueryConfigs; // 指标查询配置项集合

    private transient AbstractPbdQueryFilter queryFilter; // 查询过滤器

    private String queryProperty; // 查询属性

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getQueryClassName() {
        return queryClassName;
    }

    public void setQueryClassName(String queryClassName) {
        this.queryClassName = queryClassName;
    }

    public AbstractPbdQueryFilter getQueryFilter() {
        return queryFilter;
    }

    public void setQueryFilter(AbstractPbdQueryFilter queryFilter) {
        this.queryFilter = queryFilter;
    }

    public String getQueryProperty() {
        return queryProperty;
    }

    public void setQueryProperty(String queryProperty) {
        this.queryProperty = queryProperty;
    }

    public List<PbdDimQueryConfig> getMcmDimQueryConfigs() {
        return pbdDimQueryConfigs;
    }

    public void setMcmDimQueryConfigs(List<PbdDimQueryConfig> pbdDimQueryConfigs) {
        this.pbdDimQueryConfigs = pbdDimQueryConfigs;
    }

    /**
     * A config without a filter sorts before any with one, and two without are equal. For example,
     * priorities 3 and 1 order the second first.
     */
    @Override
    public int compareTo(PbdQueryConfig o) {
        if (o == null) {
            throw new NullPointerException("Comparing with null PbdQueryConfig");
        }

        AbstractPbdQueryFilter thisFilter = this.getQueryFilter();
        AbstractPbdQueryFilter otherFilter = o.getQueryFilter();

        if (thisFilter == null && otherFilter == null) {
            return 0;
        } else if (thisFilter == null) {
            return -1;
        } else if (otherFilter == null) {
            return 1;
        }
        // Integer.compare is used rather than subtraction, so the sign stays right even for
        // extreme priorities such as Integer.MIN_VALUE.
        return Integer.compare(thisFilter.getPriority(), otherFilter.getPriority());
    }
}
