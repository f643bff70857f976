/*
 * Empty implementation of the member-less LoadListener interface.
 */
package app.loader;

public class ModuleLoader$1 implements ModuleLoader.LoadListener {
}
