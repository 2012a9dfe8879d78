/*
 * Describes one link from a source field to a target field, together with the property metadata of
 * both ends. Nested links for entry levels are kept in subMapping. Equality and hashing use only
 * the two field names, so links that differ only in metadata or children count as equal.
 */
package kd.sdk.scm.srm.extpoint.mapping;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.sdk.annotation.SdkPublic;

@SdkPublic(scriptName = "供应商映射配置")
public class SrmMapping {

    private String sourceField;

    private IDataEntityProperty sourceType;

    private String targetField;

    private IDataEntityProperty targetType;

    /**
     * Each child is keyed by its sourceField#targetField text, which is the form
     * SrmMappingCollector uses when filling this map.
     */
    private Map<String,SrmMapping> subMapping = new HashMap<>(1024);

    public SrmMapping(String sourceField, IDataEntityProperty sourceType, String targetField, IDataEntityProperty targetType) {
        this.sourceField = sourceField;
        this.sourceType = sourceType;
        this.targetField = targetField;
        this.targetType = targetType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SrmMapping that = (SrmMapping) o;
        // A link is identified by its two field names alone, so the metadata and subMapping are
        // left out of the comparison.
        return Objects.equals(sourceField, that.sourceField) && Objects.equals(targetField, that.targetField);
    }
    @Override
    public int hashCode() {
        return Objects.hash(sourceField, targetField);
    }
    @Override
    public String toString() {
        // This text is the key used both in the collector's container and in a parent's
        // subMapping, for example entry#tentry.
        return sourceField+"#"+targetField;
    }

    public IDataEntityProperty getSourceType() {
        return sourceType;
    }
    public void setSourceType(IDataEntityProperty sourceType) {
        this.sourceType = sourceType;
    }
    public IDataEntityProperty getTargetType() {
        return targetType;
    }
    public void setTargetType(IDataEntityProperty targetType) {
        this.targetType = targetType;
    }
    public Map<String, SrmMapping> getSubMapping() {
        return subMapping;
    }
    public void setSubMapping(Map<String, SrmMapping> subMapping) {
        this.subMapping = subMapping;
    }

    public String getSourceField() {
        return sourceField;
    }
    public void setSourceField(String sourceField) {
        this.sourceField = sourceField;
    }
    public String getTargetField() {
        return targetField;
    }
    public void setTargetField(String targetField) {
        this.targetField = targetField;
    }
}
