package kd.sdk.scm.common.extpoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.sdk.annotation.SdkPublic;

/**
 * Description: 采购开票查询条件扩展插件接口
 *               1、属性的getXXXKey()要与配置表中的标识一致
 */
@SdkPublic(scriptName = "开票工作台查询条件扩展插件")
public interface IPurInvoiceCfgService {

    //扩展场景名称
    String PUR_EXTEND_CASE_NAME = "SCM_PUR__INVOCIE_CFG_SUPPORT";

    //收货单对账
    String  ISRECEIPTCHECK= "1";
    //入库单对账
    String  ISINSTOCKCHECK= "2";
    //收货单开票
    String  ISRECEIPTINVOICE= "3";
    //入库单开票
    String  ISINSTOCKINVOICE= "4";
    //来源订单开票
    String  ISORDERINVOICE= "5";

    //单据的表名
    String getEntityKey();

    //单据明细的表名
    String getConditionEntryKey(Boolean istermbegin);
    //采购订单号KEY
    String getPoBillNoKey();
    //收货单号KEY
    String getPcBillNoKey();
    //源单号KEY
    String getSrcBillNoKey();
    //单据日期kay
    String getBillDateKey();
    //收货组织KEY
    String getOrgKey();
    //收票组织KEY
    String getRevOrgKey();
    //结算组织KEY
    String getSettleorgKey();
    //供应商KEY
    String getSupplierKey();
    //物料KEY
    String getMaterialKey();
    //物料名称KEY
    String getMaterialNameKey();
    //仓库KEY
    String getWarehouseKey();
    //采购员KEY
    String getPersonKey();

    /**
     * 根据自定义查询条件，和单据号，获取查询过滤条件的结果map，map的key为开票异常源单表名，Value为map，
     * 存储该单据的入口参数和其他入库单的查询条件，map的结构为：
     * String——开票异常源单表名；
     * map结构：
     * key：
     * String——IPurInvoiceCfgService#getEntityKey()方法表名字段标识
     * IPurInvoiceCfgService#getPoBillNoKey()订单号字段标识
     * IPurInvoiceCfgService#getPcBillNoKey()收货单号字段标识
     * IPurInvoiceCfgService#getSrcBillNoKey()源单号号字段标识
     * IPurInvoiceCfgService#getBillDateKey()单据日期日期字段标识
     * IPurInvoiceCfgService#getOrgKey()收货组织字段标识
     * IPurInvoiceCfgService#getRevOrgKey()收票单位字段标识
     * IPurInvoiceCfgService#getSettleorgKey()结算组织字段标识
     * IPurInvoiceCfgService#getSupplierKey()供应商字段标识
     * IPurInvoiceCfgService#getMaterialKey()物料字段标识
     * IPurInvoiceCfgService#getMaterialNameKey()物料名称字段标识
     * IPurInvoiceCfgService#getWarehouseKey()仓库字段标识
     * IPurInvoiceCfgService#getPersonKey()采购员字段标识

     * value:
     * Object——Object类型需要：
     *     ①String类型或Object解包后为String类型的使用IPurInvoiceCfgService#getSupplierKey()方法的返回值作为Key传入对应的字段值；
     *     ②Set<Long>类型的传入对应的IdSet；
     * 示例结构如下：
     * {
     *     "table":"a",
     *     "supplier"：{1313456,15641564}
     * }
     * @param filterParams
     * @param orgType
     * @return 查询出的表的Map，如果查询出的表不存在的，不需要创建
     */
    Map<String, Map<String, Object>> wrapCustomFilterMap(Map<String, Object>filterParams,String orgType);

    /**
     * 获取查询字段
     * @param
     * @return 查询字段
     */
    default Map<String,String> getSelectFieldMap(){
        // Returns a new, empty, mutable map on each call, so a caller can add entries without
        // affecting other calls. The initial capacity of 1 only sizes the table.
        return new HashMap<>(1);
    }

    /**
     * 根据外部传入的参数key重新分类
     * @return 重新分类后具体的参数key
     */
    default List<String> getExtendParams(){
        // The default returns null, not an empty list, so callers must null-check before
        // iterating.
        return null;
    }

    /**
     * The default ignores extendParams and returns null. An implementation that regroups the
     * parameters must override this together with getExtendParams.
     */
    default Map<String, Object> getParamsMap(Map<String, Object> extendParams) {
        return null;
    }

    /**
     *
     * @return orderbys
     */
    String getOrderBys();

    /**
     * This has no default, so every implementation must supply it. IPurSaloutstockService replaces
     * it with a deprecated default that returns null.
     */
    String getWriteOffFlagKey();
}
