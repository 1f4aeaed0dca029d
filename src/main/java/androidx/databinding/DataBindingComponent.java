package androidx.databinding;

/**
 * The app's data binding component, which the data binding compiler generates into this package:
 * it would hand out the instances of non-static binding adapters. All of this app's binding
 * adapters are static, so it has no members.
 */
public interface DataBindingComponent {
}
