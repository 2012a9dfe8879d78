/*
 * A serializable holder for one query field name; the tests show an item with a null field still
 * reaches the filter hooks.
 */
package kd.sdk.scm.pbd.analyse;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

/**
 * @description: 分析报告查询配置项明细
 */
@SdkPublic(scriptName = "分析报告查询配置项")
public final class PbdQueryConfigItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String field; // 查询字段

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
