/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.form;

/**
 * The view of a form.
 */
public interface IFormView {
}
