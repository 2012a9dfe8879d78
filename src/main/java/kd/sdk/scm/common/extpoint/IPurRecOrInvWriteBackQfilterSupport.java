/*
 * Lets custom code add a QFilter to the write-back from collaborative receipt, inbound and return
 * bills, registered under the extension scenario name below.
 */
package kd.sdk.scm.common.extpoint;

import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkPublic;

/**
 * Description:协同单据收货，入库，退货回写二开过滤条件
 */
@SdkPublic(scriptName = "协同收货入库反写二开过滤条件")
public interface IPurRecOrInvWriteBackQfilterSupport {

    //协同单据回写二开过滤
    String PUR_EXTEND_CASE_NAME = "SCM_PUR_RECORINV_WRITEBACK_QFILTER_SUPPORT";

    /**
     * 收货单回写过滤条件
     *
     * @return
     */
    default QFilter getExtPurReceiptQFilter() {
        // Each of the three defaults returns null, so an implementer overrides only the bill types
        // it needs to filter.
        return null;
    };

    /**
     * 入库单回写过滤条件
     *
     * @return
     */
    default QFilter getExtPurInstockQFilter() {
        return null;
    };

    /**
     * 退货单回写过滤条件
     *
     * @return
     */
    default QFilter getExtPurReturnQFilter() {
        return null;
    };

}
