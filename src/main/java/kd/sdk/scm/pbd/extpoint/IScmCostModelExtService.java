/*
 * Both methods return LinkedHashMaps, so the order in which an implementation inserts description
 * columns and their values is preserved.
 */
package kd.sdk.scm.pbd.extpoint;

import java.util.LinkedHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

@SdkPublic(scriptName = "成本明细报价模型扩展")
public interface IScmCostModelExtService {

  /**
   * 新增描述列接口
   */
  public LinkedHashMap<String, Object> getExtColsMap();

  /**
   * 获取描述列值
   */
  public LinkedHashMap<String, Object> getExtValueMap(DynamicObject costparam, DynamicObject pbdbillentry);
}
