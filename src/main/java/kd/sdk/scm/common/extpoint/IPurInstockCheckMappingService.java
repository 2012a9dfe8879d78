package kd.sdk.scm.common.extpoint;

import java.util.Map;

import kd.sdk.annotation.SdkPublic;

/**
 * Description: 对账单源单类型扩展接口
 *               1、属性的getXXXKey()要与配置表中的标识一致
 *               2、filterMap的key要与源单入口表一致
 *               3、filterMap的value要与源单配置表的源单类型一致
 */
@SdkPublic(scriptName = "对账单源单类型扩展插件")
public interface IPurInstockCheckMappingService {

    //扩展场景名称
    String PUR_EXTEND_CASE_NAME = "SCM_PUR_PUR_CHECKMAPPING_SUPPORT";

    //收货对账
    String  ISNOTINSTOCK= "1";
    //入库(质检)对账
    String  ISINSTOCK= "2";

    //对账单表名
    String getEntityKey();
    //结算组织KEY
    String getSettleorgKey();
    //供应商KEY
    String getSupplierKey();
    //对账or开票KEY
    String getIsCheckorInvoiceKey();
    //核销状态KEY
    String getWriteOffFlagKey();
    //核销数量KEY
    String getSumCheckQtyKey();
    //核销金额KEY
    String getSumCheckTaxAmountKey();
    //对账物料KEY
    String getMaterialKey();
    //对账明细的库存组织KEY
    String getOrgKey();
    //购货组织KEY
    default String getPurOrgKey(){
        // Only this key and the other optional ones below have defaults, and they return an empty
        // string rather than null. Every key without a default must be implemented.
        return "";
    };
    //采购单KEY
    default String getpobillnoKey(){
        return "";
    };

    //收货单KEY
    default String getpcbillnoKey(){
        return "";
    };
    //归属人key
    default String getOperatorKey(){
        return "";
    };
    //是否结算中心使用KEY
    String isCenterSettleKey();
    //外围入库单类型
    String getCheckTypes();
    //个别匹配的单据
    String showmatchedKey();
    /**
     * Unlike showmatchedKey, this key has a default, so implementations may leave it out.
     */
    default String showfreezeedKey(){
        return "";
    };

    /**
     * 获取外围入库单行类型或单据类型 PXNPUR PRDINSTOCK
     * 在已知外围入库单类型时，根据内置的入库单类型确定行类型或单据类型字段值
     * @param endorfrom 源单类型
     * @return 外围入库单行类型
     */
    String getLineTypeOrPurType(String endorfrom);

    /**
     * 根据对账or开票、是否结算中心切换对账单排序
     * @param
     * @return 排序字段
     */
    String getOrderBys();
    /**
     * 获取查询字段
     * @param selectFields
     * @return 查询字段
     */
    String getSelectFieldString(StringBuilder selectFields);

    /**
     * 结算中心、对账、开票 ——《获取自定义的扩展 筛选条件 单据头体内的key + userAlias》
     * @param
     * @return 扩展 单据头体内的key + userAlias
     */
    String getConditionEntryKey(Boolean iscentersettle);


    /**
     * 根据外围入库单自定义查询条件，和单据号，获取查询过滤条件的结果map，map的key为对账单源单表名，Value为map，
     * 存储该单据的入口参数和其他外围入库单的查询条件，map的结构为：
     * String——对账单源单表名；
     * map结构：
     * key：
     * String——IPurInstockCheckMappingService#getEntityKey()方法表名字段标识
     * IPurInstockCheckMappingService#getPurOrgKey()采购组织字段标识
     * IPurInstockCheckMappingService#getSettleorgKey()结算组织字段标识
     * IPurInstockCheckMappingService#getOrgKey()	  收货库存组织字段标识
     * IPurInstockCheckMappingService#getSupplierKey()供应商字段标识
     * value:
     * Object——Object类型需要：
     *     ①String类型或Object解包后为String类型的使用IPurInstockCheckMappingService#getSupplierKey()方法的返回值作为Key传入对应的字段值；
     *     ②Set<Long>类型的传入对应的IdSet；
     * 示例结构如下：
     * {
     *     "table":"a",
     *     "supplier"：{1313456,15641564}
     * }
     * @param filterParams 自定义的提交的筛选条件
     * @param orgType 组织类型
     * @return  返回的结构见方法上述说明中的返回值
     */
    Map<String, Map<String, Object>> wrapCustomFilterMap(Map<String, Object>filterParams,String orgType);

    /**
     * 根据外围入库单自定义查询条件，查询进出区VMI的过滤条件
     * @return map 结构见方法{@link IPurInstockCheckMappingService#wrapCustomFilterMap}
     */
    Map<String, Map<String, Object>> wrapVmiFilterMap();
}
