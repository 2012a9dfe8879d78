/*
 * Narrows the invoicing query extension point to sales outbound stock bills and registers it under
 * its own scenario name, which hides the parent's constant. The keys the outbound query needs are
 * declared again as abstract, so implementers must still supply them. The keys it does not use are
 * given deprecated defaults that return null, so an implementer needs no stub code for them. One
 * key, the material code, exists only here.
 */
package kd.sdk.scm.common.extpoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.sdk.annotation.SdkPublic;

/**
 * Description: 销售出库查询条件扩展插件接口
 *               1、属性的getXXXKey()要与配置表中的标识一致
 */
@SdkPublic(scriptName = "发货工作台查询条件扩展插件")
public interface IPurSaloutstockService extends IPurInvoiceCfgService {
    //销售出库单
    String PUR_EXTEND_CASE_NAME = "SCM_PUR_SALOUTSTOCK_CFG_SUPPORT";

    @Override
    String getEntityKey();

    @Override
    String getConditionEntryKey(Boolean istermbegin);
    @Override
    String getPoBillNoKey();
    @Override
    String getSrcBillNoKey();
    @Override
    String getBillDateKey();
    @Override
    String getOrgKey();
    @Override
    String getSupplierKey();
    @Override
    String getMaterialKey();
    /**
     * Declared only on this interface, so code that holds only the parent type cannot call it.
     */
    String getMaterialCodeKey();
    @Override
    String getOrderBys();

    @Override
    Map<String, Map<String, Object>> wrapCustomFilterMap(Map<String, Object> filterParams,String orgType);

    /**
     * 获取查询字段
     * @param
     * @return 查询字段
     */
    @Override
    default Map<String,String> getSelectFieldMap(){
        // Each call returns a new empty map, so callers may fill it without affecting later calls.
        return new HashMap<>(1);
    }

    /**
     * 根据外部传入的参数key重新分类
     * @return 重新分类后具体的参数key
     */
    @Override
    default List<String> getExtendParams(){
        // Both this default and getParamsMap return null rather than an empty value, so callers
        // must check for null before using the result.
        return null;
    }

    @Override
    default Map<String, Object> getParamsMap(Map<String, Object> extendParams) {
        return null;
    }

    /**
     * Unlike the parent, where these keys are abstract, every deprecated override from here down
     * returns null by default.
     */
    @Override
    @Deprecated
    default String getPcBillNoKey() {
        return null;
    }
    @Override
    @Deprecated
    default String getRevOrgKey() {
        return null;
    };
    @Override
    @Deprecated
    default String getSettleorgKey() {
        return null;
    };

    @Override
    @Deprecated
    default String getMaterialNameKey() {
        return null;
    }

    @Override
    @Deprecated
    default String getWarehouseKey() {
        return null;
    }

    @Override
    @Deprecated
    default String getPersonKey() {
        return null;
    }

    @Override
    @Deprecated
    default String getWriteOffFlagKey() {
        return null;
    }
}
