/*
 * One indicator's part of a query config: the indicator id and the config items that belong to it,
 * with no logic of its own.
 */
package kd.sdk.scm.pbd.analyse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkPublic;

/**
 * @description: 分析报告查询配置项
 */
@SdkPublic(scriptName = "分析报告查询配置")
public final class PbdDimQueryConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private long indicatorId; // 指标ID

    private List<PbdQueryConfigItem> pbdQueryConfigItems = new ArrayList<>(16); // 查询配置项

    public List<PbdQueryConfigItem> getPbdQueryConfigItems() {
        return pbdQueryConfigItems;
    }

    public void setPbdQueryConfigItems(List<PbdQueryConfigItem> pbdQueryConfigItems) {
        // Stores the given reference as is, so later changes to the caller's list show here; the
        // default list is empty with capacity 16.
        this.pbdQueryConfigItems = pbdQueryConfigItems;
    }

    public long getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(long indicatorId) {
        this.indicatorId = indicatorId;
    }
}
