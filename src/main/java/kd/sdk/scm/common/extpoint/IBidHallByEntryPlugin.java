package kd.sdk.scm.common.extpoint;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.sdk.annotation.SdkPublic;

/**
 * @Description 分录竞价大厅扩展插件
 *<p>
 */
@SdkPublic(scriptName = "分录竞价大厅扩展接口")
public interface IBidHallByEntryPlugin {

    /**
     * 竞价大厅
     * @param view 表单视图
     * @param model 数据模型
     * @param bidHallType 竞价大厅类型
     */
    void bidHallByEntry(IFormView view, DynamicObject model, String bidHallType);

}
