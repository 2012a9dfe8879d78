/*
 * Converts a DynamicObject into a parameter map for a business rules request.
 */
package kd.sdk.scm.pbd.extpoint;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 业务规则自定义输入参数处理接口 需自定义的输入参数类型需实现该接口，重写方法实现自定参数与标准api参数的格式转换。
 */
@SdkPublic(scriptName = "业务规则扩展输入参数处理接口")
public interface IBusinessRulesRequestParseService {

    Map<String, Object> assembelRequest(DynamicObject dy);

    /**
     * The default ignores both arguments and returns a new empty map, not the one-argument result.
     */
    default Map<String, Object> assembelRequest(DynamicObject dy, Map<String, Object> entryKey) {
        return new LinkedHashMap<>(1);
    }
}
