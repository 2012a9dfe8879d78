/*
 * Plug-in contract returning one arbitrary value computed from a PbdCostModelPlugInValueInfo.
 */
package kd.sdk.scm.pbd.service;

import kd.sdk.annotation.SdkPublic;
import kd.sdk.scm.pbd.info.PbdCostModelPlugInValueInfo;

@SdkPublic
public interface IPbdCostModelPlugInValue {
    public Object getValue(PbdCostModelPlugInValueInfo info);
}
