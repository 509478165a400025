package androidx.databinding;

/**
 * The component type that the data binding runtime passes to bindings; the app's bindings use no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
