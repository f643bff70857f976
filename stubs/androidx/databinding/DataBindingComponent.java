// Stand-in for AndroidX data binding's DataBindingComponent: the component interface handed to the binder mappers.
package androidx.databinding;

public interface DataBindingComponent {
}
