/*
 * Base for analysis-report filter plug-ins. wrapPbdAnalyseQuery copies one model property into the
 * query's params map under the property name, and resetPbdAnalyseQuery writes that same entry back
 * to the model. fillPbdQuery first runs the overridable indicator-filter hook, which is empty by
 * default. It then adds the item's field to the field collection of the dimension config's
 * indicator.
 */
package kd.sdk.scm.pbd.analyse.filter;

import kd.bos.entity.datamodel.IDataModel;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.scm.pbd.analyse.PbdAnalyseQueryContext;
import kd.sdk.scm.pbd.analyse.PbdDimQueryConfig;
import kd.sdk.scm.pbd.analyse.PbdQueryConfig;
import kd.sdk.scm.pbd.analyse.PbdQueryConfigItem;

/**
 * 查询参数属性类和分析报表查询参数绑定取值
 */
@SdkPublic(scriptName = "分析报表过滤插件")
public abstract class AbstractPbdQueryFilter {

    // 取属性值填充过滤条件
    public void wrapPbdAnalyseQuery(PbdAnalyseQueryContext query, PbdQueryConfig config, IDataModel model) {
        // 取对应的属性值进行过滤
        Object value = model.getValue(config.getQueryProperty());
        query.getParams().put(config.getQueryProperty(), value);
    }

    /**
     * Final so that, for every subclass, the indicator-filter hook runs before the item's field is
     * registered.
     */
    public final void fillPbdQuery(PbdQueryConfig config, PbdDimQueryConfig dimQueryConfig,
                                   PbdQueryConfigItem item, PbdAnalyseQueryContext query) {
        fillPbdAnalyseQueryIndicatorFilter(config, dimQueryConfig, item, query);
        fillPbdQueryField(dimQueryConfig, item, query);
    }

    private void fillPbdQueryField(PbdDimQueryConfig dimQueryConfig,
                                   PbdQueryConfigItem item, PbdAnalyseQueryContext query) {
        // A null field skips registration, so such an item acts only through the hook.
        if (item.getField() != null)
            query.getIndicatorField(dimQueryConfig.getIndicatorId()).add(item.getField());
    }

    //维度上卷条件
    public void fillPbdAnalyseQueryIndicatorFilter(PbdQueryConfig config, PbdDimQueryConfig dimQueryConfig,
                                                   PbdQueryConfigItem item, PbdAnalyseQueryContext query) {

    }

    //恢复查询参数时：将PbdAnalyseQueryContext对象的查询参数值恢复到当前查询参数属性上
    public void resetPbdAnalyseQuery(PbdAnalyseQueryContext query, PbdQueryConfig config, IDataModel model) {
        // 取对应的属性值进行设置
        Object value = query.getParams().get(config.getQueryProperty());
        model.setValue(config.getQueryProperty(), value);
    }

    // 优先级
    public int getPriority() {
        return 0;
    }

}
