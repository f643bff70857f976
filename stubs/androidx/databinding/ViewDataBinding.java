// Stand-in for AndroidX data binding's ViewDataBinding: the base of generated bindings (this app generates none).
package androidx.databinding;

public abstract class ViewDataBinding {
}
