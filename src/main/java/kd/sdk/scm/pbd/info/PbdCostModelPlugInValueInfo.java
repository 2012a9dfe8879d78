/*
 * Serializable value object holding the identifiers that a cost-model plug-in value is computed
 * from. String fields cover the quote-parameter bill and entry and the source bill's id, entry id,
 * type and number. long fields cover supplier, material group, material and cost model.
 * IPbdCostModelPlugInValue.getValue receives it. The class only has plain getters and setters,
 * with no validation or defaults beyond Java's.
 */
package kd.sdk.scm.pbd.info;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class PbdCostModelPlugInValueInfo implements Serializable{

    /**
     * Fixed explicitly; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7320403592607574027L;
    private String srcbillno;
    private String quobillid;// 报价参数表id
    private String quobillentryid;// 报价参数表分录id
    private String srcbillentryid;// 报价参数分录id
    private String srcbillid;//来源单据id
    private String srcbilltype;//来源单据类型
    /**
     * The long ids read 0 when never set, while the String ids read null, so a "not set" check
     * differs by field type.
     */
    private long supplierid;// 供应商
    private long materielgroupid;// 物料分组
    private long materielid;// 物料
    private long costmodelid;//报价模型

    public String getSrcbilltype() {
        return srcbilltype;
    }
    public void setSrcbilltype(String srcbilltype) {
        this.srcbilltype = srcbilltype;
    }
    public String getSrcbillid() {
        return srcbillid;
    }
    public void setSrcbillid(String srcbillid) {
        this.srcbillid = srcbillid;
    }
    public long getCostmodelid() {
        return costmodelid;
    }
    public void setCostmodelid(long costmodelid) {
        this.costmodelid = costmodelid;
    }
    public String getSrcbillno() {
        return srcbillno;
    }
    public void setSrcbillno(String srcbillno) {
        this.srcbillno = srcbillno;
    }
    public String getQuobillid() {
        return quobillid;
    }
    public void setQuobillid(String quobillid) {
        this.quobillid = quobillid;
    }
    public String getQuobillentryid() {
        return quobillentryid;
    }
    public void setQuobillentryid(String quobillentryid) {
        this.quobillentryid = quobillentryid;
    }
    public String getSrcbillentryid() {
        return srcbillentryid;
    }
    public void setSrcbillentryid(String srcbillentryid) {
        this.srcbillentryid = srcbillentryid;
    }
    public long getSupplierid() {
        return supplierid;
    }
    public void setSupplierid(long supplierid) {
        this.supplierid = supplierid;
    }
    public long getMaterielgroupid() {
        return materielgroupid;
    }
    public void setMaterielgroupid(long materielgroupid) {
        this.materielgroupid = materielgroupid;
    }
    public long getMaterielid() {
        return materielid;
    }
    public void setMaterielid(long materielid) {
        this.materielid = materielid;
    }
}
