/*
 * Holds field mappings grouped by a configuration key, such as the srcBill#targetBill key that
 * SrmMappingCollector uses, along with a set of property names. getSrmMapping creates an empty
 * group on first request and returns the live map, so callers fill it in place and never receive
 * null.
 */
package kd.sdk.scm.srm.extpoint.mapping;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.sdk.annotation.SdkPublic;

@SdkPublic(scriptName = "供应商映射配置集合")
public class SrmMappingSet {
    /**
     * The outer key is the configuration key; the inner key is each top-level link's
     * sourceField#targetField text.
     */
    private Map<String, Map<String,SrmMapping>> mappingContainer = new HashMap<>(16);


    private Set<String> individualizeProperties = new HashSet<>(16);

    public Map<String,SrmMapping> getSrmMapping(String mappingConfig){
        Map<String, SrmMapping> srmMappings = mappingContainer.get(mappingConfig);
        if(srmMappings == null){
            srmMappings = new HashMap<>();
            mappingContainer.put(mappingConfig,srmMappings);
        }
        return srmMappings;
    }

    public Set<String> getIndividualizeProperties() {
        return individualizeProperties;
    }

    public void setIndividualizeProperties(Set<String> individualizeProperties) {
        this.individualizeProperties = individualizeProperties;
    }
}
