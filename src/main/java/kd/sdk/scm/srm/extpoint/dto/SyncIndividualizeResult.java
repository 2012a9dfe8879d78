/*
 * Records the outcome of a supplier individualization sync for each supplier id. Organizations
 * that succeeded go into a set, and failed ones go into an organization-to-message map. The
 * success flag starts true and can only be lowered, so a single recorded failure marks the whole
 * result as failed.
 */
package kd.sdk.scm.srm.extpoint.dto;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.sdk.annotation.SdkPublic;

@SdkPublic(scriptName = "同步供应商个性化结果")
public class SyncIndividualizeResult {

    private boolean success = true;

    private String message;

    private Map<Long, Set<Long>> successData = new HashMap<>(16);

    private Map<Long, Map<Long, String>> failData = new HashMap<>(16);

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        // The AND latches the flag: once it is false, passing true cannot restore it.
        this.success = this.success && success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<Long, Set<Long>> getSuccessData() {
        return successData;
    }
    public Map<Long, Map<Long, String>> getFailData() {
        return failData;
    }

    public void buildFailData(Long srmSupplierId,Long failOrg,String message){
        Map<Long, String> map = failData.get(srmSupplierId);
        // The flag is lowered on a supplier's first failure. Later failures for that supplier
        // reuse the map, and a repeated failOrg keeps only its last message.
        if(map==null){
            map=new HashMap<>(16);
            failData.put(srmSupplierId,map);
            this.setSuccess(false);
        }
        map.put(failOrg,message);
    }
    public void buildSuccessData(Long srmSupplierId,Long successOrg){
        Set<Long> set = successData.get(srmSupplierId);
        if(set==null){
            set=new HashSet<>(16);
            successData.put(srmSupplierId,set);
        }
        // Because this is a set, reporting the same organization twice adds nothing.
        set.add(successOrg);
    }
}
