/*
 * Builds nested field mappings between two entities named by key, whose metadata is loaded once in
 * the constructor. Each collect call takes a dotted path for each side, registers or reuses the
 * top-level link, and then descends one segment per level through toSrmMapping into entry entity
 * types. Calls can be repeated with shared prefixes, and their links accumulate in
 * mappingContainer. createSrmMappingSetItem then copies the top-level links into a SrmMappingSet
 * under srcBill#targetBill.
 */
package kd.sdk.scm.srm.extpoint.mapping;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.SubEntryProp;
import kd.sdk.annotation.SdkPublic;

@SdkPublic(scriptName = "字段映射收集器")
public class SrmMappingCollector {

    private Map<String, EntityType> srcAllEntities;
    private DataEntityPropertyCollection sourceProperties;
    private DataEntityPropertyCollection targetProperties;
    private Map<String, EntityType> targetAllEntities;
    private Map<String, SrmMapping> mappingContainer = new HashMap<>(16);

    private String srcBill;
    private String targetBill;

    public SrmMappingCollector(String srcBill, String targetBill) {
        this.srcBill = srcBill;
        this.targetBill = targetBill;
        // Both sides' top-level properties and their maps of all entities by key are kept here for
        // later use by collect and toSrmMapping.
        MainEntityType srcEntityType = EntityMetadataCache.getDataEntityType(srcBill);
        MainEntityType targetEntityType = EntityMetadataCache.getDataEntityType(targetBill);
        this.sourceProperties = srcEntityType.getProperties();
        this.srcAllEntities = srcEntityType.getAllEntities();
        this.targetProperties = targetEntityType.getProperties();
        this.targetAllEntities =  targetEntityType.getAllEntities();
    }

    /**
     * 单据字段收集
     * 字段收集格式  entry.entry1.entry2.field1
     */
     public void collect(String sourceBillCol,String targetObjCol){
         String[] sourceSegments = sourceBillCol.split("\\.");
         String[] targetSegments = targetObjCol.split("\\.");
         // Paths of different depth are skipped without error; for example, a.b against c collects
         // nothing.
         if(sourceSegments.length == targetSegments.length){
             IDataEntityProperty  sourceProperty = sourceProperties.get(sourceSegments[0]);
             IDataEntityProperty targetProperty = targetProperties.get(targetSegments[0]);
             SrmMapping srmMapping=new SrmMapping(sourceSegments[0],sourceProperty,targetSegments[0],targetProperty);
             // Reusing a link that is already held keeps the children from earlier calls, so
             // entry.f1 and entry.f2 end up under one entry#tentry link.
             SrmMapping mapping = mappingContainer.get(srmMapping.toString());
             if(mapping == null){
                 mapping = srmMapping;
                 mappingContainer.put(mapping.toString(),mapping);
             }
             if(sourceSegments.length>1){
                 // Strips the first segment and its dot, so entry.sub.f1 becomes sub.f1. The
                 // segment text is treated as a regex pattern by replaceFirst.
                 sourceBillCol= sourceBillCol.replaceFirst(sourceSegments[0]+"\\.","");
                 targetObjCol= targetObjCol.replaceFirst(targetSegments[0]+"\\.","");
                 // The entity for the next level is looked up by the first segment's name among
                 // each side's entities.
                 toSrmMapping(mapping,sourceBillCol,srcAllEntities.get(sourceSegments[0]),targetObjCol,targetAllEntities.get(targetSegments[0]));
             }
        }
    }

    /**
     * 单据字段转化为供应商字段映射
     * @param srmMapping  上层映射
     * @param sourceField 字段路径
     * @param sourceType 字段实体信息
     * @param targetField 字段路径
     * @param targetType  字段实体信息
     */
    private void toSrmMapping(SrmMapping srmMapping,String sourceField,EntityType sourceType,String targetField,EntityType targetType){
        String[] sourceSegments = sourceField.split("\\.");
        String[] targetSegments = targetField.split("\\.");
        // If either side's entity was not found, the descent ends silently and the parent gets no
        // child at this level.
        if(sourceType == null || targetType == null){
            return;
        }
        // Fields here come from the entity at this level, not from the top-level properties.
        IDataEntityProperty sourceProperty  = sourceType.getFields().get(sourceSegments[0]);
        IDataEntityProperty targetProperty = targetType.getFields().get(targetSegments[0]);
        SrmMapping subSrmMapping = new SrmMapping(sourceSegments[0], sourceProperty, targetSegments[0], targetProperty);
        // A level already held is reused, as at the top, so its collected fields stay.
        subSrmMapping = srmMapping.getSubMapping().getOrDefault(subSrmMapping.toString(), subSrmMapping);
        // Descends only when the source field is an entry or sub-entry and more segments remain.
        // For example, sub.f1, where sub is a SubEntryProp, recurses on f1 with the sub entity,
        // and the resulting leaf f1#g1 lands under sub#tsub.
        if((sourceProperty instanceof EntryProp || sourceProperty instanceof SubEntryProp) && sourceSegments.length>1){
            EntityType subSourceType = srcAllEntities.get(sourceSegments[0]);
            EntityType subTargetType =  targetAllEntities.get(targetSegments[0]);
            sourceField=sourceField.replaceFirst(sourceSegments[0]+"\\.","");
            targetField=targetField.replaceFirst(targetSegments[0]+"\\.","");
            toSrmMapping(subSrmMapping,sourceField,subSourceType,targetField,subTargetType);
        }
        // The child is stored after its own descent so that it already carries its children.
        // Storing it again under the same key changes nothing when the child was reused.
        srmMapping.getSubMapping().put(subSrmMapping.toString(),subSrmMapping);
    }

    /**
     * 创建映射字段
     * @param srmMappingSet 供应商映射配置集合
     */
    public void createSrmMappingSetItem(SrmMappingSet srmMappingSet){
        if(srmMappingSet !=null){
            // getSrmMapping creates the inner map if it is absent. putAll replaces any link with
            // the same key, and the replaced link's children go with it.
            Map<String, SrmMapping> srmMapping = srmMappingSet.getSrmMapping(srcBill + "#" + targetBill);
            srmMapping.putAll(mappingContainer);
        }
    }
}
