/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity.datamodel;

/**
 * The data of a form, by property name.
 */
public interface IDataModel {

    Object getValue(String name);

    void setValue(String name, Object value);
}
